package com.utility.account.ui;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;

/**
 * A scan on the helper view's QR pane: 200 is a login, another result a failed one; a QR code that
 * could not be fetched shows the failure text.
 */
final class QRCodeAddAccountCallback implements AccountHelper.AddAccountListener {
	private AccountLoginHelperView view;

	QRCodeAddAccountCallback(AccountLoginHelperView view) {
		this.view = view;
	}

	@Override
	public void AddSuccess(int result, AccountDefine.AccountInfo accountInfo) {
		LoginStateCallback.report(view, result == AccountDefine.ScanResult.SUCCESS);
	}

	@Override
	public void QRCodeRequestFail() {
		view.qrCodeLoginView.showLoadFailText();
	}

	@Override
	public void OperationExpire() {
	}
}
