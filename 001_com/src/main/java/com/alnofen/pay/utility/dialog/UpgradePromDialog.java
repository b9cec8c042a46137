/*
 * Full-screen system-alert dialog around a DialogOneButton with a countdown. setData fills the
 * texts and starts a BaseTimer with an interval of 1000. Each tick lowers the counter and relabels
 * the button. At zero the timer is killed and the key-event listener is told the countdown
 * finished. All key events go to that listener, and dismiss kills the timer before closing.
 */
package com.alnofen.pay.utility.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.utility.common.BaseTimer;

public class UpgradePromDialog extends Dialog {

	private DialogOneButton mOneButton;

	/**
	 * Ticks left: from 15, the labels run 14 down to 0, and the next tick, the sixteenth, reports
	 * completion.
	 */
	private int mCountDownIndex = 15;

	private OnDialogKeyEventListener mDialogKeyEventListener;

	BaseTimer mCountDownTimer = new BaseTimer();

	public UpgradePromDialog(Context context,int dialogType) {
		super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
		if (mOneButton == null) {
			mOneButton = new DialogOneButton(getContext());
		}
		setContentView(mOneButton, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		// The view gets no callback; key handling is done by dispatchKeyEvent below.
		mOneButton.setCallBack(null);
		getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
	}

	/**
	 * Only title, discirt and can reach the view. The countdown starts here, not when the dialog
	 * is shown.
	 */
	public void setData(String title, String discirt, String detetext, String can) {
		mOneButton.setData(title,discirt, can);
		startTimer();
	}

	public void setOnDialogKeyEvent(OnDialogKeyEventListener dialogKeyEventListener) {
		mDialogKeyEventListener = dialogKeyEventListener;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// With no listener the method returns false without calling the Dialog default, so no key,
		// back included, is acted on here.
		if(null != mDialogKeyEventListener){
			return mDialogKeyEventListener.onKeyEvent(event);
		}
		return false;
	}

	public interface OnDialogKeyEventListener {
		public boolean onKeyEvent(KeyEvent event);
		public void onCountDownFinish();
	}

	private void startTimer() {
		mCountDownTimer.startInterval(1000,mTimerCallBack);
	}

	@Override
	public void dismiss() {
		// The timer is stopped before the window closes, so no later tick updates the view of a
		// dismissed dialog.
		mCountDownTimer.killTimer();
		super.dismiss();
	}

	BaseTimer.TimerCallBack mTimerCallBack = new BaseTimer.TimerCallBack(){

		@Override
		public void callback() {
			if(mCountDownIndex>0){
				// Example: the first tick turns 15 into 14 and puts 14 in parentheses on the
				// button label.
				mCountDownIndex = mCountDownIndex -1;
				mOneButton.setData("确定("+mCountDownIndex+")");
			} else {
				// At zero the timer is killed and completion is reported; with no listener only
				// the timer stops.
				if(mCountDownTimer != null)
					mCountDownTimer.killTimer();
				if(mDialogKeyEventListener != null)
					mDialogKeyEventListener.onCountDownFinish();
			}
		}

	};

}
