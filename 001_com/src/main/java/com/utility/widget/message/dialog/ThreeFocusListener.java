package com.utility.widget.message.dialog;

import com.utility.ui.commonCtrl.flash.IFlashListener;

/**
 * Moves DialogThree's focus to commit (0), middle (1) or cancel (2) when the frame's move ends;
 * keys are locked while it moves.
 */
class ThreeFocusListener implements IFlashListener {
	private final DialogThree dialog;
	private final int target;

	ThreeFocusListener(DialogThree dialog, int target) {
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
		dialog.commitButton.setViewFocus(0, target == 0, null);
		dialog.middleButton.setViewFocus(0, target == 1, null);
		dialog.cancelButton.setViewFocus(0, target == 2, null);
		dialog.locked = false;
	}
}
