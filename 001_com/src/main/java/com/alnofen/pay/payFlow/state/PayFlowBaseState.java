/*
 * Common base for the pay flow states. It keeps the manager passed in and declares the three steps
 * each state must forward.
 */
package com.alnofen.pay.payFlow.state;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.payFlow.PayFlowManager;

public abstract class PayFlowBaseState {
	PayFlowManager mPayFlowManager;

	public PayFlowBaseState(PayFlowManager m) {
		// The field is still null while the constructor runs, so m is always stored, even when m
		// itself is null.
		if (mPayFlowManager == null) {
			mPayFlowManager=m;
		}
	}

	public abstract void requestPayQrcode(String payMethod, String orderNo,
			String notifyUrl, String goodsName, String goodsNo, String price,
			String companyId, String appName,
			HeliosThirdpartyPayCallback mCallback); // 请求支付二维码

	public abstract void requestPayResult(String orderNo,
			HeliosThirdpartyPayCallback mCallback); // 请求支付状态

	public abstract void cancleRequestPayResult(String orderNo); // 取消请求支付状态
}
