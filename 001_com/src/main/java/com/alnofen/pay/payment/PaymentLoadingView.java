/*
 * A full-screen loading panel for the payment flow. It shows a status text and a rotating spinner,
 * and it starts the request for the available payment methods. Construction inflates the layout,
 * adds the spinner and shows the "generate" text. Calling requestData creates a PayFlowManager if
 * none exists and asks it for the payment methods. mCallbackGetPayMethod then hands a parsed
 * result to the shared pay UI manager, or reports an error code to it and to the inherited
 * mPayAppStateCb. The remaining methods only switch the title text or start and stop the spinner's
 * rotation.
 */
package com.alnofen.pay.payment;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.data.GoodsPayData;
import com.alnofen.pay.data.PayMethodInfo;
import com.alnofen.pay.parser.PayMethodParser;
import com.alnofen.pay.payFlow.PayFlowManager;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;
import com.alnofen.pay.utils.Utils;
import com.utility.ui.RotateImageView;

public class PaymentLoadingView extends PaymentBaseView {

    private Context mContext;
    private View mView;
    private MTextView mTxtLoadingTitle;
    private RotateImageView mProgressBar;
    private String TAG = PaymentLoadingView.class.getName();
    /**
     * Public and created lazily by requestData; once set it is reused by later requests rather
     * than rebuilt.
     */
    public PayFlowManager mPayFlowManager;


    /**
     * Selects which of three fixed loading strings show() puts into the title.
     */
    public enum PAYMENT_LOADING_TEXT {
        TEXT_GENERATE,
        TEXT_OBTAIN,
        TEXT_INQUIRY
    }

    public PaymentLoadingView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PaymentLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PaymentLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * Every enum value has a case, so the title always changes before the view is made visible;
     * passing null throws a NullPointerException at the switch.
     */
    public void show(PAYMENT_LOADING_TEXT text) {
        switch (text) {
            case TEXT_GENERATE:
                mTxtLoadingTitle.setText(PayDefine.PaySdkString.text_payment_loading_generate);
                break;
            case TEXT_OBTAIN:
                mTxtLoadingTitle.setText(PayDefine.PaySdkString.text_payment_loading_obtain);
                break;
            case TEXT_INQUIRY:
                mTxtLoadingTitle.setText(PayDefine.PaySdkString.text_payment_loading_inquiry);
                break;
        }
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * Runs from every constructor, so every instance is inflated, has its spinner and is visible
     * with the "generate" text as soon as it is built.
     */
    private void init() {
        mView = ResourceManager.getInstance().inflate(getContext(), "helios_pay_view_payment_loading.xml", this, true);
        Utils.setViewColor(mView);
        // The title is found by its tag string in the inflated layout, so renaming the tag in the
        // XML breaks this lookup.
        mTxtLoadingTitle = (MTextView) mView.findViewWithTag("heliospay_payment_loading_title");
        mProgressBar = new RotateImageView(getContext());
        // AbsoluteLayout params are (width, height, x, y); 870 + 180 / 2 = 960 puts the spinner's
        // centre at the middle of the 1920-wide layout that the methods view also assumes.
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(180,180,870,450));
        addView(mProgressBar);
        show(PAYMENT_LOADING_TEXT.TEXT_GENERATE);
    }


    @Override
    public void setGoodsPayData(GoodsPayData info) {
        super.setGoodsPayData(info);
    }


    @Override
    public void requestData(String mType) {
        Log.i(TAG,"requestData==>mPayFlowManager");
        if(mPayFlowManager == null){
            mPayFlowManager = new PayFlowManager();
            mPayFlowManager.initPayFlow(mContext);
        }

        if(mPayFlowManager != null){
            Log.i(TAG,"requestData==>requestPayMethod");
            // The request type is the fixed string "buy_app"; the answer arrives asynchronously in
            // mCallbackGetPayMethod.
            mPayFlowManager.requestPayMethod("buy_app",mCallbackGetPayMethod);
        }
    }


    @Override
    public void setPageData() {
        super.setPageData();
    }

    /**
     * onResult only acts when the pay UI manager exists; a result that fails to parse is turned
     * into code -302 for both the state callback and the exception page.
     */
    public HeliosThirdpartyPayCallback mCallbackGetPayMethod = new HeliosThirdpartyPayCallback() {
        @Override
        public void onResult(String queryResult) {
            Log.i(TAG,"PayUiManager->mCallbackGetPayMethod : " + queryResult);
            PayMethodInfo mPayMethod = PayMethodParser.parserPayMethod(queryResult);
            if (PaySdkManager.getPayUiManager() != null) {
                if (mPayMethod != null) {
                    PaySdkManager.getPayUiManager().startMethodUi(mPayMethod);
                } else {
                    if( mPayAppStateCb != null ){
						mPayAppStateCb.onPayExceptionState(-302);
					}

                    //支付前过程中出现请求异常的情况
                    PaySdkManager.getPayUiManager().startPayExceptionUi(-302);
                }
            }
        }

        @Override
        public void onError(int code, String message) {
            // The raw error code is reported to the state callback before the exception page is
            // opened with the same code.
            if( mPayAppStateCb != null ){
				mPayAppStateCb.onPayExceptionState(code);
			}
            Log.i(TAG,"PaymentLoading  code: "+code+" result:"+message);
            //支付前过程中，出现获取支付方式异常
            PaySdkManager.getPayUiManager().startPayExceptionUi(code);
        }
    };

    /**
     * Restarts the rotation stopped by releaseRes and restores the initial "generate" text,
     * without changing visibility.
     */
    public void resetUiState(){
        if( mProgressBar != null ){
			mProgressBar.enableRotate(true);
		}

        if( mTxtLoadingTitle != null ){
			mTxtLoadingTitle.setText(PayDefine.PaySdkString.text_payment_loading_generate);
		}
    }

    /**
     * Only swaps the title to the inquiry text; it does not show the view or touch the spinner.
     */
    public void getingPayResult() {
        if( mTxtLoadingTitle != null ){
           mTxtLoadingTitle.setText(PayDefine.PaySdkString.text_payment_loading_inquiry);
        }
    }

    /**
     * Stops the spinner rotating; resetUiState is what starts it again.
     */
    public void releaseRes(){
        if( mProgressBar != null ){
            mProgressBar.enableRotate(false);
        }
    }

}
