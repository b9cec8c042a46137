/*
 * Starts an external cashier activity through an implicit action, passing the order fields as
 * extras plus a token. The token is produced by SignUtils.genToken over four of those fields,
 * keyed with cpkey. The reply comes back to the host activity with request code 6.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.SignUtils;

import java.util.HashMap;
import java.util.Map;

public class DaMaiModel extends BaseModel {
    public DaMaiModel(Context con) {
        super(con);
    }

    @Override
    public boolean onInit() {
        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        Intent intent = new Intent();
        intent.putExtra("cashAmt", getString(MapKey.price));
        intent.putExtra("productName", getString(MapKey.goodsname));
        intent.putExtra("chargingName", getString(MapKey.charingName));
        // chargingduration is read with getInt, so it must be stored as an Integer or this call
        // throws before any intent is sent.
        intent.putExtra("chargingDuration", getInt(MapKey.chargingduration));
        intent.putExtra("appendAttr", getString(MapKey.cpprivateinfo));
        intent.putExtra("partnerId",getString(MapKey.cpid));
        String pkName = mContext.getPackageName();
        intent.putExtra("packageName",pkName);
        intent.putExtra("tradeNo", getString(MapKey.orderid));
        intent.putExtra("notifyUrl", getString(MapKey.notifyurl));
        // Only these four fields are signed, and their values match the extras. For example, a
        // chargingDuration of 30 is sent as int 30 and signed as "30".
        Map<String,String> map =new HashMap<>();
        map.put("cashAmt",getString(MapKey.price));
        map.put("chargingDuration",getInt(MapKey.chargingduration)+"");
        map.put("partnerId",getString(MapKey.cpid));
        map.put("appendAttr",getString(MapKey.cpprivateinfo));
        String token = SignUtils.genToken(map,getString(MapKey.cpkey));
        intent.putExtra("token",token);
        intent.setAction("com.dravazo.pay.cashpay");
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        // If no installed activity handles the action, ActivityNotFoundException propagates from
        // here, because this method does not catch it.
        activity.startActivityForResult(intent,6);
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }
}
