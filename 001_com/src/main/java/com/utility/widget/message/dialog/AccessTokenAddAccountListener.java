/*
 * Forwards account-add results to a DialogAccessTokenLogin's click callback, reporting login
 * success only when the operation code equals ScanResult.SUCCESS; expiry and QR-code request
 * failures do nothing.
 */
package com.utility.widget.message.dialog;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;

final class AccessTokenAddAccountListener implements AccountHelper.AddAccountListener {
	private DialogAccessTokenLogin login;
	
	AccessTokenAddAccountListener(DialogAccessTokenLogin login) {
		this.login = login;
	}
	
	@Override
	public void AddSuccess(int oper_code, AccountDefine.AccountInfo info) {
		// Any other operation code, or a missing callback, leaves the dialog state unreported.
		if(login.clickCallBack != null && oper_code == AccountDefine.ScanResult.SUCCESS){
			login.clickCallBack.onDialogState(DialogState.STATE_LOGIN_SUCCESS);
		}
	}

	@Override
	public void OperationExpire() {
	}

	@Override
	public void QRCodeRequestFail() {
	}

}
