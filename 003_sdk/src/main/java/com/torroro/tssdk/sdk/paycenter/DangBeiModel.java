/*
 * Opens the payment activity from the channel library by explicit class, passing order id, name,
 * price, description and channel from the pay map. It uses request code 0, so the result returns
 * through the host activity's onActivityResult, and payIml returns true once the activity is
 * started.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.PayKeys;

/**
 * 当贝支付
 *
 */
public class DangBeiModel  extends BaseModel{

	public DangBeiModel(Context context) {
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

		Intent intent = new Intent();
		// The target is an explicit class, so no intent resolution is involved; missing map keys
		// are sent as "".
		intent.setClass(activity, DangBeiPayActivity.class);
		//订单ID
		intent.putExtra("PID", getString(PayKeys.ORDER_ID));
		//商品名称
		intent.putExtra("Pname", getString(PayKeys.GOODS_NAME));
		//支付金额
		intent.putExtra("Pprice", getString(PayKeys.PRICE));
		//订单描述
		intent.putExtra("Pdesc", getString(PayKeys.DESCRIPTION));
		//渠道号
		intent.putExtra("Pchannel", getString(PayKeys.CHANNEL));
		activity.startActivityForResult(intent, 0);
		return true;
	}

}
