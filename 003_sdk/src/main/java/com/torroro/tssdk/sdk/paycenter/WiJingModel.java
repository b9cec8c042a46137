/*
 * Puts the order number, goods name, goods id and price into RequestParams2 for a PaymentDialog,
 * shows the dialog, and takes its outcome through WiJingPayListener. PaySdkManager is set up in
 * onInit with wj_appid. The code from the dialog is passed through unchanged as the result code,
 * not replaced with 200 or 201.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.payment.PaymentLayout;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constants.PayParams;
import com.torroro.tssdk.sdk.dialog2.PaymentDialog;
import com.torroro.tssdk.sdk.utils.RequestParams2;

/**
 * 偉京的sdk
 */
public class WiJingModel extends BaseModel{

    PaymentLayout mPaymentLayout;

    public WiJingModel(Context ctx){
        super(ctx);
    }

    @Override
    public boolean onInit() {
        PaySdkManager.initBasicData(mContext, getManifestStringData("wj_appid"));
        return true;
    }

    @Override
    protected boolean payIml(Activity mActivity) {
        new PaymentDialog(mActivity)
                .setParams(new RequestParams2()
                        .put("orderNo", getString(PayParams.orderIdKey))
                        .put("goodsName", getString(PayParams.goodsNameKey))
                        .put("goodsNo", getString(PayParams.goodsIdKey))
                        .put("price", getString(PayParams.priceKey)).getParams())
                .show();

        // Registered on the PaymentDialog class rather than on the dialog instance just shown, so
        // the latest payIml call sets the listener in use.
        PaymentDialog.setCallback(new WiJingPayListener() {
            @Override
            public void onSuccess(int code) {
                onPaySuccess(getCallBack(code, "支付成功"));
            }

            @Override
            public void onFail(int code) {
                LogPayResult("支付结果", code);
                onPayFail(getCallBack(code, "支付失败"));
            }
        });

        return true;
    }

    /**
     * Returns true without checking orderId.
     */
    public boolean checkPayResult(String orderId, ISDKCallback callback) {
        return true;
    }

    /**
     * Outcome contract for the payment dialog; the code it reports becomes the result code sent to
     * onPaySuccess or onPayFail.
     */
    public interface WiJingPayListener {
        void onSuccess(int code);
        void onFail(int code);
    }
}
