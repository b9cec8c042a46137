package com.utility.widget.message.dialog;

/**
 * The three-button panel's keys: each button tells the dialog's listener without closing;
 * DialogThree closes it with dismissDialog right after.
 */
final class PromThreeKeyListener implements PromDialog.ThreeKeyClickCallBack {
	private PromDialog dialog;

	PromThreeKeyListener(PromDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void cancle() {
		if (dialog.threeKeyListener != null) {
			dialog.threeKeyListener.cancle();
		}
	}

	@Override
	public void middleKey() {
		if (dialog.threeKeyListener != null) {
			dialog.threeKeyListener.middle();
		}
	}

	@Override
	public void operation() {
		if (dialog.threeKeyListener != null) {
			dialog.threeKeyListener.operation();
		}
	}

	@Override
	public void dismissDialog() {
		PromKeyListener.close(dialog);
	}
}
