/*
 * Connects the SDK's payment entry points to MiCommplatform. onInit builds a MiAppInfo from the
 * mi_appId and mi_appKey settings and initialises the platform with the stored context. payIml
 * fills a MiBuyInfo from order values held by the base class and starts miUniPay. XmPayCallBack
 * turns the platform's integer result into onPaySuccess or onPayFail with a 200 or 201 status, and
 * checkPayResult performs no query at all.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class XiaomiModel extends BaseModel {

    public XiaomiModel(Context context) {
        super(context);
    }

    @Override
    public boolean onInit() {

        String xiaomi_appid = getIntMoreLength("mi_appId");
        String xm_appkey = getIntMoreLength("mi_appKey");

        MiAppInfo appInfo =  new MiAppInfo();
        appInfo.setAppId(xiaomi_appid);
        appInfo.setAppKey(xm_appkey);
        MiCommplatform.Init(mContext, appInfo);

        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        // A nonzero amount selects an amount-based purchase, with the role details sent in an
        // extra bundle. An amount of 0 selects a product-code purchase, where goodsId names the
        // item and payamount is used as the count.
        if (getInt(MapKey.amount) != 0){
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(getString(MapKey.orderid));
            miBuyInfo.setCpUserInfo(getString(MapKey.userinfo));
            miBuyInfo.setAmount(getInt(MapKey.amount));
            Bundle mBundle = new Bundle();
            mBundle.putString("balance", getString(MapKey.balance));
            mBundle.putString("vip", getString(MapKey.vip));
            mBundle.putString("lv", getString(MapKey.lv));
            mBundle.putString("partyName", getString(MapKey.partyname));
            mBundle.putString("roleName", getString(MapKey.rolename));
            mBundle.putString("roleId",  getString(MapKey.roleid));
            mBundle.putString("serverName", getString(MapKey.servername));
            miBuyInfo.setExtraInfo(mBundle); // 设置自定义参数

            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new XmPayCallBack());
        }else{
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setProductCode(getString(MapKey.goodsId));// 商品代码
            miBuyInfo.setCount(getInt(MapKey.payamount));// 商品数量
            miBuyInfo.setCpOrderId(getString(MapKey.orderid));

            MiCommplatform.getInstance().miUniPay(activity, miBuyInfo, new XmPayCallBack());
        }
        // Returns true as soon as the request is handed off; the outcome arrives later through
        // XmPayCallBack.
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        // Reports true for every order and never calls the callback.
        return true;
    }

    private class XmPayCallBack implements OnPayProcessListener{

        @Override
        public void finishPayProcess(int code) {

            // 0 maps to 200 and the listed failure codes map to 201. -18006 and any code not
            // listed fall through without a callback, so the caller receives no result for them.
            if (code == 0) {
                // 购买成功
                onPaySuccess(getCallBack(200, "支付成功"));
            } else if ((code == -12) || (code == -18004)) {
                onPayFail(getCallBack(201, "用户取消"));
            } else if (code == -18003) {
                onPayFail(getCallBack(201, "支付失败"));
            } else if (code == -18005) {
                // 非消耗品重复购买
                onPayFail(getCallBack(201, "购买过无需重复购买"));
            } else if (-18006 == code) {
                // 不做处理
            } else if (code == -102) {
                onPayFail(getCallBack(201, "没有登录"));
            }

        }

    }

}
