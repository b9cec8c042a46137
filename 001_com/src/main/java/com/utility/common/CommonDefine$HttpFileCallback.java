package com.utility.common;

/**
 * Function:HttpFileCallback
 */
public interface CommonDefine$HttpFileCallback {
	public void onCallback(RequestState state, int responseCode);

	/**
	 * Reports the current length against the total length as transfer proceeds.
	 */
	public void onProgress(int currentLen, int totalLen);
}
