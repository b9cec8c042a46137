package com.utility.widget.message.dialog;

import com.utility.common.BaseTimer;

/**
 * Counts the upgrade dialog's button down once a second: "确定(14)" after the first tick, "确定(0)"
 * after the fifteenth; the next tick stops the timer and reports the end.
 */
final class UpgradePromTimerCallback implements BaseTimer.TimerCallBack {
	private UpgradePromDialog dialog;

	UpgradePromTimerCallback(UpgradePromDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void callback() {
		if (dialog.countDownSeconds > 0) {
			dialog.countDownSeconds--;
			dialog.oneButtonDialog.setData("确定(" + dialog.countDownSeconds + ")");
		} else {
			dialog.timer.killTimer();
			if (dialog.keyEventListener != null) {
				dialog.keyEventListener.onCountDownFinish();
			}
		}
	}
}
