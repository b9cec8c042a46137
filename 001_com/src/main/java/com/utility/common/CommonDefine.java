package com.utility.common;

/**
 * Function:CommonDefine
 */
public final class CommonDefine {
	/**
	 * Function:HttpCallbackListener
	 */
	public interface HttpCallbackListener {
		/**
		 * Receives the response content, its RequestState and the response code.
		 */
		public void callback(String content, RequestState state, int responseCode);
	}

	/**
	 * Function:HttpFileCallback
	 */
	public interface HttpFileCallback {
		public void onCallback(RequestState state, int responseCode);

		/**
		 * Reports the current length against the total length as transfer proceeds.
		 */
		public void onProgress(int currentLen, int totalLen);
	}
}
