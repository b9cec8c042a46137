/*
 * Exposes screen controls through one shared instance that wraps a ScreenManagerService built on
 * first use, and reports a missing service as -1.
 */
package com.dravazo.manager;

import android.media.MediaPlayer;

public class ScreenManager {
	private final String TAG = "ScreenManager";
	private static ScreenManager sManager = null;
	/**
	 * Static and assigned only by the private constructor, which runs once through
	 * getScreenManager.
	 */
	private static ScreenManagerService sManagerService = null;

	public static ScreenManager getScreenManager() {
		if (sManager != null) {
			return sManager;
		}
		sManager = new ScreenManager();
		return sManager;
	}

	private ScreenManager() {
		sManagerService = new ScreenManagerService();
	}

	/**
	 * Returns -2 for a null player, -1 without a service, and 0 once the mode is handed on; the
	 * service only logs the mode, so 0 does not confirm a screen change.
	 */
	public synchronized int setLastFrameMode(MediaPlayer mp, int mode) {
		if (mp == null) {
			return -2;
		} else {
			if (sManagerService == null) {
				return -1;
			} else {
				sManagerService.setLastFrameMode(mp, mode);
			}
		}
		return 0;
	}

	public synchronized int setHomeShield(int sw) {
		if (sManagerService == null) {
			return -1;
		} else {
			return sManagerService.setHomeShield(sw);
		}
	}

	public synchronized int registerScreenServerCallback(
			IScreenServerObserver obser) {
		if (sManagerService == null) {
			return -1;
		} else {
			return sManagerService.registerScreenServerCallback(obser);
		}
	}

	public synchronized int unregisterScreenServerCallback(int type) {
		if (sManagerService == null) {
			return -1;
		} else {
			return sManagerService.unregisterScreenServerCallback(type);
		}
	}

}
