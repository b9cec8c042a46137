/*
 * Drives one payment. setPayFlowState picks a state object from the pay method string, and
 * createPayQrcode and stopRequestPayResult delegate to that state, which forwards to
 * MiddwareInterfaceAdapter. Listing pay methods and fetching an order go straight to the adapter,
 * and startRequestPayResult calls the middleware itself. setPayFlowState must run before the
 * delegating calls, or they do nothing.
 */
package com.alnofen.pay.payFlow;

import android.content.Context;
import android.util.Log;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.middlewareAdapter.MiddwareInterfaceAdapter;
import com.alnofen.pay.payFlow.state.PayFlowAliState;
import com.alnofen.pay.payFlow.state.PayFlowAliyunState;
import com.alnofen.pay.payFlow.state.PayFlowBaseState;
import com.alnofen.pay.payFlow.state.PayFlowWechatState;
import com.alnofen.pay.utils.PayDefine;

public class PayFlowManager {
	
	private Context mContext;
	private PayFlowBaseState mPayFlowState;
	private String TAG = PayFlowManager.class.getName();
	
	public PayFlowManager() {
	}
	
	public boolean initPayFlow(Context context) {
		// Stored before the check, so a null context still replaces the earlier one; the return
		// value only reports it.
		mContext = context;
		if (context == null) {
			return false;
		} else {
			return true;
		}
	}
	
	public void setPayFlowState(String payMethod) {
		Log.i(TAG, "PayFlowManager->setPayFlowState");
		// Matching ignores case. A string matching none of the three leaves the previous state in
		// place, or null on the first call.
		if (PayDefine.PayMethod.UPAY_ALIPAY_NOYUN.equalsIgnoreCase(payMethod)) {
			mPayFlowState = new PayFlowAliState(this);
		} else if (PayDefine.PayMethod.UPAY_ALIPAY_YUN.equalsIgnoreCase(payMethod)) {
			mPayFlowState = new PayFlowAliyunState(this);
		} else if (PayDefine.PayMethod.UPAY_WECHAT.equalsIgnoreCase(payMethod)) {
			mPayFlowState = new PayFlowWechatState(this);
		}		
	}

	public void requestPayMethod(String payScense,
			HeliosThirdpartyPayCallback mCallback) {
		MiddwareInterfaceAdapter.getPayMethods(payScense, mCallback);
	}

	public void createPayQrcode(String payMethod, String orderNo,
			String notifyUrl, String goodsName, String goodsNo, String price,
			String companyId, String appName,
			HeliosThirdpartyPayCallback mCallback) {
		Log.i(TAG, "PayFlowManager->startCreateOrder,payMethod: " + payMethod
				+ "price: " + price + " notifyUrl: " + notifyUrl);
		// With no state chosen, the request is dropped and the callback is never called.
		if (mPayFlowState != null) {
			mPayFlowState.requestPayQrcode(payMethod, orderNo, notifyUrl,
					goodsName, goodsNo, price, companyId, appName, mCallback);
		}
	}
	
	public void requestPayQrcode(String orderNo,
			HeliosThirdpartyPayCallback mCallback) {
		MiddwareInterfaceAdapter.requestPayOrder(orderNo, mCallback);
	}
	
	public void startRequestPayResult(String orderNo,
			HeliosThirdpartyPayCallback mCallback) {
		Log.i(TAG, "startRequestPayResult==> getOrderStatus " + orderNo);
		HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager()
				.getOrderStatus(orderNo, mCallback);
	}
	
	public void stopRequestPayResult(String orderNum) {
		// Stopping goes through the state while starting does not, so with no state chosen,
		// polling is never stopped here.
		if (mPayFlowState != null) {
			mPayFlowState.cancleRequestPayResult(orderNum);
		}
	}
}
