package com.utility.account.ui;

/**
 * AccountLoginHelperView.selectAccountLogin: the saved accounts (or the QR pane) are offered even
 * when an account is logged in.
 */
final class SelectLoginStateCallback extends LoginStateCallback {
	SelectLoginStateCallback(AccountLoginHelperView view) {
		super(view);
	}

	@Override
	public void callback(int state) {
		showLoginPanes();
	}
}
