/*
 * Animation listener for a DialogDete focus move onto the cancel button: it raises the dialog's
 * animating flag while the move runs, then sets focusIndex to 0, highlights cancel, unhighlights
 * commit and clears the flag.
 */
package com.utility.widget.message.dialog;

import com.utility.ui.commonCtrl.flash.IFlashListener;

final class DeteCancelFlashListener implements IFlashListener {

	private DialogDete dialog;

	DeteCancelFlashListener(DialogDete dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		dialog.animating = true;
	}

	@Override
	public void onFinish() {
		dialog.focusIndex = 0;
		dialog.commitButton.setViewFocus(1, false, "commit");
		dialog.cancelButton.setViewFocus(1, true, "cancle");
		dialog.animating = false;
	}

	@Override
	public void onCancel(boolean isRepeat) {

	}
}
