/*
 * Hosts the payment flow in one absolute layout and switches between a loading view, a pay-method
 * list and an account dialog by clearing the layout before adding the next one. Callers pass
 * method lists, QR data, results and error codes through the pay*Ui methods. Each of these stores
 * the value in a field and posts a message. The handler then swaps views, or forwards to the state
 * object chosen by setPayUiState. Key presses go to whichever child is attached, while back or
 * escape reports an exit and stops the SDK request.
 */
package com.alnofen.pay.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;

import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayMethodInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.UserInfo;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.payment.state.PayUiAliState;
import com.alnofen.pay.payment.state.PayUiAliyunState;
import com.alnofen.pay.payment.state.PayUiBaseState;
import com.alnofen.pay.payment.state.PayUiWechatState;
import com.alnofen.pay.utility.helper.BIHelper;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.PayDialogHelper;
import com.utility.account.AccountSuccessListener;
import com.utility.account.sdk.AccountDialog;

public class PaymentLayout extends PaymentBaseView {
    private String TAG = PaymentLayout.class.getName();

    //Handler message ids
    private final int MSG_PAY_ERROR = 101;
    private final int MSG_PAY_DISPLAY_QRCODE = 102;
    private final int MSG_PAY_DISPLAY_RESULT = 103;
    private final int MSG_PAY_DISPLAY_METHOD = 104;

    public PaymentLoadingView mPayLoadingView;

    //PaymentLogin
    public AccountDialog mAccountDialog;

    //PaymentPayQrcode
    public PaymentQRCodeView mPayQrcodeView;
    public PaymentPayMethodsView mPaymentMethodView;

    //pay info data
    public PayInfo mPayInfo;

    /**
     * Last list passed to payMethodUi, read when the handler rebuilds the method view.
     */
    private PayMethodInfo mPayMethods;

    /**
     * Error code read by the handler: 512, -200 and 404 each pick a specific dialog, and any other
     * value picks the server-error dialog.
     */
    private int mPayStateException;

    private PayResult mPayResult;

    /**
     * Set by setPayUiState and null until a known pay method is given; while it is null, the
     * QR-code and result messages do nothing.
     */
    private PayUiBaseState mPayUiState;

    public PaymentLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView();
    }

    public PaymentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView();
    }

    public PaymentLayout(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs from every constructor, before any callback or goods data can be set, so the loading
     * view first receives nulls; later payLoadingUi calls pass the current values.
     */
    private void initView() {
        payLoadingUi(false);
    }

    /**
     * Matching ignores case, and an unknown method leaves the previous state object in place.
     */
    public void setPayUiState(String payMethod) {
        if (PayDefine.PayMethod.UPAY_ALIPAY_NOYUN.equalsIgnoreCase(payMethod)) {
            mPayUiState = new PayUiAliState(this);
        } else if (PayDefine.PayMethod.UPAY_ALIPAY_YUN.equalsIgnoreCase(payMethod)) {
            mPayUiState = new PayUiAliyunState(this);
        } else if (PayDefine.PayMethod.UPAY_WECHAT.equalsIgnoreCase(payMethod)) {
            mPayUiState = new PayUiWechatState(this);
        }
        Log.i(TAG, "payMethod = " + payMethod);
    }

    /**
     * Runs only from the handler. Clearing the layout first keeps this view as the sole child, and
     * because the cached instance is reused, the goods data, method list and callback are pushed
     * again so it reflects the latest values.
     */
    private void setPayMethod() {
        removeAllViews();
        if (mPaymentMethodView == null) {
            mPaymentMethodView = new PaymentPayMethodsView(getContext());
        }
        if (mPaymentMethodView.getParent() != null) {
            mPaymentMethodView.setVisibility(View.VISIBLE);
        } else {
            addView(mPaymentMethodView);
        }
        mPaymentMethodView.setGoodsPayData(mGoodsPayData);
        mPaymentMethodView.setData(mPayMethods);
        mPaymentMethodView.setPayStateCallback(mPayAppStateCb);
    }


    public void setAccountData() {
        removeAllViews();
        // The success listener is attached only when the dialog is first created, since that
        // instance is reused on later calls.
        if (mAccountDialog == null) {
            mAccountDialog = new AccountDialog(getContext());
            mAccountDialog.setAccountSuccessListener(successDate);
        }
        if (mAccountDialog.getParent() != null) {
            mAccountDialog.setVisibility(View.VISIBLE);
        } else {
            addView(mAccountDialog);
        }
    }

    /**
     * With flag true, the loading view is reset and then asked to load with a null argument; with
     * false, it is only shown and reset.
     */
    public void payLoadingUi(boolean flag) {
        removeAllViews();
        Log.i(TAG, "payLoadingUi==> " + flag);
        if (mPayLoadingView == null) {
            mPayLoadingView = new PaymentLoadingView(getContext());
        }
        if (mPayLoadingView.getParent() != null) {
            mPayLoadingView.setVisibility(View.VISIBLE);
        } else {
            addView(mPayLoadingView);
        }
        mPayLoadingView.resetUiState();
        mPayLoadingView.setPayStateCallback(mPayAppStateCb);
        mPayLoadingView.setGoodsPayData(mGoodsPayData);

        if (flag) {
            Log.i(TAG, "payLoadingUi ==> requestData=>null -->" + flag);
            mPayLoadingView.requestData(null);
        }
    }

    public void payMethodUi(PayMethodInfo payMethods) {
        this.mPayMethods = payMethods;
        Log.i(TAG, "PaymentLayout ==> payMethodUi : " + this.mPayMethods);
        // Dropping any pending display message first means several quick calls lead to one rebuild
        // that uses the last stored list.
        mHander.removeMessages(MSG_PAY_DISPLAY_METHOD);
        mHander.sendEmptyMessage(MSG_PAY_DISPLAY_METHOD);
    }


    /**
     * The info lives in a shared field, so if two calls land before the handler runs, both
     * messages display the later info; payResultUi behaves the same way.
     */
    public void payQrcodeUi(PayInfo info) {
        this.mPayInfo = info;
        mHander.sendEmptyMessage(MSG_PAY_DISPLAY_QRCODE);
    }

    public void payResultUi(PayResult payResult) {
        this.mPayResult = payResult;
        mHander.sendEmptyMessage(MSG_PAY_DISPLAY_RESULT);
    }


    public void payExceptionUi(int payException) {
        this.mPayStateException = payException;
        Log.i(TAG, "payExceptionUi:" + payException);
        mHander.sendEmptyMessage(MSG_PAY_ERROR);
    }

    /**
     * Posting through the same handler makes the release run after any display messages already
     * queued.
     */
    public void releasePaymentLayout() {
        mHander.post(new Runnable() {
            @Override
            public void run() {
                if (mPayQrcodeView != null) {
                    mPayQrcodeView.releaseUi();
                }
            }
        });
    }

    /**
     * Built with the no-argument constructor, so it is tied to the looper of the thread that
     * creates the layout; the pay*Ui methods can be called from elsewhere while the view changes
     * run on that thread.
     */
    private Handler mHander = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_PAY_ERROR:
                    Log.i(TAG, "mPayStateException=>MSG_PAY_ERROR: " + mPayStateException);
                    // Every branch releases the loading view and reports a null result: the -200
                    // and default branches do this inline and break, while 512 and 404 fall
                    // through to the shared cleanup below.
                    if (mPayStateException == 512) {
                        PayDialogHelper.getInstance().showDialogTimeout(getContext(), mPayAppStateCb);
                    } else if (mPayStateException == -200) {
                        PayDialogHelper.getInstance().showDialogNetworkError(getContext(), mPayAppStateCb);

                        if (mPayLoadingView != null) {
                            mPayLoadingView.releaseRes();
                            mPayLoadingView.removeAllViews();
                        }

                        if (mPayAppStateCb != null) {
                            mPayAppStateCb.onPayResult(null);
                        }
                        break;
                    } else if (mPayStateException == 404) {
                        PayDialogHelper.getInstance().showDialogPayFail(getContext(), mPayAppStateCb);
                    } else {
                        PayDialogHelper.getInstance().showDialogServerError(getContext(), mPayAppStateCb);

                        if (mPayLoadingView != null) {
                            mPayLoadingView.releaseRes();
                            mPayLoadingView.removeAllViews();
                        }

                        if (mPayAppStateCb != null) {
                            mPayAppStateCb.onPayResult(null);
                        }
                        break;
                    }

                    if (mPayLoadingView != null) {
                        mPayLoadingView.releaseRes();
                        mPayLoadingView.removeAllViews();
                    }

                    if (mPayAppStateCb != null) {
                        mPayAppStateCb.onPayResult(null);
                    }
                    break;
                case MSG_PAY_DISPLAY_QRCODE:
                    // The loading view is told to start fetching the pay result before the state
                    // object displays the QR code.
                    if (mPayLoadingView != null) {
                        mPayLoadingView.getingPayResult();
                    }

                    if (mPayUiState != null) {
                        mPayUiState.payQrcodeDisplay(mPayInfo);
                    }
                    break;
                case MSG_PAY_DISPLAY_RESULT:
                    if (mPayUiState != null) {
                        mPayUiState.payResultDisplay(mPayResult);
                    }
                    break;
                case MSG_PAY_DISPLAY_METHOD:
                    setPayMethod();
                    break;
                default:
                    break;
            }
        }

        ;
    };


    /**
     * Only key-down events are handled; key-up and other actions return false without reaching any
     * child.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            // Back or escape exits unless the account dialog exists, has entries and
            // setFocusDataLogin returns true, in which case the key is routed below like any
            // other. Those two dialog calls run only for back or escape, because the checks
            // short-circuit.
            if ((PayDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_BACK || PayDefine.KeyCode.getKeyCode(event) == KeyEvent.KEYCODE_ESCAPE)
                    && (mAccountDialog == null || mAccountDialog.setAccountListAllData() <= 0 || !mAccountDialog.setFocusDataLogin())) {
                if (mPayAppStateCb != null) {
                    mPayAppStateCb.onPayNormalState(106);
                }

                //close SDK request process
                PaySdkManager.stopPayRequestResult();

                //send bi
                BIHelper.getInstance().upLoadPayStatus("exit");
                // Returning true here keeps the key from reaching any child.
                handled = true;
                return handled;
            } else if ((mPayLoadingView == null) || (mPayLoadingView.getParent() == null)) {
                if ((mPaymentMethodView == null) || (mPaymentMethodView.getParent() == null)) {
                    if ((mPayQrcodeView == null) || (mPayQrcodeView.getParent() == null)) {
                        if ((mAccountDialog == null) || (mAccountDialog.getParent() == null)) {
                            return super.dispatchKeyEvent(event);
                        }
                        return mAccountDialog.dispatchKeyEvent(event);
                    }
                    return mPayQrcodeView.dispatchKeyEvent(event);
                }
                return mPaymentMethodView.dispatchKeyEvent(event);
            } else {
                return mPayLoadingView.dispatchKeyEvent(event);
            }
        }

        return handled;
    }

    /**
     * The account id, nickname and avatar reach the callback as a UserInfo only when a callback is
     * set, but setPayStart is called either way.
     */
    AccountSuccessListener successDate = new AccountSuccessListener() {
        @Override
        public void Success(String accountid, String nickname, String avatar) {
            Log.i(TAG, "Success: avatar:" + accountid + " nickname: " + nickname + " avatar:" + avatar);
            if (mPayAppStateCb != null) {
                UserInfo mUserInfo = new UserInfo();
                mUserInfo.userId = accountid;
                mUserInfo.userName = nickname;
                mUserInfo.userAvatar = avatar;
                mPayAppStateCb.onPayAccountState(mUserInfo);
            }
            PaySdkManager.setPayStart();
        }
    };
}
