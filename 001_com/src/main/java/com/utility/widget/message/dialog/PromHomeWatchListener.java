package com.utility.widget.message.dialog;

/**
 * HOME, short or long, closes the dialog as BACK would for types 0, 1, 2 and 4.
 */
final class PromHomeWatchListener implements HomeWatcher.OnHomePressedListener {
	private PromDialog dialog;

	PromHomeWatchListener(PromDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onHomePressed() {
		if (dialog.keyClickListener != null) {
			dialog.keyClickListener.backDismiss();
		}
		PromKeyListener.close(dialog);
	}

	@Override
	public void onHomeLongPressed() {
		onHomePressed();
	}
}
