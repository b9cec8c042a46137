package com.utility.account.ui;

/** LEFT: the WeChat QR code goes out and the app QR code comes in. */
final class LeftTabAnimatorListener extends QrSwapAnimatorListener {
	LeftTabAnimatorListener(AccountQRCodeLoginView view) {
		super(view.weChatQrCode, view.appQrCode);
	}
}
