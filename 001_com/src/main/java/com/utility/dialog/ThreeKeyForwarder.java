package com.utility.dialog;

import com.utility.widget.message.dialog.PromDialog.ThreeKeyListener;

final class ThreeKeyForwarder implements ThreeKeyListener {
	private DialogManager dialogManager;

	ThreeKeyForwarder(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public final void cancle() {
		if (dialogManager.threeKeyListener != null) {
			this.dialogManager.threeKeyListener.cancle();
		}
		this.dialogManager.hideDialog(false);
	}

	@Override
	public final void middle() {
		if (dialogManager.threeKeyListener != null) {
			this.dialogManager.threeKeyListener.middle();
		}
		this.dialogManager.hideDialog(false);
	}

	@Override
	public final void operation() {
		if (dialogManager.threeKeyListener != null) {
			this.dialogManager.threeKeyListener.operation();
		}
		this.dialogManager.hideDialog(false);
	}
}
