package com.utility.widget.message.dialog;

import com.utility.ui.commonCtrl.flash.IFlashListener;

/**
 * Moves DialogQuit's focus to commit (-1) or cancel (0) when the frame's move ends; keys are
 * locked while it moves.
 */
class QuitFocusListener implements IFlashListener {
	private final DialogQuit dialog;
	private final int target;

	QuitFocusListener(DialogQuit dialog, int target) {
		this.dialog = dialog;
		this.target = target;
	}

	@Override
	public void onStart() {
		dialog.locked = true;
	}

	@Override
	public void onCancel(boolean started) {
		dialog.locked = false;
	}

	@Override
	public void onFinish() {
		dialog.focusState = target;
		dialog.commitButton.setViewFocus(1, target == -1, "commit");
		dialog.cancelButton.setViewFocus(1, target == 0, "cancle");
		dialog.locked = false;
	}
}
