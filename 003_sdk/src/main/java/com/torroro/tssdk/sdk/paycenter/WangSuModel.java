/*
 * Initializes WsPaySdk in onInit with the ws_appkey value. Each payIml call then builds a
 * WsPayOrder from the pay parameters on the UI thread. The SDK's onFail and onSuccess results are
 * passed on as codes 201 and 200. payIml returns true at once, and the result arrives later
 * through the callback.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.pridelix.wspay.WsPayOrder;
import com.pridelix.wspay.WsPayOrderCallback;
import com.pridelix.wspay.WsPaySdk;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constants.PayParams;

/**
 * 网宿的sdk
 */
public class WangSuModel extends BaseModel{

    /**
     * Set at the start of payIml and read inside the posted Runnable through WangSuModel.this.
     */
    Activity mActivity;

    public WangSuModel(Context ctx){
        super(ctx);
    }

    @Override
    public boolean onInit() {
        WsPaySdk.getInstance().init(mContext, 1, getIntMoreLength("ws_appkey"));
        return true;
    }

    @Override
    protected boolean payIml(final Activity mActivity) {
        this.mActivity = mActivity;
        // The order is built and sent when the Runnable runs, so the parameter reads happen then,
        // not before payIml returns.
        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WsPayOrder order = new WsPayOrder();
                order.setSellerOrderCode(getString(PayParams.orderIdKey));
                // The price string goes through mConvertUtils before it is set on the order.
                order.setPrice(mConvertUtils.convert(getString(PayParams.priceKey)));
                order.setProName(getString(PayParams.goodsNameKey));
                order.setProNum(getInt(PayParams.payAmountKey));
                order.setNote(getString(PayParams.goodsInfoKey));
                order.setDebugCallback(getString(PayParams.notifyUrlKey));

                WsPaySdk.getInstance().pay(WangSuModel.this.mActivity, order, new WsPayOrderCallback() {
                    @Override
                    public void onFail(int code, String msg) {
                        // Logs the SDK's code, but the caller always receives 201 with the SDK's
                        // message.
                        LogPayResult(msg, code);
                        onPayFail(getCallBack(201, msg));
                    }

                    @Override
                    public void onSuccess(String s) {
                        onPaySuccess(getCallBack(200, "支付成功"));
                    }
                });
            }
        });

        return true;
    }

    public boolean checkPayResult(String orderId, ISDKCallback callback) {
        return true;
    }
}
