/*
 * Runs a PaySdkManager checkout inside a dialog. Construction shows a black full-screen
 * placeholder. setParams runs loadData and then startPayment, which builds a GoodsInfo from
 * "orderNo", "goodsName", "goodsNo" and "price". One second later it swaps in the SDK's
 * PaymentLayout and registers a PayStateCallback for that order. Results reach the static
 * WiJingPayListener, mostly after being posted to the Handler's thread, and key presses go to the
 * payment layout before the dialog.
 */
package com.torroro.tssdk.sdk.dialog2;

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
import com.torroro.tssdk.sdk.utils.LogUtils2;

public class PaymentDialog extends BaseDialog {
    String goodsName;
   private GoodsInfo goodsInfo;
   private Handler handler;
    /**
     * Points at the most recently constructed dialog, since initContent assigns it on each
     * construction.
     */
    static PaymentDialog instance;
    /**
     * Shared by every instance and used by each result path, so setCallback must be called before
     * any payment result arrives; a null listener throws there.
     */
    static WiJingModel.WiJingPayListener callback;
    private PaymentLayout paymentLayout;

    public PaymentDialog(Activity activity){
        super(activity);
    }

    public static void setCallback(WiJingModel.WiJingPayListener callback) {
        PaymentDialog.callback = callback;
    }


    private void startPayment(){
        String orderNumber = (String) getParam("orderNo");
        goodsName = (String) getParam("goodsName");
        String goodsId = (String) getParam("goodsNo");
        String pri = (String) getParam("price");
        //商品信息
        goodsInfo = new GoodsInfo();
        goodsInfo.orderNo = orderNumber;
        goodsInfo.goodsName = goodsName;
        goodsInfo.goodsNo = goodsId; //商品编号
        // Scaled by 100 and rounded, e.g. "12.5" becomes "1250". A missing price makes valueOf
        // throw.
        int price = (int)Math.round(Double.valueOf(pri)*100);
        goodsInfo.price = ""+price;
        //初始化支付UI
        LogUtils2.logInfo("支付"+pri+"-"+goodsId+"-"+orderNumber+"-"+goodsName);
        // The Handler belongs to the thread that called setParams, so the delayed UI swap and
        // posted results run on that thread.
        handler = new Handler();
        handler.postDelayed(paymentRunnable, 1000);//延迟加载ui

    }

    /**
     * A field initializer, so it is assigned only after the BaseDialog constructor finishes; that
     * is safe because startPayment, which schedules it, runs after construction.
     */
    Runnable paymentRunnable = new Runnable() {
        @Override
        public void run() {
            // The layout is created once and reused if startPayment runs again on the same dialog.
            if(paymentLayout ==null){
                paymentLayout = (PaymentLayout)PaySdkManager.initPayLayout(activity);
            }
            ViewGroup.LayoutParams viewGroup =
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT);
            // Replaces the black placeholder; both the params and setViewContent make it fill the
            // screen.
            PaymentDialog.this.setViewContent(paymentLayout,viewGroup);
            //注册支付状态回调对象
            registerPayCallbacks();
        }
    };

    private void registerPayCallbacks(){
        PaySdkManager.setPayOrderData(goodsInfo, new PayStateCallback() {


            public void onPayAccountState(UserInfo info) {
                LogUtils2.logInfo("AccountData==>GoodsPayAvtivity", "info :  " + info);
            }

            @Override
            public void onPayExceptionState(final int code) {
                LogUtils2.logInfo( "支付结果: " + code);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only codes 413, 501 and 505 reach onFail; other exception codes are only
                        // logged, and the dialog stays open in every case.
                        if (code==413 || code==501 || code==505)
                        {
                          callback.onFail(code);
                        }
                    }
                });


            }

            @Override
            public void onPayNormalState(int status) {
                // Status 106 reports failure and dismisses on the callback's own thread, without
                // posting to the handler; other statuses are ignored.
                if(status==106)
                {
                    callback.onFail(status);
                    PaymentDialog.this.dismiss();

                }
            }

            @Override
            public void onPayResult(final PayResult result) {

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success needs a non-null result whose order_status is "PAY_SUCCESS".
                        // Otherwise the dialog is dismissed first and onFail gets the result
                        // status, or 201 when the result is null.
                        if (result!=null && !result.info.order_status.equals("") && result.info.order_status.equals("PAY_SUCCESS"))
                        {
                            callback.onSuccess(result.getStatus());
                            PaymentDialog.this.dismiss();
                        }
                        else
                        {
                            PaymentDialog.this.dismiss();
                            callback.onFail(result == null ? 201 : result.getStatus());

                        }
                    }
                });

            }
        });
    }

    @Override
    void initContent() {
        instance = this;
        // Must come before setViewContent because setViewContent calls setContentView and does not
        // request the feature itself.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ViewGroup.LayoutParams viewGroup =
                new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
        LinearLayout layout = new LinearLayout(activity);
        layout.setBackgroundColor(Color.BLACK);
        setViewContent(layout,viewGroup);
    }

    @Override
    void onViewReady() {

    }

    @Override
    void loadData() {
        startPayment();
    }



    @Override
    public boolean dispatchKeyEvent(@NonNull KeyEvent event) {
        // Only ACTION_DOWN events go further; key-up and other actions return false without
        // reaching the layout or the dialog.
        if(event.getAction()!=KeyEvent.ACTION_DOWN){
            return false;
        }
        // The payment layout gets first chance at each key. Unhandled keys fall through to normal
        // dialog dispatch, where back dismisses.
        if(paymentLayout !=null && paymentLayout.dispatchKeyEvent(event)){
            return true;
        }

        return super.dispatchKeyEvent(event);
    }
}
