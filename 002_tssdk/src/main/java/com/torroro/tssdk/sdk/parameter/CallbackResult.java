/*
 * Immutable ICallbackResult value that payment models hand to ISDKCallback. The three-argument
 * constructor sets cost to 0.
 */
package com.torroro.tssdk.sdk.parameter;

import com.torroro.tssdk.manager.api.ICallbackResult;

public class CallbackResult implements ICallbackResult {
    private final int mCode;
    private final String mMsg;
    private final Object mData;
    private final int mCost;

    public CallbackResult(int code, String msg, Object data) {
        mCode = code;
        mMsg = msg;
        mData = data;
        mCost = 0;
    }

    public CallbackResult(int code, String msg, Object data, int cost) {
        mCode = code;
        mMsg = msg;
        mData = data;
        mCost = cost;
    }


    /**
     * Returns the stored code under the interface's method name.
     */
    @Override
    public int getMsgCode() {
        return mCode;
    }


    @Override
    public String getMsg() {
        return mMsg;
    }


    @Override
    public Object getData() {
        return mData;
    }

    /**
     * Reports 0 unless the four-argument constructor supplied a cost.
     */
    @Override
    public int getCost() {
        return mCost;
    }
}
