/*
 * Forwards pay requests to the third-party pay middleware. Each static method gets the pay handler
 * manager from HeliosThirdpartyPayServiceManager.newInstance() and passes along its arguments with
 * the caller's callback, keeping no state of its own. Every method returns void, so results can
 * only reach the caller through that callback.
 */
package com.alnofen.pay.middlewareAdapter;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;

public class MiddwareInterfaceAdapter {
	public static void getPayMethods(String payScense,
			HeliosThirdpartyPayCallback mCallback) {
		HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager()
				.getPayChannel(payScense, mCallback);
	}

	/**
	 * Arguments reach createOrder in a different order from this method's parameters: companyId
	 * and appName follow payMethod, and notifyUrl comes last before the callback.
	 */
	public static void creatPayOrder(String payMethod, String orderNo,
			String notifyUrl, String goodsName, String goodsNo, String price,
			String companyId, String appName,
			HeliosThirdpartyPayCallback mCallback) {
		// createOrder takes (payChannel, cardNum, scene, orderNo, amount, goodsName,
		// goodsDescribe, extra): each value goes to the parameter of its meaning.
		HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager()
				.createOrder(payMethod, companyId, appName, orderNo, price,
						goodsName, goodsNo, notifyUrl, mCallback);
	}

	public static void requestPayOrder(String orderNo,
			HeliosThirdpartyPayCallback mCallback) {
		HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager()
				.getOrderDetail(orderNo, mCallback);
	}

	public static void startPollPayOrder(String orderNo,
			HeliosThirdpartyPayCallback mCallback) {
		HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager()
				.getOrderStatus(orderNo, mCallback);
	}

	/**
	 * No callback is taken here, and null is passed in its place.
	 */
	public static void stopPollPayOrder(String orderNo) {
		HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager()
				.stopGetOrderStatus(orderNo, null);
	}
}
