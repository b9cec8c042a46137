/*
 * Carries a request's callbacks and resulting state to the main handler.
 */
package com.utility.common;

/**
 * Function:ParseParams
 */
public final class ParseParams {
	public InterfaceDefine.HttpCallback			httpCallback;
	public InterfaceDefine.ThreadEventCallback	threadCallback;
	public RequestState			state;
}
