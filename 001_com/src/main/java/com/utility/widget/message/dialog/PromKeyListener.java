package com.utility.widget.message.dialog;

/**
 * The panels' keys for types 0, 1, 2, 4: tells the dialog's listener, then closes the dialog.
 */
final class PromKeyListener implements PromDialog.keyCallBack {
	private PromDialog dialog;

	PromKeyListener(PromDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void cancle() {
		if (dialog.keyClickListener != null) {
			dialog.keyClickListener.cancle();
		}
		close(dialog);
	}

	@Override
	public void operation() {
		if (dialog.keyClickListener != null) {
			dialog.keyClickListener.operation();
		}
		close(dialog);
	}

	@Override
	public void dismissDialog() {
		if (dialog.keyClickListener != null) {
			dialog.keyClickListener.backDismiss();
		}
		close(dialog);
	}

	static void close(PromDialog dialog) {
		dialog.dismiss();
		dialog.homeWatcher.stopWatch();
	}
}
