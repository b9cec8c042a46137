/*
 * Implements the pay callback with empty bodies, so results and errors are dropped and the view is
 * not kept.
 */
package com.alnofen.pay.payment;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;

final class PaymentQRCodeCallback implements HeliosThirdpartyPayCallback{
	
	PaymentQRCodeCallback(PaymentQRCodeView qrCodeView){
	}

	@Override
	public void onResult(String result) {
		
	}

	@Override
	public void onError(int error, String result) {
	}
}
