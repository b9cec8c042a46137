/*
 * Handles only message 200, showing a short payment-success toast with the view's context; other
 * codes are ignored.
 */
package com.alnofen.pay.payment;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alnofen.pay.data.GoodsPayData;

/**
 * @description: shows a toast once the QR code payment succeeded
 */
final class PaymentQRCodeHandler extends Handler{
	
	private PaymentQRCodeView qrCodeView;
	
	/**
	 * The implicit Handler() super call binds this to the constructing thread's Looper.
	 */
	PaymentQRCodeHandler(PaymentQRCodeView aQrCodeView){
		qrCodeView = aQrCodeView;
	}

	@Override
	public final void handleMessage(Message msg) {
		switch (msg.what) {
		case 200:
			Context context = qrCodeView.getContext();
			GoodsPayData goodsPayData = qrCodeView.mGoodsPayData;
			Toast.makeText(context, "支付成功，您已获得了" + (String) null,
					Toast.LENGTH_SHORT).show();
			break;
		}
	}
}
