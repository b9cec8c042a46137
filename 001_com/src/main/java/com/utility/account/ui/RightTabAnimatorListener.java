package com.utility.account.ui;

/** RIGHT: the app QR code goes out and the WeChat QR code comes in. */
final class RightTabAnimatorListener extends QrSwapAnimatorListener {
	RightTabAnimatorListener(AccountQRCodeLoginView view) {
		super(view.appQrCode, view.weChatQrCode);
	}
}
