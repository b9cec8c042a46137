/*
 * Forwards three-button dialog key events. Each method reads the caller's listener from
 * DialogManager, closes the dialog, and then calls the matching method on that listener.
 */
package com.utility.dialog;

import com.utility.widget.message.dialog.PromDialog.ThreeKeyListener;

final class ThreeKeyForwarder implements ThreeKeyListener {
	private DialogManager dialogManager;

	ThreeKeyForwarder(DialogManager dialogManager) {
		this.dialogManager = dialogManager;
	}

	@Override
	public final void cancle() {
		ThreeKeyListener listener = dialogManager.threeKeyListener;
		// Passing false keeps hideDialog from calling cancle itself, so each key reaches the
		// listener once.
		this.dialogManager.hideDialog(false);
		if (listener != null) {
			listener.cancle();
		}
	}

	@Override
	public final void middle() {
		ThreeKeyListener listener = dialogManager.threeKeyListener;
		this.dialogManager.hideDialog(false);
		if (listener != null) {
			listener.middle();
		}
	}

	@Override
	public final void operation() {
		ThreeKeyListener listener = dialogManager.threeKeyListener;
		this.dialogManager.hideDialog(false);
		if (listener != null) {
			listener.operation();
		}
	}
}
