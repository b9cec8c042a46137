/*
 * Maps the shared pay parameters onto a CcApi OrderData and starts a purchase. The library's
 * integer result becomes the common success or failure callback. onInit only clears the init flag.
 * The CcApi client is built on the first payIml call, because it needs an Activity, and later
 * calls reuse it.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constants.PayParams;

/**
 * 酷开的sdk
 */
public class KuKaiModel extends BaseModel{

    private CcApi api;
    /**
     * Cleared by onInit and set once api is built, so later payments reuse the same CcApi
     * instance.
     */
    boolean isKKInit;

    public KuKaiModel(Context ctx){
        super(ctx);
    }

    @Override
    public boolean onInit() {
        isKKInit = false;
        return true;
    }

    @Override
    protected boolean payIml(Activity mActivity) {
        if(!isKKInit){
            api = new CcApi(mActivity);
            isKKInit = true;
        }
        OrderData orderData = new OrderData();
        orderData.setappcode(getString(PayParams.appIdKey));
        orderData.setProductName(getString(PayParams.goodsNameKey));
        orderData.setProductType("虚拟");
        orderData.setSpecialType(getString(PayParams.notifyUrlKey));
        orderData.setTradeId(getString(PayParams.orderIdKey));
        // The price string must parse as a double, e.g. "6.00" gives 6.0; otherwise parseDouble
        // throws and no purchase starts.
        orderData.setamount(Double.parseDouble(getString(PayParams.priceKey)));

        CcApi.PurchaseCallBack callback = new CcApi.PurchaseCallBack() {
            @Override
            public void pBack(int i, String s, String s1, String s2, double v, String s3, String s4) {
                // Result 0 reports code 200; any other value reports code 201 with the failure
                // message.
                if(i == 0) {
                    onPaySuccess(getCallBack(200, "支付成功"));
                }else if(i == 1) {
                    onPayFail(getCallBack(201, "支付失败"));
                } else{
                    onPayFail(getCallBack(201, "支付失败"));
                }
            }
        };
        // 购买
        api.purchase(orderData, callback);

        return true;
    }

    /**
     * Returns true without reading data or calling callback.
     */
    public boolean checkPayResult(String data, ISDKCallback callback) {
        return true;
    }
}
