/*
 * Pays through a WJPayDialog. onInit calls PaySdkManager.initBasicData with the wj_appid value
 * from the manifest. payIml shows the dialog with the order data and then installs a static
 * WiJingCall, which passes the dialog's code through unchanged to onPaySuccess or onPayFail.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.payment.PaymentLayout;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.dialog.WJPayDialog;
import com.torroro.tssdk.sdk.utils.MapBuilder;

/**
 * 微鲸支付
 */
public class WiJingModel extends BaseModel {

    public WiJingModel(Context context) {
        super(context);
    }

	@Override
	public boolean onInit() {
		PaySdkManager.initBasicData(mContext, getManifestStringData("wj_appid"));
		return true;
	}

	PaymentLayout mPaymentLayout;

	@Override
	protected boolean payIml(Activity activity) {
		new WJPayDialog(activity)
				.setData(
						new MapBuilder().put("orderNo",
								getString(MapKey.orderid) + System.currentTimeMillis()).
								put("goodsName", getString(MapKey.goodsname))
								.put("goodsNo", getString(MapKey.goodsId))
								.put("price", getString(MapKey.price)).build()).show();
		// The listener is set through a static method after show(), so it replaces any listener
		// installed earlier.
		WJPayDialog.setCallBack(new WiJingCall() {
			
			@Override
			public void onsuccess(int code) {
				onPaySuccess(getCallBack(code, "支付成功"));
			}
			
			@Override
			public void onfail(int code) {
				LogPayResult("支付结果", code);
				onPayFail(getCallBack(code, "支付失败"));
			}
		});

		return true;
	}
	
	/**
	 * The contract through which WJPayDialog reports its result code.
	 */
	public static interface WiJingCall  
	{  
		public void onsuccess(int code);
		public void onfail(int code);
		  
	}  

	/** The result listener of 003_sdk's PaymentDialog (WiJingCall under its names). */
	public interface WiJingPayListener {
		void onSuccess(int code);
		void onFail(int code);
	}
	
	
	@Override
	public boolean checkPayResult(String orderID, ISDKCallback callback) {
		return true;
	}
}
