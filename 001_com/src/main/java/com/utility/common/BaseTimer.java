/*
 * Runs a one-shot or repeating callback on a Handler's thread. Starting posts a TimerRunnable with
 * a delay. The runnable sends an empty message to the TimerHandler, and the handler invokes the
 * callback and, if repeating is set, restarts the same delay. The package-private fields are the
 * state that those two helpers share, and killTimer clears repeating so that a message already
 * queued does not schedule another round.
 */
package com.utility.common;

import android.os.Handler;

/**
 * Function:BaseTimer
 */
public final class BaseTimer {
	TimerCallBack	callback	= null;
	boolean				running		= false;
	boolean				repeating	= false;
	long					interval	= 0;
	/**
	 * Built with the default Handler constructor, so it binds to the Looper of the thread that
	 * creates the timer, and callbacks run on that thread.
	 */
	Handler			handler		= new TimerHandler(this);
	private Runnable	timerTask	= new TimerRunnable(this);

	public final boolean isRunning() {
		return this.running;
	}

	public final void killTimer() {
		this.repeating = false;
		this.running = false;
		try {
			this.handler.removeCallbacks(this.timerTask);
		} catch (Exception e) {
		}
	}

	/**
	 * repeating is set after startTimer, because startTimer calls killTimer, which clears it.
	 */
	public final void startInterval(int delay, TimerCallBack callback) {
		startTimer(delay, callback);
		this.repeating = true;
	}

	/**
	 * Also posts the runnable with no delay, so the callback fires right away as well as after the
	 * delay.
	 */
	public final void startIntervalInstance(int delay, TimerCallBack callback) {
		startTimer(delay, callback);
		handler.post(timerTask);
		this.repeating = true;
	}

	public final void startTimer(int delay, TimerCallBack callback) {
		killTimer();
		this.interval = delay;
		this.running = true;
		this.callback = callback;
		this.handler.postDelayed(this.timerTask, this.interval);
	}

	/**
	 * This overload leaves interval unchanged. TimerHandler uses it to restart a repeating timer
	 * with the interval saved by the int overload.
	 */
	public final void startTimer(long delay, TimerCallBack callback) {
		killTimer();
		this.running = true;
		this.callback = callback;
		this.handler.postDelayed(this.timerTask, delay);
	}

	/**
	 * Function:TimerCallBack
	 */
	public interface TimerCallBack {
		public void callback();
	}
}
