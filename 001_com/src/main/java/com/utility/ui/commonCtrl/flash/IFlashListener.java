/*
 * Callbacks for a flash animation's start, its cancellation (with whether it had started) and its
 * finish.
 */
package com.utility.ui.commonCtrl.flash;

public interface IFlashListener {
	void onStart();
	void onCancel(boolean started);
	void onFinish();
}
