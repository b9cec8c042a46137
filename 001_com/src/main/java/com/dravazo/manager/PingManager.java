/*
 * Gives static access to ping status, backed by one PingManagerService that is created on first
 * use. Each public method is synchronized on the class and forwards to that shared instance.
 */
package com.dravazo.manager;

public final class PingManager {
	private static final String TAG = "PingManager";
	public static final int EQ_UPDATE_CMD = 0x30000;

	/**
	 * Created on the first call and never cleared.
	 */
	private static PingManagerService sPingManager = null;

	private static PingManagerService getPingServiceManager() {
		
		if (sPingManager != null) {
			return sPingManager;
		}
		sPingManager = new PingManagerService();
		return sPingManager;
	}

	public synchronized static int regCallBackListener(
			final PingListener listener) {
		return getPingServiceManager().regCallBackListener(listener);
	}

	public synchronized static int unregCallBackListener(
			final PingListener listener) {
		return getPingServiceManager().unregCallBackListener(listener);
	}
	
	/**
	 * Returns -1 when the status cannot be read, as PingManagerService does.
	 */
	public synchronized static int getPingStatus() {
		return getPingServiceManager().getPingStatus();
	}
	
	public synchronized static void sendPingStatus(int status) {
		getPingServiceManager().sendPingStatus(status);
	}
}
