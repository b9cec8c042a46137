package com.utility.account.ui;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;

/**
 * The helper view's account list: the add tile opens the QR pane, an account logs in, and a
 * deleted account is removed from the service.
 */
final class ManageItemClickCallback implements AccountManageView.ClickItem {
	private AccountLoginHelperView view;

	ManageItemClickCallback(AccountLoginHelperView view) {
		this.view = view;
	}

	@Override
	public void AddAccount() {
		AccountLoginHelperView.showQRCodeLogin(view);
	}

	@Override
	public void Login(AccountDefine.AccountInfo accountInfo) {
		AccountHelper.getInstance(view.context).login(accountInfo, new AccountDefine.LoginCallback() {
			@Override
			public void callback(int result) {
				LoginStateCallback.report(view, result == AccountDefine.LoginResult.SUCCESS);
			}
		});
	}

	@Override
	public void deleteAccount(String accountid) {
		AccountHelper.getInstance(view.context).deleteAccountById(accountid);
	}
}
