/*
 * Starts an external payment activity through an implicit intent. Order fields from the pay map go
 * in as extras, and a token is derived from four of them and the merchant key. The intent is
 * launched for result with request code 6, so the outcome returns through the host activity's
 * onActivityResult.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.PayKeys;
import com.torroro.tssdk.sdk.utils.CryptoUtils2;

import java.util.HashMap;
import java.util.Map;

public class DaMaiModel extends BaseModel{

	public DaMaiModel(Context context) {
		super(context);
	}

	public boolean checkPayResult(String mCpOrderCode, ISDKCallback mICallback) {
		return true;
	}

	@Override
	public boolean onInit() {
		return true;
	}

	@Override
	protected boolean payIml(Activity activity) {

		//执行此方法，进入支付页面
		Intent i = new Intent();
		//金额
		i.putExtra("cashAmt", getString(PayKeys.PRICE));
		//商品名称
		i.putExtra("productName", getString(PayKeys.GOODS_NAME));
		//商品说明
		i.putExtra("chargingName", getString(PayKeys.CHARGING_NAME));
		//有效时长
		i.putExtra("chargingDuration", getInt(PayKeys.CHARGING_DURATION));
		//渠道分成基本信息
		i.putExtra("appendAttr", getString(PayKeys.PRIVATE_INFO));
		//应用ID
		i.putExtra("partnerId", getString(PayKeys.CP_ID));
		//包名，供支付sdk调用返回使用
		i.putExtra("packageName", mContext.getPackageName());
		//订单号
		i.putExtra("tradeNo", getString(PayKeys.ORDER_ID));
		//回调地址
		i.putExtra("notifyUrl", getString(PayKeys.NOTIFY_URL));
		// 获取token
		Map<String, String> params = new HashMap<String, String>();
		params.put("cashAmt", getString(PayKeys.PRICE));
		// The duration is an int extra on the intent but a string in the token map, so an absent
		// key is sent as 0 and hashed as "0".
		params.put("chargingDuration", "" +getInt(PayKeys.CHARGING_DURATION));
		params.put("partnerId", getString(PayKeys.CP_ID));
		params.put("appendAttr", getString(PayKeys.PRIVATE_INFO));
		// The token covers only price, duration, partner id and private info, and is keyed with
		// MERCHANT_KEY from the pay map.
		String token = CryptoUtils2.encryptParams(params, getString(PayKeys.MERCHANT_KEY));
		i.putExtra("token", token);

		i.setAction("com.dravazo.pay.cashpay");
		i.addCategory(Intent.CATEGORY_DEFAULT);
		// If no activity handles the action, startActivityForResult throws
		// ActivityNotFoundException, which is not caught here.
		activity.startActivityForResult(i, 6);
		return true;
	}

}
