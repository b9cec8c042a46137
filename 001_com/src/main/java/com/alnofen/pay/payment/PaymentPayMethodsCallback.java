/*
 * Implements the pay callback with empty bodies: results and errors are dropped, and the given
 * view is not kept.
 */
package com.alnofen.pay.payment;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;

final class PaymentPayMethodsCallback implements HeliosThirdpartyPayCallback{
	
	PaymentPayMethodsCallback(PaymentPayMethodsView payMethodsView){
	}

	@Override
	public void onResult(String result) {
		
	}

	@Override
	public void onError(int code, String result) {
	}
}
