package com.utility.common;

public interface InterfaceDefine$DBParseCallback {
	/**
	 * Delivers an integer result together with the caller's event object.
	 */
	public void onResult(int result, Object eventPara);
}
