package com.utility.common;

public interface InterfaceDefine$ThreadEventCallback {
	/**
	 * Stored in ParseParams by setThreadParseParam and takes no arguments.
	 */
	public void onFinish();
}
