package com.utility.dialog;

import com.utility.widget.message.dialog.PromDialog.KeyClickListener;

final class KeyClickForwarder implements KeyClickListener {
	private DialogManager dialogManager;

	KeyClickForwarder(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public final void backDismiss() {
		if (dialogManager.keyClickListener != null) {
			this.dialogManager.keyClickListener.backDismiss();
		}
		this.dialogManager.hideDialog(false);
	}

	@Override
	public final void cancle() {
		if (dialogManager.keyClickListener != null) {
			this.dialogManager.keyClickListener.cancle();
		}
		this.dialogManager.hideDialog(false);
	}

	@Override
	public final void operation() {
		if (dialogManager.keyClickListener != null) {
			this.dialogManager.keyClickListener.operation();
		}
		this.dialogManager.hideDialog(false);
	}
}
