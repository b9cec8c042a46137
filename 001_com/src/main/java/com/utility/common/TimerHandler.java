/*
 * Handles BaseTimer's messages on the timer's thread. It runs the callback, marks the timer
 * stopped, and restarts it with the same interval when repeating is set.
 */
package com.utility.common;

import android.os.Handler;
import android.os.Message;

final class TimerHandler extends Handler {
	private BaseTimer	timer;

	TimerHandler(BaseTimer timer) {
		this.timer = timer;
	}

	@Override
	public final void handleMessage(Message msg) {
		if (this.timer.callback != null) {
			this.timer.callback.callback();
		}
		this.timer.running = false;
		if (this.timer.repeating) {
			this.timer.startTimer(this.timer.interval, this.timer.callback);
			// startTimer calls killTimer, which clears repeating, so it is set again to keep the
			// cycle going.
			this.timer.repeating = true;
		}
		super.handleMessage(msg);
	}
}
