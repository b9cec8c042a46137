/*
 * Immutable holder for the code, message, payload and cost that are passed to an ISDKCallback; the
 * three-argument constructor fixes the cost at 0.
 */
package com.torroro.tssdk.sdk.parameter;

import com.torroro.tssdk.manager.api.ICallbackResult;

/**
 * 请求后用于CallBack的数据
 */
public class CallbackResult implements ICallbackResult {

	private final int mCost;
	private final Object mData;
	private final String mMsg;
	private final int mCode;

	public CallbackResult(int msgCode, final String msg, final Object data,
						  int cost) {
		mCode = msgCode;
		mMsg = msg;
		mData = data;
		mCost = cost;
	}
	
	public CallbackResult(int msgCode, final String msg, final Object data) {
		mCode = msgCode;
		mMsg = msg;
		mData = data;
		mCost = 0;
	}

	public int getCost() {
		return mCost;
	}

	public Object getData() {
		return mData;
	}

	public String getMsg() {
		return mMsg;
	}

	public int getMsgCode() {
		return mCode;
	}

}
