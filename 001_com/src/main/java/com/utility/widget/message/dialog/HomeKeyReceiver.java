package com.utility.widget.message.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.common.LogUtil;

/**
 * Maps the reason on a CLOSE_SYSTEM_DIALOGS broadcast to the watcher's listener: "homekey" to
 * onHomePressed and "recentapps" to onHomeLongPressed.
 */
final class HomeKeyReceiver extends BroadcastReceiver {
	private HomeWatcher watcher;

	HomeKeyReceiver(HomeWatcher watcher) {
		this.watcher = watcher;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		String reason = intent.getStringExtra("reason");
		HomeWatcher.OnHomePressedListener listener = watcher.homePressedListener;
		if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction()) && reason != null && listener != null) {
			LogUtil.debugLog("HomeWatch", "reason:" + reason);
			if (reason.equals("homekey")) {
				listener.onHomePressed();
			} else if (reason.equals("recentapps")) {
				listener.onHomeLongPressed();
			}
		}
	}
}
