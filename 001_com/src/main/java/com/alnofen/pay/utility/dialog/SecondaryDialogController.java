/*
 * Adapts three-key callbacks for a type 3 TypedPromDialog to its secondary listener. The three
 * button callbacks only notify the listener and leave the dialog open. Only dismissDialog closes
 * the dialog and stops the home watcher.
 */
package com.alnofen.pay.utility.dialog;

public class SecondaryDialogController implements PromDialog.ThreeKeyClickCallBack {
	final TypedPromDialog dialog;
	SecondaryDialogController(TypedPromDialog dialog) {
		this.dialog = dialog;
	}
	public void operation() {
		if (dialog.secondaryListener != null) {
			dialog.secondaryListener.onPositive();
		}
	}
	
	public void middleKey() {
		if (dialog.secondaryListener != null) {
			dialog.secondaryListener.onNeutral();
		}
	}
	
	public void cancle() {
		if (dialog.secondaryListener != null) {
			dialog.secondaryListener.onNegative();
		}
	}

	/**
	 * Dismissal sends no listener event, so a caller wanting one must fire it before calling this.
	 */
	public void dismissDialog() {
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
}
