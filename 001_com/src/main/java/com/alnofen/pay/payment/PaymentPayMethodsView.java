/*
 * A payment-method selection page that lays out the methods as a horizontal list and starts
 * creating a QR-code order for the clicked one. setData fills the list, centres it and shows the
 * page. A click moves the page into a busy state, in which a spinner and a text fade in over a
 * dimmed list. startCreateOrder then reports the chosen method, records it with the pay UI manager
 * and the flow manager, and calls createPayQrcode with the inherited mGoodsPayData.
 * mCallbackGetPayQrcode clears the busy state and opens either the QR page or the exception page.
 * Every busy-state change goes through mHandler messages rather than touching the views directly.
 */
package com.alnofen.pay.payment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayMethodInfo;
import com.alnofen.pay.data.PayMethodMent;
import com.alnofen.pay.parser.PayInfoParser;
import com.alnofen.pay.payFlow.PayFlowManager;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.payment.adapter.PaymentMethodPageAdapter;
import com.alnofen.pay.utility.helper.BIHelper;
import com.utility.ui.MImageView;
import com.utility.ui.MTextView;
import com.alnofen.pay.utility.ui.list.ItemAttr;
import com.alnofen.pay.utility.ui.list.ListAttr;
import com.alnofen.pay.utility.ui.list.MOmnipotentListView;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;
import com.alnofen.pay.utils.Utils;
import com.utility.ui.RotateImageView;

public class PaymentPayMethodsView extends PaymentBaseView {
    private String TAG = PaymentPayMethodsView.class.getName();
    private PaymentMethodPageAdapter mAdapter;
    private MOmnipotentListView mListView;
    private MTextView mTxtTitle;
    private MTextView mTxtCash;
    private MImageView mFocusView;
    private PayMethodInfo mMethodInfo;
    private Context mContext;
    private RotateImageView mProgressBar;
    private MTextView mTextView;
    /**
     * Message codes for mHandler: 0 clears the busy state and 1 shows it; resetUiState receives
     * false and true respectively.
     */
    private final int mRefsUI_false = 0;
    private final int mRefsUI_true = 1;

    public PayFlowManager mPayFlowManager;


    /**
     * Created without an explicit Looper, so it runs on the thread that constructed the view; the
     * network callbacks post here instead of changing view alpha themselves.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case mRefsUI_false:
                    resetUiState(false);
                    break;
                case mRefsUI_true:
                    resetUiState(true);
                    break;
                default:
                    break;
            }
        }
    };

    public PaymentPayMethodsView(Context context) {
        super(context);
        mContext = context;
        init();
    }

    public PaymentPayMethodsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public PaymentPayMethodsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        init();
    }

    /**
     * The list's onRevert is called before the page is hidden, so the list is reverted whenever
     * the page goes away.
     */
    @SuppressLint("NewApi")
    public void hide() {
        mListView.onRevert();
        setVisibility(GONE);
    }

    /**
     * A null info object or a null payment list skips all list setup, but the page is still made
     * visible and the texts are still set. Otherwise the method count is saved under the
     * "menthodsize" key, the list is positioned for that count and focus and selection go to index
     * 0.
     */
    public void setData(PayMethodInfo mMethodInfo) {
        if (mMethodInfo != null && mMethodInfo.getPayment() != null) {
            this.mMethodInfo = mMethodInfo;
            Log.i(TAG, "menthodsize: " + mMethodInfo.getPayment().size());
            PaySdkManager.mEditor.putInt("menthodsize", mMethodInfo.getPayment().size());
            PaySdkManager.mEditor.commit();
            setListViewX(mMethodInfo.getPayment().size());
            mAdapter = new PaymentMethodPageAdapter(getContext(), mMethodInfo.getPayment());
            // apply() here is what takes effect on the builder settings from initListviewAttr
            // together with the new adapter.
            mListView.getBuilder().setSelectedIndex(0).setFocusIndex(0).setAdapter(mAdapter).apply();
            mListView.setMFocus(true);
            BIHelper.getInstance().upLoadPageView("selectpayway");
            BIHelper.getInstance().upLoadSource("selectpayway");
        }
        setVisibility(VISIBLE);
        // The title is cleared and the cash field is reused to show a fixed prompt string.
        mTxtTitle.setText("");
        mTxtCash.setText("\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
    }

    public int getSelectedIndex(){
        // Returns the focused index rather than a separately tracked selection; setData sets both
        // to 0.
        return mListView.getFocusedIndex();
    }

    /**
     * Only key-down events go on, and they go only to the list, so other children never see keys;
     * all other actions return false as unhandled.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if( event.getAction() != KeyEvent.ACTION_DOWN ){
            return false;
        }
        return mListView.dispatchKeyEvent(event);
    }

    /**
     * The spinner and text are added after inflation, so they are drawn above the list. Unlike the
     * loading view, the flow manager is created here in the constructor path.
     */
    private void init() {
        View mView = ResourceManager.getInstance().inflate(getContext(), "view_payment_method_page.xml", this, true);
        Utils.setViewColor(mView);
        mTxtTitle = (MTextView) mView.findViewWithTag("payment_method_title");
        mListView = (MOmnipotentListView) mView.findViewWithTag("payment_method_gridview");
        mTxtCash = (MTextView) mView.findViewWithTag("payment_method_cash");
        mProgressBar = new RotateImageView(getContext());
        mProgressBar.setLayoutParams(new AbsoluteLayout.LayoutParams(180,180,870,450));
        addView(mProgressBar);

        mTextView = new MTextView(getContext());
        // Placed at y = 639, just below the spinner, which ends at 450 + 180 = 630.
        mTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(280,280,870,639));
        mTextView.setMTextSize(28);
        mTextView.setTextColor(Color.parseColor("#FFFFFF"));
        mTextView.setText(PayDefine.PaySdkString.text_payment_loading_requestqrcode);
        addView(mTextView);

        // Queued rather than called directly, so the initial not-busy state is applied only when
        // the handler runs, after construction has finished.
        mHandler.sendEmptyMessage(mRefsUI_false);
        initListviewAttr();
        if(mPayFlowManager == null){
			mPayFlowManager = new PayFlowManager();
			mPayFlowManager.initPayFlow(mContext);
		}
    }

    @SuppressLint("NewApi")
    public void resetUiState(boolean flage){
        if( mProgressBar != null ){
            mProgressBar.enableRotate(flage);
        }

        if( flage ){
            mListView.setAlpha(0.1f);
            mProgressBar.setAlpha(1.0f);
            mTextView.setAlpha(1.0f);
        } else {
            mListView.setAlpha(1.0f);
            mProgressBar.setAlpha(0.01f);
            mTextView.setAlpha(0.01f);
        }

    }

    /**
     * Centres the list on a 1920-wide screen using 480 per item: with 1 item x = (1920 - 480) / 2
     * = 720 and width 480; with 2 items x = 480 and width 960, spanning 480 to 1440. Any other
     * count keeps the position from the layout XML.
     */
    private void setListViewX(int nSize) {
        AbsoluteLayout.LayoutParams mLayoutParams = (AbsoluteLayout.LayoutParams) mListView.getLayoutParams();
        switch (nSize) {
            case 1:
                mLayoutParams.x = (1920 - 480) / 2;
                mLayoutParams.width = 1*480;
                break;
            case 2:
                mLayoutParams.x = 480;
                mLayoutParams.width = 2*480;
                break;
        }
        mListView.setLayoutParams(mLayoutParams);
    }


    private void initListviewAttr() {

        // The focus view is added to this page and passed to the list builder, which uses it for
        // focus display.
        mFocusView = new MImageView(getContext());
        addView(mFocusView);

        ItemAttr itemAttrTopBorder = new ItemAttr();
        itemAttrTopBorder.paddingLeft = 0;
        itemAttrTopBorder.paddingTop = 0;
        itemAttrTopBorder.paddingRight = 0;
        itemAttrTopBorder.paddingBottom = 0;
        ListAttr listAttr = new ListAttr();
        listAttr.paddingLeft = 0;
        listAttr.paddingTop = 0;
        listAttr.paddingRight = 0;
        listAttr.paddingBottom = 0;
        listAttr.gap = 0;
        listAttr.mOrientation = ListAttr.Orientation.HORIZONTAL;
        ItemAttr itemAttr = new ItemAttr();
        // 480 matches the per-item width that setListViewX uses when it centres the list.
        itemAttr.width = 480;
        itemAttr.height = 510;
        itemAttr.paddingLeft = 0;
        itemAttr.paddingTop = 0;
        itemAttr.paddingRight = 0;
        itemAttr.paddingBottom = 0;

        // Only configures the builder; nothing is applied until setData calls apply() after
        // setting an adapter.
        mListView.getBuilder()
                .setUseGlobalFocus(true)
                .setIsFilter(true)
                .setCanSelected(true)
                .setFocusAttr(itemAttrTopBorder)
                .setGlobalViewX(0)
                .setGlobalViewY(0)
                .setItemAttr(itemAttr)
                .setListAttr(listAttr)
                .setFocusView(mFocusView)
                .setOnFocusChangedListener(mOnFocusChangedListener);
    }

    private MOmnipotentListView.OnFocusChangedListener mOnFocusChangedListener = new MOmnipotentListView.OnFocusChangedListener() {
        @Override
        public void onViewClicked(int position) {
            // The bounds check ignores clicks whose position is past the stored payment list, and
            // any click before setData has stored one; a valid click shows the busy state before
            // the order request starts.
            if (mMethodInfo != null && mMethodInfo.getPayment() != null && mMethodInfo.getPayment().size() > position) {
                mHandler.sendEmptyMessage(mRefsUI_true);
                startCreateOrder(((PayMethodMent) mMethodInfo.getPayment().get(position)).getPayMethodNo());
            }
        }

        @Override
        public void onFocusChanged(int oldPosition) {
        }
    };

    /**
     * Reports a normal-state code by method (111 for either of the first two constants, 112 for
     * the third, nothing for any other method or a null one). It then records the method with the
     * pay UI manager and flow manager before requesting the QR code, so both know the method when
     * the callback arrives.
     */
    public void startCreateOrder(String mPayMethod) {
        Log.i(TAG, "PaymentPayMethodsView->startCreateOrder,payMethod : " + mPayMethod);
        if( mPayAppStateCb != null && mPayMethod != null){
			if( mPayMethod.equalsIgnoreCase(PayDefine.PayMethod.UPAY_ALIPAY_NOYUN) ){
				mPayAppStateCb.onPayNormalState(111);
			} else if( mPayMethod.equalsIgnoreCase(PayDefine.PayMethod.UPAY_ALIPAY_YUN) ){
				mPayAppStateCb.onPayNormalState(111);
			} else if( mPayMethod.equalsIgnoreCase(PayDefine.PayMethod.UPAY_WECHAT) ){
				mPayAppStateCb.onPayNormalState(112);
			}
		}

        PaySdkManager.getPayUiManager().setPayMethod(mPayMethod);
        if(mPayFlowManager != null){
			mPayFlowManager.setPayFlowState(mPayMethod);
		}

        if( mPayFlowManager!= null ){
            // Any exception raised while building this log line is swallowed so it does not stop
            // the request below.
            try{
                Log.i(TAG,"PaymentPayMethodsView->createPayQrcode" +
                "  payMethod: " + mPayMethod +
                " orderNo: " + mGoodsPayData.orderNo +
                " notifyUrl: " + mGoodsPayData.notifyUrl +
                " goodsNo: " + mGoodsPayData.goodsNo +
                " price: " + mGoodsPayData.price +
                " companyId: " + mGoodsPayData.companyId
                );
            }catch(Exception e){}


            // goodsName and appName are sent but not logged above; the result returns
            // asynchronously to mCallbackGetPayQrcode.
            mPayFlowManager.createPayQrcode(
                mPayMethod,
                mGoodsPayData.orderNo,
                mGoodsPayData.notifyUrl,
                mGoodsPayData.goodsName,
                mGoodsPayData.goodsNo,
                mGoodsPayData.price,
                mGoodsPayData.companyId,
                mGoodsPayData.appName,
                mCallbackGetPayQrcode);
        }
    }

	/**
	 * Both outcomes first queue message 0, so the busy overlay is cleared whatever the result. On
	 * success the QR page opens before code 103 is reported; a result that fails to parse instead
	 * reports -302 to the state callback and then opens the exception page with it.
	 */
	public HeliosThirdpartyPayCallback mCallbackGetPayQrcode = new HeliosThirdpartyPayCallback(){
        @Override
        public void onResult(String queryResult) {
            mHandler.sendEmptyMessage(mRefsUI_false);
            Log.i(TAG ,"PaymentPayMethodsView->mCallbackGetPayQrcode,onResult == result : " + queryResult);
            PayInfo mPayInfo = PayInfoParser.parserPayInfo(queryResult);
            if( PaySdkManager.getPayUiManager() != null ){
                if (mPayInfo != null) {
					PaySdkManager.getPayUiManager().startQrcodeUi(mPayInfo);
					if( mPayAppStateCb != null){
						mPayAppStateCb.onPayNormalState(103);
					}
                } else {
                    if( mPayAppStateCb != null){
                        mPayAppStateCb.onPayExceptionState(-302);
                    }
                    PaySdkManager.getPayUiManager().startPayExceptionUi(-302);
                }
            }

        }

        @Override
        public void onError(int code, String message) {
            // Cleared before the code is examined, so even the silent codes end the busy state.
            mHandler.sendEmptyMessage(mRefsUI_false);
            Log.i(TAG ,"PaymentPayMethodsView->mCallbackGetPayQrcode,onError == result : " + message+" code: "+code);
            // codes 413 and 501 do not open the exception page
            if(code != 413 && code != 501 ){
                PaySdkManager.getPayUiManager().startPayExceptionUi(code);
            }

			// Runs for every error code, including 413 and 501, so the state callback hears about
			// errors that show no page.
			if(mPayAppStateCb != null){
                Log.i("onPayExceptionState==>","PayMethods: "+code);
			    mPayAppStateCb.onPayExceptionState(code);
            }

        }
    };

}
