/*
 * Animation listener for a DialogInstall focus move onto commit: it raises the animating flag
 * while the move runs, then sets focusIndex to -1, highlights commit, unhighlights cancel and
 * clears the flag.
 */
package com.utility.widget.message.dialog;

import com.utility.ui.commonCtrl.flash.IFlashListener;

final class InstallFlashListener implements IFlashListener {
	private DialogInstall install;

	InstallFlashListener(DialogInstall install) {
		this.install = install;
	}

	@Override
	public void onStart() {
		install.animating = true;
	}

	@Override
	public void onFinish() {
		install.focusIndex = -1;
		install.commitButton.setViewFocus(0, true, null);
		install.cancelButton.setViewFocus(0, false, null);
		install.animating = false;
	}

	@Override
	public void onCancel(boolean isRepeat) {

	}
}
