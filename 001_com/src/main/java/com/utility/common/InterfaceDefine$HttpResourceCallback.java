package com.utility.common;

public interface InterfaceDefine$HttpResourceCallback {
	public void onState(RequestState state);

	/**
	 * Progress is reported separately from the state passed to onState.
	 */
	public void onProgress(int progress);
}
