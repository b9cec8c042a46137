package com.utility.common;

public interface InterfaceDefine$HttpCallback {
	/**
	 * Receives the RequestState that RequestTask stores in ParseParams.
	 */
	public void onState(RequestState state);
}
