package com.utility.common;

public interface InterfaceDefine$NetworkStateCallback {
	/**
	 * Carries no data, so the listener must query the current state itself.
	 */
	public void onState();
}
