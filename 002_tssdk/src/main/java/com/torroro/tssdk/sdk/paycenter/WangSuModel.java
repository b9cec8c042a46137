/*
 * Sends payments through the WsPaySdk singleton. onInit initialises it with the context, the
 * constant 1 and the value read by getIntMoreLength for ws_appkey. payIml posts a runnable to the
 * UI thread that builds a WsPayOrder from the mapped values and calls pay. onSuccess reports 200,
 * and onFail logs the code and reports 201 with the SDK's description. payIml returns true before
 * the runnable has run.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.pridelix.wspay.WsPayOrder;
import com.pridelix.wspay.WsPayOrderCallback;
import com.pridelix.wspay.WsPaySdk;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;

/**
 * 网宿支付
 */
public class WangSuModel extends BaseModel {

    public WangSuModel(Context context) {
        super(context);
    }

    /**
     * Stored before the runnable is posted, since the runnable reads this field rather than the
     * parameter.
     */
    Activity mActivity;

    @Override
    protected boolean payIml(final Activity activity) {
        this.mActivity = activity;

        // The order is built inside the runnable, so the map values are read when it runs on the
        // UI thread, not when payIml is called.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                WsPayOrder wp = new WsPayOrder();
                wp.setSellerOrderCode(getString(MapKey.orderid));
                // The price string is converted with mConvertUtils.FloatConvert before it is set.
                wp.setPrice(mConvertUtils
                        .FloatConvert(getString(MapKey.price)));
                wp.setProName(getString(MapKey.goodsname));
                wp.setProNum(getInt(MapKey.payamount));
                wp.setNote(getString(MapKey.goods_info));
                // The notify URL from the data map is passed to setDebugCallback.
                wp.setDebugCallback(getString(MapKey.notifyurl));
                WsPaySdk.getInstance().pay(mActivity, wp,
                        new WsPayOrderCallback() {

                            @Override
                            public void onSuccess(String orderNum) {
                                onPaySuccess(getCallBack(
                                        200, "支付成功"));
                            }

                            @Override
                            public void onFail(int code, String description) {
                                LogPayResult(description, code);
                                onPayFail(getCallBack(
                                        201, description));
                            }
                        });
            }
        });

        return true;
    }

    @Override
    public boolean onInit() {
        WsPaySdk.getInstance().init(mContext, 1,
                getIntMoreLength("ws_appkey"));
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }

}
