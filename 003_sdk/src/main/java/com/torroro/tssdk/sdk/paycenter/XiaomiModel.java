/*
 * Sets up MiCommplatform in onInit with an app id and key from configuration, then pays through
 * miUniPay in one of two forms. A nonzero amount value gives an amount-based order with player and
 * server details in an extra Bundle. An amount of zero gives a product-code order with a count.
 * Both forms use the same listener class, which maps the finish code to a result.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constants.PayParams;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

/**
 * 小米的sdk
 */
public class XiaomiModel extends BaseModel{

    public XiaomiModel(Context ctx){
        super(ctx);
    }

    @Override
    public boolean onInit() {

        String appId = getIntMoreLength("mi_appId");
        String appKey = getIntMoreLength("mi_appKey");

        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(appId); // 应用在「米游戏中心」的AppId
        appInfo.setAppKey(appKey); // 应用在「米游戏中心」的AppKey

        MiCommplatform.Init(mContext, appInfo);

        return true;
    }

    @Override
    protected boolean payIml(Activity mActivity) {
        // Amount picks the branch: 600 sends an amount order of 600, while 0 sends the goodsId
        // product with payAmount as its count.
        if(getInt(PayParams.amountKey) != 0){
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setCpOrderId(getString(PayParams.orderIdKey)); // 商户订单号
            miBuyInfo.setCpUserInfo(getString(PayParams.userInfoKey));//商户透传信息
            miBuyInfo.setAmount(getInt(PayParams.amountKey)); // 支付金额
            // The player profile strings are sent only in this amount branch.
            Bundle mBundle = new Bundle();
            mBundle.putString("balance", getString(PayParams.balanceKey));  // 用户余额
            mBundle.putString("vip", getString(PayParams.vipKey));  // 用户vip等级
            mBundle.putString("lv", getString(PayParams.levelKey));  // 用户等级
            mBundle.putString("partyName",getString(PayParams.partyNameKey)); // 帮派名字
            mBundle.putString("roleName", getString(PayParams.roleNameKey));  // 角色名称
            mBundle.putString("roleId", getString(PayParams.roleIdKey));  // 角色id
            mBundle.putString("serverName", getString(PayParams.serverNameKey));  // 服务器
            miBuyInfo.setExtraInfo(mBundle);
            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new XiaomiPayListener());
        }else{
            MiBuyInfo miBuyInfo = new MiBuyInfo();
            miBuyInfo.setProductCode(getString(PayParams.goodsIdKey));// 计费点productCode
            miBuyInfo.setCount(getInt(PayParams.payAmountKey)); // 计费点数量
            miBuyInfo.setCpOrderId(getString(PayParams.orderIdKey)); // 商户订单号
            // This branch sends no user info and no extra Bundle.
            MiCommplatform.getInstance().miUniPay(mActivity, miBuyInfo, new XiaomiPayListener());
        }

        return true;
    }

    /**
     * Returns true without checking orderId.
     */
    public boolean checkPayResult(String orderId, ISDKCallback callback) {
        return true;
    }

    /**
     * Each payment creates its own listener; results reach the caller only through onPaySuccess
     * and onPayFail.
     */
    private class XiaomiPayListener implements OnPayProcessListener {
        /**
         * 支付过程回调
         */
        @Override
        public void finishPayProcess(int code) {
            // Cancel, failure, already-bought and not-logged-in all report 201 and differ only by
            // message; -18006 and any unlisted code send nothing.
            if (code == 0) { // 支付成功
                onPaySuccess(getCallBack(200, "支付成功"));
            } else if (code == -12 || code == -18004) { // 取消支付
                onPayFail(getCallBack(201, "用户取消"));
            } else if (code == -18003) { // 支付失败
                onPayFail(getCallBack(201, "支付失败"));
            } else if (-18005 == code) { //  计费点已经购买过
                onPayFail(getCallBack(201, "购买过无需重复购买"));
            } else if (-18006 == code) {
                // 不回调
            } else if (code == -102) { // 用户未登录
                onPayFail(getCallBack(201, "没有登录"));
            }
        }
    }
}
