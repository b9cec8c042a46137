/*
 * Maps message 0 to resetUiState(false) and message 1 to resetUiState(true) on the pay methods
 * view, on the constructing thread's Looper; other codes are ignored.
 */
package com.alnofen.pay.payment;

import android.os.Handler;
import android.os.Message;

/**
 * @description: handler for pay methods msg
 */
final class PaymentPayMethodsHandler extends Handler{
	private PaymentPayMethodsView payMethodsView = null;

	PaymentPayMethodsHandler(PaymentPayMethodsView aPayMethodsView) {
		super();
		payMethodsView=aPayMethodsView;
	}

	@Override
	public final void handleMessage(Message message) {
		switch (message.what) {
			case 0:
				payMethodsView.resetUiState(false);
				break;
			case 1:
				payMethodsView.resetUiState(true);
				break;
		}
	}
}
