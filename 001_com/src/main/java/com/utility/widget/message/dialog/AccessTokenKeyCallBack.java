/*
 * Relays the access-token dialog's key actions to its click callback: cancle reports
 * STATE_DIALOG_CLICK_OK and then dismisses, dismissDialog reports STATE_DIALOG_CLICK_BACK without
 * dismissing, and operation does nothing.
 */
package com.utility.widget.message.dialog;

final class AccessTokenKeyCallBack implements PromDialog.keyCallBack {
	private DialogAccessTokenLogin login;
	
	AccessTokenKeyCallBack(DialogAccessTokenLogin login) {
		this.login = login;
	}
	
	@Override
	public void cancle() {
		if(login.clickCallBack != null){
			login.clickCallBack.onDialogState(DialogState.STATE_DIALOG_CLICK_OK);
		}
		// Dismissal runs even when no callback is set.
		login.dismissDialog();
	}

	@Override
	public void operation() {
	}

	@Override
	public void dismissDialog() {
		if(login.clickCallBack != null){
			login.clickCallBack.onDialogState(DialogState.STATE_DIALOG_CLICK_BACK);
		}
	}

}
