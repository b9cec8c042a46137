package com.utility.widget.message.dialog;

import android.view.KeyEvent;

/**
 * onKeyEvent's return value decides whether UpgradePromDialog consumes the key.
 */
public interface UpgradePromDialog$OnDialogKeyEventListener {

	boolean onKeyEvent(KeyEvent event);
	
	void onCountDownFinish();
}
