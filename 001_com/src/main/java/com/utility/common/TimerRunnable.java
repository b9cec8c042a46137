/*
 * Sends an empty message to the timer's handler, so the callback runs in handleMessage.
 */
package com.utility.common;

final class TimerRunnable implements Runnable {
	private BaseTimer	timer;

	TimerRunnable(BaseTimer timer) {
		this.timer = timer;
	}

	@Override
	public final void run() {
		this.timer.handler.sendEmptyMessage(0);
	}
}
