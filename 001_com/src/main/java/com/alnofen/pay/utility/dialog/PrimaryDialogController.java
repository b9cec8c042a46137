package com.alnofen.pay.utility.dialog;

/**
 * Each choice notifies the listener first, then dismisses and stops watching. A missing listener
 * still closes the dialog.
 */
public class PrimaryDialogController {
	final TypedPromDialog dialog;
	PrimaryDialogController(TypedPromDialog dialog) {
		this.dialog = dialog;
	}
	public void onPositive() {
		if (dialog.primaryListener != null) {
			dialog.primaryListener.onPositive();
		}
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
	
	public void onNegative() {
		if (dialog.primaryListener != null) {
			dialog.primaryListener.onNegative();
		}
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
	
	public void onNeutral() {
		if (dialog.primaryListener != null) {
			dialog.primaryListener.onNeutral();
		}
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
}
