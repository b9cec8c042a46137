package com.utility.common;

public interface InterfaceDefine$NetworkWlanAvailableCallback {
	/**
	 * Signals that a WLAN became available and carries no details.
	 */
	public void onWlanAvailable();
}
