/*
 * Adapter that DialogManager installs on access-token dialogs. For back, login back, login failure
 * and login success it closes the dialog. It then forwards every state, including OK, which leaves
 * the dialog open, to the listener set on DialogManager.
 */
package com.utility.dialog;

import com.utility.widget.message.dialog.DialogState;
import com.utility.widget.message.dialog.PromDialog.AccesstokenListener;

final class AccesstokenForwarder implements AccesstokenListener {
	private DialogManager dialogManager;

	AccesstokenForwarder(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public final void onDialogState(DialogState dialogState) {
		switch (dialogState) {
		case STATE_DIALOG_CLICK_BACK:
			// Passing false stops hideDialog from sending its own back state, which would reach
			// the listener twice.
			this.dialogManager.hideDialog(false);
			break;
		case STATE_DIALOG_CLICK_OK:
			break;
		case STATE_LOGIN_CLICK_BACK:
			this.dialogManager.hideDialog(false);
			break;
		case STATE_LOGIN_FAILURE:
			this.dialogManager.hideDialog(false);
			break;
		case STATE_LOGIN_SUCCESS:
			this.dialogManager.hideDialog(false);
			break;
		default:
			break;
		}

		// Runs after hiding, so the caller's listener sees the dialog already closed.
		if (dialogManager.accesstokenListener != null) {
			this.dialogManager.accesstokenListener.onDialogState(dialogState);
		}
	}

}
