/*
 * Registers a HomeKeyReceiver for the system's ACTION_CLOSE_SYSTEM_DIALOGS broadcast between
 * startWatch and stopWatch, and holds the home-press listener where the receiver, which is given
 * this watcher, can reach it.
 */
package com.utility.widget.message.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.utility.common.LogUtil;

public class HomeWatcher {
	private Context context;
	private IntentFilter filter;
	private HomeKeyReceiver receiver;
	OnHomePressedListener homePressedListener;

	public HomeWatcher(Context context) {
		this.context = context;
		filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
		receiver = new HomeKeyReceiver(this);
	}

	public void setOnHomePressedListener(OnHomePressedListener listener) {
		this.homePressedListener = listener;
	}

	/**
	 * 开始监听，注册广播
	 */
	public void startWatch() {
		if (receiver != null) {
			context.registerReceiver(receiver, filter);
		}
	}

	/**
	 * 停止监听，注销广播
	 */
	public void stopWatch() {
		if (receiver != null) {
			// Unregistering a receiver that is not registered throws IllegalArgumentException, for
			// example when stopWatch runs twice; the catch logs and carries on.
			try {
				context.unregisterReceiver(receiver);
			} catch (Exception e) {
				LogUtil.releaseError("HomeWatch", "stopWatch  Exception!");
			}
		}
	}

	public interface OnHomePressedListener {
		void onHomePressed();

		void onHomeLongPressed();
	}
}
