/*
 * Adapts PromDialog key callbacks for a TypedPromDialog. Each of operation, cancle and
 * dismissDialog reports onPositive, onNegative or onNeutral to the primary listener when one is
 * set. Each then dismisses the dialog and stops its home watcher.
 */
package com.alnofen.pay.utility.dialog;

public class PrimaryDialogController implements PromDialog.keyCallBack {
	final TypedPromDialog dialog;
	PrimaryDialogController(TypedPromDialog dialog) {
		this.dialog = dialog;
	}
	public void operation() {
		if (dialog.primaryListener != null) {
			dialog.primaryListener.onPositive();
		}
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
	
	public void cancle() {
		if (dialog.primaryListener != null) {
			dialog.primaryListener.onNegative();
		}
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
	
	public void dismissDialog() {
		if (dialog.primaryListener != null) {
			dialog.primaryListener.onNeutral();
		}
		dialog.dismiss();
		dialog.wat.stopWatch();
	}
}
