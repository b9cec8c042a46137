/*
 * A full-screen system-alert dialog that shows a DialogOneButton panel, sends every key event to a
 * caller-set listener and runs a one-second interval timer from setData until dismiss, through a
 * callback object given this dialog.
 */
package com.utility.widget.message.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.utility.common.BaseTimer;

public final class UpgradePromDialog extends Dialog {
	DialogOneButton oneButtonDialog;
	OnDialogKeyEventListener keyEventListener;
	
	int countDownSeconds = 15;
	BaseTimer timer = new BaseTimer();

	public UpgradePromDialog(Context context, int type) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		if (null == oneButtonDialog) {
			oneButtonDialog = new DialogOneButton(getContext());
		}
		setContentView(oneButtonDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		oneButtonDialog.setCallBack(null);
		getWindow().setType(2003);
	}

	@Override
	public final boolean dispatchKeyEvent(KeyEvent event) {
		// Keys never reach the panel, whose own callback is null; without a listener every key is
		// reported as not consumed.
		boolean isConsumed = false;
		if (null != keyEventListener) {
			isConsumed = keyEventListener.onKeyEvent(event);
		}
		return isConsumed;
	}

	public final void setData(String title, String description, String suggestion, String cancel) {
		this.oneButtonDialog.setData(title, description, cancel);
		// The interval is 1000 ms, so the callback is driven once per second.
		timer.startInterval(1000, timerCallBack);
	}

	@Override
	public void dismiss() {
		// The timer started in setData is killed first, on every dismiss that goes through this
		// method.
		timer.killTimer();
		super.dismiss();
	}
	
	private BaseTimer.TimerCallBack timerCallBack = new UpgradePromTimerCallback(this);
	public final void setOnDialogKeyEvent(OnDialogKeyEventListener dialogKeyEvent) {
		this.keyEventListener = dialogKeyEvent;
	}

	public interface OnDialogKeyEventListener {

		boolean onKeyEvent(KeyEvent event);

		void onCountDownFinish();
	}
}
