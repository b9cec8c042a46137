package com.utility.account.ui;

import android.view.View;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.ui.baseCtrl.ManageItemShowAdapter.ManageItemInterface;

/**
 * Passes the tiles' choices on to the view's click listener and shows the page arrows.
 */
final class ManageItemInterfaceImpl implements ManageItemInterface {
	private AccountManageView view;

	ManageItemInterfaceImpl(AccountManageView view) {
		this.view = view;
	}

	@Override
	public void deleteAccount(String accountId) {
		if (view.clickListener != null) {
			view.clickListener.deleteAccount(accountId);
		}
	}

	@Override
	public void Login(AccountDefine.AccountInfo accountinfo) {
		if (view.clickListener != null) {
			view.clickListener.Login(accountinfo);
		}
	}

	@Override
	public void AddAccount() {
		if (view.clickListener != null) {
			view.clickListener.AddAccount();
		}
	}

	@Override
	public void showLeftArrow(boolean isbool) {
		view.prevPageImage.setVisibility(isbool ? View.VISIBLE : View.INVISIBLE);
	}

	@Override
	public void showRightArrow(boolean isbool) {
		view.nextPageImage.setVisibility(isbool ? View.VISIBLE : View.INVISIBLE);
	}
}
