package com.utility.account.ui;

import android.view.View;

import com.utility.account.ui.baseCtrl.AccountNetImageView;

/**
 * A drawn QR code shows the QR layer and stops the spinner; a failed load shows the failure text.
 */
final class QrImageLoadListener implements AccountNetImageView.L {
	private AccountQRCodeView view;

	QrImageLoadListener(AccountQRCodeView view) {
		this.view = view;
	}

	@Override
	public void loadSuccess() {
		view.loadingLayout.setVisibility(View.INVISIBLE);
		view.releaseRes();
		view.qrLayout.setVisibility(View.VISIBLE);
	}

	@Override
	public void loadFaild() {
		view.loadFaild();
	}
}
