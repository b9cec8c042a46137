/*
 * Sends a payment to the channel's KKPayClient. onInit has to run first, since it creates the
 * client and the order builder that payIml uses. payIml reads twelve order fields from the pay map
 * and signs them with Signature.doSign, keyed by the uppercased MD5 of SECRET_KEY. It then copies
 * the same fields and the sign into the builder and calls pay. An exception from building or
 * paying is logged and makes payIml return false.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.utils.MD5Util;
import com.selnolix.tvpay.utils.Signature;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.PayKeys;
import com.torroro.tssdk.sdk.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * Konka支付
 *
 */
public class SelnolixModel extends BaseModel{

    public SelnolixModel(Context context) {
        super(context);
    }

    /**
     * Returns true without checking anything.
     */
    public boolean checkPayResult(String mCpOrderCode, ISDKCallback mICallback) {
        return true;
    }

    /**
     * Both are created in onInit and reused for every later payment on this instance.
     */
    private SelnolixPayOrderBuilder orderBuilder;
    private KKPayClient mKKPayClient;

    @Override
    public boolean onInit() {
        mKKPayClient = new KKPayClient(mContext);
        orderBuilder = new SelnolixPayOrderBuilder();
        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        Map<String, String> params = new HashMap<String, String>();

        String cp_id = getString(PayKeys.CP_ID) ;//厂商标识
        String app_id = getString(PayKeys.APP_ID);//分配给应用的应用标识
        String goods_id = getString(PayKeys.GOODS_ID);//商品ID
        String goods_name = getString(PayKeys.GOODS_NAME);//商品名称
        String cp_order_id = getString(PayKeys.ORDER_ID);//订单号
        String price = getString(PayKeys.PRICE);//订单价格
        int pay_amount =  getInt(PayKeys.PAY_AMOUNT);//购买数量
        String use_selnolix_user_sys =getString(PayKeys.USE_SELNOLIX_USER_SYS);//是否使用Konka用户系统
        String distribution_channels = getString(PayKeys.CHANNEL);//分发渠道
        String app_user_id = getString(PayKeys.USER_ID);//登录用户ID
        String cp_private_info = getString(PayKeys.PRIVATE_INFO);//应用厂商自定义信息
        String notify_url = getString(PayKeys.NOTIFY_URL);//通知URL

        String mKey = getString(PayKeys.SECRET_KEY);//分配给应用方的私有key

        params.put("cp_id",cp_id);
        params.put("app_id",app_id);
        params.put("goods_id",goods_id);
        params.put("goods_name",goods_name);
        params.put("cp_order_id",cp_order_id);
        params.put("price",price);
        // pay_amount is a string in the signed map but an int on the builder; an absent key gives
        // "0" and 0.
        params.put("pay_amount",pay_amount+"");
        params.put("use_selnolix_user_sys",use_selnolix_user_sys);
        params.put("distribution_channels",distribution_channels);
        params.put("app_user_id", app_user_id);
        params.put("cp_private_info",cp_private_info);
        params.put("notify_url",notify_url);

        // The signing key is the uppercased MD5 of SECRET_KEY, not the raw key; this runs outside
        // the try, so an exception here leaves payIml instead of returning false.
        String sign = Signature.doSign(params, MD5Util.MD5Encode(mKey).toUpperCase(), "UTF-8");
        boolean isSucess = true;
        try{
            // The builder receives the same values that went into the signature.
            orderBuilder.setCpId(cp_id)//厂商标识
                    .setAppId(app_id)//分配给应用的应用标识
                    .setGoodsId(goods_id)//商品ID
                    .setGoodsName(goods_name)//商品名称
                    .setCpOrderId(cp_order_id)//订单号
                    .setPrice(price)//订单价格
                    .setPayAmount(pay_amount)//购买数量
                    .setAppUserId(app_user_id)//登录用户ID
                    .setDistributionChannels(distribution_channels)//分发渠道
                    .setCpPrivateInfo(cp_private_info)//应用厂商自定义信息
                    .setNotifyUrl(notify_url)//通知URL
                    .setUseSelnolixUserSys(use_selnolix_user_sys)//是否使用Konka用户系统
                    .setSign(sign);
            // If onInit was never called, orderBuilder is null, the NullPointerException is caught
            // below and payIml returns false.
            mKKPayClient.pay(activity, orderBuilder);//启动支付服务
        } catch (Exception e) {
            LogUtils2.logInfo(e.toString());
            e.printStackTrace();
            isSucess = false;
        }
        return isSucess;
    }


}
