/*
 * Forwards two-button dialog key events. Each method reads the caller's listener from
 * DialogManager, closes the dialog, and then calls the same method on that listener.
 */
package com.utility.dialog;

import com.utility.widget.message.dialog.PromDialog.KeyClickListener;

final class KeyClickForwarder implements KeyClickListener {
	private DialogManager dialogManager;

	KeyClickForwarder(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public final void backDismiss() {
		KeyClickListener listener = dialogManager.keyClickListener;
		// Passing false keeps hideDialog from calling backDismiss itself, so each key reaches the
		// listener once.
		this.dialogManager.hideDialog(false);
		if (listener != null) {
			listener.backDismiss();
		}
	}

	@Override
	public final void cancle() {
		KeyClickListener listener = dialogManager.keyClickListener;
		this.dialogManager.hideDialog(false);
		if (listener != null) {
			listener.cancle();
		}
	}

	@Override
	public final void operation() {
		KeyClickListener listener = dialogManager.keyClickListener;
		this.dialogManager.hideDialog(false);
		if (listener != null) {
			listener.operation();
		}
	}
}
