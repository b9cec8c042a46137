package com.utility.common;

/**
 * Reports only whether a connection exists, not which network.
 */
public interface InterfaceDefine$InternetStateCallback {
	/**
	 * @param connected
	 *            whether connected or not
	 */
	public void onState(boolean connected);
}
