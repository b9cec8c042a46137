package com.utility.common;

/**
 * Function:InterfaceDefine
 */
public final class InterfaceDefine {
	/**
	 * Level divided by scale gives the charge fraction, for example 45 of 100.
	 */
	public interface BatteryStateCallBack {
		/**
		 * @param level
		 *            current battery level
		 * @param scale
		 *            the maximum battery level
		 * @param plugged
		 *            plugged state
		 */
		public void onState(int level, int scale, int plugged);
	}

	public interface DBParseCallback {
		/**
		 * Delivers an integer result together with the caller's event object.
		 */
		public void onResult(int result, Object eventPara);
	}

	public interface HttpCallback {
		/**
		 * Receives the RequestState that RequestTask stores in ParseParams.
		 */
		public void onState(RequestState state);
	}

	public interface HttpResourceCallback {
		public void onState(RequestState state);

		/**
		 * Progress is reported separately from the state passed to onState.
		 */
		public void onProgress(int progress);
	}

	/**
	 * Reports only whether a connection exists, not which network.
	 */
	public interface InternetStateCallback {
		/**
		 * @param connected
		 *            whether connected or not
		 */
		public void onState(boolean connected);
	}

	public interface NetworkStateCallback {
		/**
		 * Carries no data, so the listener must query the current state itself.
		 */
		public void onState();
	}

	public interface NetworkWlanAvailableCallback {
		/**
		 * Signals that a WLAN became available and carries no details.
		 */
		public void onWlanAvailable();
	}

	public interface ThreadEventCallback {
		/**
		 * Stored in ParseParams by setThreadParseParam and takes no arguments.
		 */
		public void onFinish();
	}
}
