/*
 * Pays through KKPayClient. onInit must run first because it creates the client and the order
 * builder. payIml collects the order fields and signs them with a key derived from appkey. It then
 * fills the builder and hands it to the client. Any exception during building or submission makes
 * payIml return false.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.selnolix.tvpay.KKPayClient;
import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.utils.MD5Util;
import com.selnolix.tvpay.utils.Signature;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class SelnolixModel extends BaseModel {
    /**
     * Both fields are null until onInit runs. Without it, the builder call below throws
     * NullPointerException, which the catch turns into a false result.
     */
    private KKPayClient mKKPayClient;
    private SelnolixPayOrderBuilder orderBuilder;

    public SelnolixModel(Context con) {
        super(con);
    }

    @Override
    public boolean onInit() {
        mKKPayClient = new KKPayClient(mContext);
        orderBuilder = new SelnolixPayOrderBuilder();

        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        boolean result = true;
        Map<String, String> requestdata = new HashMap<>();
        String cpid = getString(MapKey.cpid);
        String appid = getString(MapKey.appid);
        String goodsid = getString(MapKey.goodsId);
        String goodsname = getString(MapKey.goodsname);
        String oderid = getString(MapKey.orderid);
        String price = getString(MapKey.price);
        // payamount is read outside the try block, so a non-Integer value throws
        // IllegalArgumentException to the caller instead of returning false.
        int payamount = getInt(MapKey.payamount);
        String use_selnolix = getString(MapKey.use_selnolix_user_sys);
        String discrib = getString(MapKey.distribution_channels);
        String appuser_id = getString(MapKey.appuserid);
        String cp_private = getString(MapKey.cpprivateinfo);
        String notify = getString(MapKey.notifyurl);
        String appKey = getString(MapKey.appkey);

        // The signed map mirrors the builder fields under the provider's key names, with
        // pay_amount converted to a string. A value that differs from the builder value would not
        // match the sign.
        requestdata.put("cp_id", cpid);
        requestdata.put("app_id", appid);
        requestdata.put("goods_id", goodsid);
        requestdata.put("goods_name", goodsname);
        requestdata.put("cp_order_id", oderid);
        requestdata.put("price", price);
        requestdata.put("pay_amount", payamount + "");
        requestdata.put("use_selnolix_user_sys", use_selnolix);
        requestdata.put("distribution_channels", discrib);
        requestdata.put("app_user_id", appuser_id);
        requestdata.put("cp_private_info", cp_private);
        requestdata.put("notify_url", notify);
        // The signing key is the upper-cased MD5Encode result of appkey, and Signature.doSign uses
        // UTF-8.
        String Client_KEY = MD5Util.MD5Encode(appKey).toUpperCase();
        String sign = Signature.doSign(requestdata,Client_KEY,"UTF-8");

        try {
            // The same builder is reused for every payment, and each setter overwrites the value
            // from the previous order.
            orderBuilder.setCpId(cpid)
                    .setAppId(appid)
                    .setGoodsId(goodsid)
                    .setGoodsName(goodsname)
                    .setCpOrderId(oderid)
                    .setPrice(price)
                    .setPayAmount(payamount)
                    .setAppUserId(appuser_id)
                    .setDistributionChannels(discrib)
                    .setCpPrivateInfo(cp_private)
                    .setNotifyUrl(notify)
                    .setUseSelnolixUserSys(use_selnolix)
                    .setSign(sign);
            mKKPayClient.pay(activity, orderBuilder);
        } catch (Exception e) {
            // A failure here only returns false and logs the exception. The payment outcome itself
            // is not reported through the callback by this class.
            result = false;
            LogUtils.i(e.toString());
            e.printStackTrace();
        }




        return result;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }
}
