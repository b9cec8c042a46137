/*
 * State used when the pay method is UPAY_ALIPAY_NOYUN. Each method forwards its arguments
 * unchanged to the matching MiddwareInterfaceAdapter call: creating the order, starting the status
 * poll and stopping it.
 */
package com.alnofen.pay.payFlow.state;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.middlewareAdapter.MiddwareInterfaceAdapter;
import com.alnofen.pay.payFlow.PayFlowManager;

public class PayFlowAliState extends PayFlowBaseState {
	public PayFlowAliState(PayFlowManager m) {
		super(m);
	}

	@Override
	public void requestPayQrcode(String payMethod, String orderNo, String notifyUrl, String goodsName, 
			String goodsNo, String price, String companyId, String appName,
			HeliosThirdpartyPayCallback mCallback) {
		MiddwareInterfaceAdapter.creatPayOrder(payMethod, orderNo, notifyUrl,
				goodsName, goodsNo, price, companyId, appName, mCallback);
	}

	@Override
	public void requestPayResult(String orderNo, HeliosThirdpartyPayCallback mCallback) {
		MiddwareInterfaceAdapter.startPollPayOrder(orderNo, mCallback);
	}

	/**
	 * Only the order number is passed on, and the adapter supplies a null callback.
	 */
	@Override
	public void cancleRequestPayResult(String orderNum) {
		MiddwareInterfaceAdapter.stopPollPayOrder(orderNum);
	}
}
