/*
 * Runs a payment through the SDK's own PayDialog. payIml posts work to the UI thread, where the
 * order parameters are built from the pay map and the manifest meta-data and the dialog is shown.
 * A result listener then turns each TsPayResultBean into a CallbackResult for onPaySuccess or
 * onPayFail. payIml returns true at once, so the outcome only arrives through the callback.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.bean.DeviceInfoBean;
import com.torroro.tssdk.sdk.bean.TsPayResultBean;
import com.torroro.tssdk.sdk.callback.PayResultListener;
import com.torroro.tssdk.sdk.constant.PayKeys;
import com.torroro.tssdk.sdk.dialog2.PayDialog;
import com.torroro.tssdk.sdk.parameter.CallbackResult;
import com.torroro.tssdk.sdk.utils.RequestParams2;

/**
 * CHiQ支付
 *
 */
public class ChiqPayModel extends BaseModel{

    public ChiqPayModel(Context context) {
        super(context);
    }

    /**
     * Returns true without checking anything.
     */
    public boolean checkPayResult(String mCpOrderCode, ISDKCallback mICallback){
        return true;
    }

    @Override
    public boolean onInit() {
        return true;
    }

    @Override
    protected boolean payIml(final Activity activity) {
        // Dialogs have to be created on the UI thread; everything inside run() happens after
        // payIml has already returned.
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                DeviceInfoBean mDeviceInfoBean = new DeviceInfoBean(activity);
                // The device id is the fallback user id, used when the pay map has no non-empty
                // USER_ID.
                String userid = mDeviceInfoBean.getDev_id();
                if (!TextUtils.isEmpty(getString(PayKeys.USER_ID))){
                    userid = getString(PayKeys.USER_ID);//用户ID
                }

                PayDialog payDialog = new PayDialog(activity);
                // Every getString here yields "" for keys absent from the pay map, so missing
                // fields are sent as empty strings.
                payDialog.setParams(new RequestParams2()
                        .put("goodsname", getString(PayKeys.GOODS_NAME))//商品名称
                        .put("price", getString(PayKeys.PRICE))//支付金额
                        .put("cpuserid", userid)//用户ID号
                        .put("cporderid",  getString(PayKeys.ORDER_ID))//订单ID号
                        .put("gameid", "" + getManifestIntData("VCGAME_GAMEID"))
                        .put("platformid", "" + getManifestIntData("VCGAME_PLATFORMID"))
                        .put("cpid", getString(PayKeys.CP_ID))//商户ID
                        .put("gamename", getString(PayKeys.APP_NAME))//游戏名称
                        .put("notifyurl", getString(PayKeys.NOTIFY_URL))//回调地址
                        .put("cpprivateinfo", getString(PayKeys.PRIVATE_INFO))//游戏厂商私有信息
                        .put("cpkey", getManifestStringData("VCGAME_SECRETKEY"))// 加密密钥
                        .getParams()).show();

                // The listener is registered through a static method after show(), and each
                // outcome is wrapped with an empty payload and zero cost.
                PayDialog.setResultListener(new PayResultListener() {

                    @Override
                    public void onSuccess(TsPayResultBean t) {
                        CallbackResult mPayResultCode = new CallbackResult(t.getCode(), t.getMsg(), "", 0);
                        onPaySuccess(mPayResultCode);
                    }

                    @Override
                    public void onFailure(TsPayResultBean t) {
                        CallbackResult mPayResultCode = new CallbackResult(t.getCode(), t.getMsg(), "", 0);
                        onPayFail(mPayResultCode);
                    }
                });

            }
        });
        return true;
    }

}
