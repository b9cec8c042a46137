/*
 * Hosts a third-party payment layout inside a dialog. On load it builds a GoodsInfo from the
 * dialog data, converting the price to an integer in hundredths. After one second it swaps the
 * black placeholder for the SDK's PaymentLayout and hands the order over with a state callback.
 * Key-down events go to the payment layout first. Results are relayed on mHandler to the static
 * WiJingCall, and success and some failures also dismiss the dialog.
 */
package com.torroro.tssdk.sdk.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.alnofen.pay.data.GoodsInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.UserInfo;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.payment.PaymentLayout;
import com.torroro.tssdk.sdk.paycenter.WiJingModel;
import com.torroro.tssdk.sdk.utils.LogUtils;

public class WJPayDialog extends BaseDialog {
    private GoodsInfo info;
    String mGoodsName;
    private PaymentLayout mPaymentLayout;
    /**
     * Holds the most recently created dialog, assigned in OnDialogCreate.
     */
    static WJPayDialog instance;
    /**
     * Must be set through setCallBack before the SDK reports a state, since every callback path
     * calls it directly.
     */
    static WiJingModel.WiJingCall wiJingCalls;
    private Handler mHandler;

    public WJPayDialog(Activity activity) {
        super(activity);
    }

    @Override
    void OnDialogCreate() {
        instance = this;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        LinearLayout linearLayout = new LinearLayout(activity);
        linearLayout.setBackgroundColor(Color.BLACK);
        // A black full-screen placeholder shows until mPostRun installs the payment layout.
        setMyContentView(linearLayout, vp);
    }

    @Override
    void initViews() {

    }

    @Override
    void getData() {
        getIntentData();
    }

    public static void setCallBack(WiJingModel.WiJingCall wiJingCall) {
        wiJingCalls = wiJingCall;
    }


    private void getIntentData() {
        String mGoodsOrderNo = (String) getdataValue("orderNo");
        mGoodsName = (String) getdataValue("goodsName");
        String mGoodNo = (String) getdataValue("goodsNo");
        String mPrice = (String) getdataValue("price");
        info = new GoodsInfo();
        info.orderNo = mGoodsOrderNo;
        info.goodsName = mGoodsName;
        info.goodsNo = mGoodNo;
        // For example "12.5" gives 1250, and "0.1" gives 10.000000000000002, which rounds to 10. A
        // null or non-numeric price makes Double.valueOf throw.
        int wjPrice = (int) Math.round(Double.valueOf(mPrice) * 100);
        info.price = "" + wjPrice;
        LogUtils.i("支付" + mPrice + "-" + mGoodNo + "-" + mGoodsOrderNo + "-" + mGoodsName);

        mHandler = new Handler() {
        };
        mHandler.postDelayed(mPostRun, 1000L);
    }

    Runnable mPostRun = new Runnable() {
        @Override
        public void run() {
            // The layout is created once and reused if the runnable runs again.
            if (mPaymentLayout == null) {
                mPaymentLayout = (PaymentLayout) PaySdkManager.initPayLayout(activity);
            }
            ViewGroup.LayoutParams vp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            setMyContentView(mPaymentLayout, vp);
            setPayData();
        }
    };

    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Key-up and other non-down events are reported as unhandled and reach neither the layout
        // nor the dialog's own key handling.
        if (event.getAction() != KeyEvent.ACTION_DOWN) {
            return false;
        }
        if ((mPaymentLayout != null) && (mPaymentLayout.dispatchKeyEvent(event))) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }


    private void setPayData() {
        PaySdkManager.setPayOrderData(info, new PayStateCallback() {
            @Override
            public void onPayNormalState(int payState) {
                // Only state 106 is reported, and it also closes the dialog; all other normal
                // states are ignored.
                if (payState == 106) {
                    wiJingCalls.onfail(payState);
                    dismiss();
                }
            }

            @Override
            public void onPayResult(PayResult result) {
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success requires order_status to equal "PAY_SUCCESS". Otherwise failure
                        // is reported with the result status, or 201 when result is null; success
                        // calls back before dismissing, while failure dismisses first.
                        if (result != null && (!result.info.order_status.equals("") && result.info.order_status.equals("PAY_SUCCESS"))) {
                            wiJingCalls.onsuccess(result.getStatus());
                            dismiss();
                        } else {
                            dismiss();
                            wiJingCalls.onfail(result == null ? 201 : result.getStatus());
                        }
                    }
                });
            }

            @Override
            public void onPayAccountState(UserInfo info) {
                LogUtils.i("AccountData==>GoodsPayAvtivity", "info :  " + info);
            }

            @Override
            public void onPayExceptionState(final int payException) {
                LogUtils.i("支付结果: " + payException);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only these three codes are reported, and the dialog stays open
                        // afterwards.
                        if (payException == 413 || payException == 501 || payException == 505) {
                            wiJingCalls.onfail(payException);

                        }
                    }

                });
            }
        });
    }
}
