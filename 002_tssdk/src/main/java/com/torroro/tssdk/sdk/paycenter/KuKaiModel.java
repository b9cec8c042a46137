/*
 * Connects the shared payment flow of BaseModel to CcApi. onInit only clears the ready flag, and
 * the first payIml builds the CcApi from the calling activity. Each payIml call then fills an
 * OrderData from values read with getString and passes it to purchase. The result comes back later
 * in the PurchaseCallBack, which turns status 0 into onPaySuccess with code 200 and any other
 * status into onPayFail with code 201. payIml returns true as soon as the request is sent.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.coocaa.ccapi.CcApi;
import com.coocaa.ccapi.OrderData;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;

public class KuKaiModel extends BaseModel {

    public KuKaiModel(Context context) {
        super(context);
    }

    private CcApi api;
    /**
     * Guards lazy creation so one CcApi is reused across payments; onInit resets it, so the next
     * payment builds a fresh instance from the activity it is given.
     */
    boolean isKKInit = false;

    @Override
    public boolean onInit() {
        isKKInit = false;
        return true;
    }

    @Override
    protected boolean payIml(final Activity activity) {
        if (!isKKInit) {
            api = new CcApi(activity);
            isKKInit = true;
        }
        OrderData order = new OrderData();
        order.setappcode(getString(MapKey.appid));
        order.setProductName(getString(MapKey.goodsname));
        order.setProductType("虚拟");
        //强烈建议设置支
        //付成功发货通知地址
        order.setSpecialType(getString(MapKey.notifyurl));
        int needMin = 1000000;
        int needMax = 9999999;
        // Gives a seven-digit trade id: Math.random() in [0,1) times 9000000 stays below 9000000,
        // so adding 1000000 and truncating gives a value from 1000000 to 9999999. It is not
        // derived from the order id in the data map.
        int needlong = (int) (needMin + Math.random() * (needMax - needMin + 1));
        order.setTradeId(needlong + "");
        // Double.parseDouble throws if the price string is not a decimal number, and this call is
        // not guarded here.
        order.setamount(Double.parseDouble(getString(MapKey.price)));
        CcApi.PurchaseCallBack callback = new CcApi.PurchaseCallBack() {

            @Override
            public void pBack(int resultstatus, String tradeid, String uslever, String resultmsg, double balance,
                              String purchWay, String order_Adress) {
                if (resultstatus == 0) {// 支付成功
                    onPaySuccess(getCallBack(200, "支付成功"));
                } else if (resultstatus == 1) {// 支付失败
                    onPayFail(getCallBack(201, "支付失败"));
                } else {
                    onPayFail(getCallBack(201, "支付失败"));
                }
            }
        };
        /*
         * 点击支付调用api接口，输入刚才的参数
         */
        api.purchase(order, callback);

        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }
}
