package com.utility.account.ui;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;

/**
 * AccountLoginHelperView.login: a logged-in account is a success at once; otherwise the saved
 * accounts are offered, or the QR pane when there are none.
 */
class LoginStateCallback implements AccountDefine.LoginStateCallback {
	final AccountLoginHelperView view;

	LoginStateCallback(AccountLoginHelperView view) {
		this.view = view;
	}

	@Override
	public void callback(int state) {
		if (state == AccountDefine.LoginState.ACCOUNT_LOGIN) {
			report(view, true);
		} else {
			showLoginPanes();
		}
	}

	final void showLoginPanes() {
		view.show();
		if (AccountHelper.getInstance(view.context).getAllAccountInfo().isEmpty()) {
			AccountLoginHelperView.showQRCodeLogin(view);
		} else {
			view.showAccountSelect();
		}
	}

	static void report(AccountLoginHelperView view, boolean success) {
		if (view.loginResultListener == null) {
			return;
		}
		if (success) {
			view.loginResultListener.loginSuccess();
		} else {
			view.loginResultListener.loginFailed();
		}
	}
}
