package com.utility.common;

/**
 * Function:HttpCallbackListener
 */
public interface CommonDefine$HttpCallbackListener {
	/**
	 * Receives the response content, its RequestState and the response code.
	 */
	public void callback(String content, RequestState state, int responseCode);
}
