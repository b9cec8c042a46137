/*
 * Animation listener for a DialogDete focus move onto the commit button: it raises the dialog's
 * animating flag while the move runs, then sets focusIndex to -1, highlights commit, unhighlights
 * cancel and clears the flag.
 */
package com.utility.widget.message.dialog;

import com.utility.ui.commonCtrl.flash.IFlashListener;

final class DeteCommitFlashListener implements IFlashListener {
	private DialogDete dialog;

	DeteCommitFlashListener(DialogDete dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onStart() {
		dialog.animating = true;
	}

	@Override
	public void onFinish() {
		dialog.focusIndex = -1;
		dialog.commitButton.setViewFocus(1, true, "commit");
		dialog.cancelButton.setViewFocus(1, false, "cancle");
		dialog.animating = false;
	}

	@Override
	public void onCancel(boolean isRepeat) {

	}
}
