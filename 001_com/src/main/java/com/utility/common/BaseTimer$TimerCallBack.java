package com.utility.common;

/**
 * Function:TimerCallBack
 */
public interface BaseTimer$TimerCallBack {
	/**
	 * Invoked on the handler's looper thread once each time the delay elapses.
	 */
	public void callback();
}
