/*
 * Immutable holder for a response code, message, payload and cost. The JSONObject constructor
 * fixes cost at 0, while the four-argument constructor accepts any payload object and an explicit
 * cost.
 */
package com.torroro.tssdk.sdk.http;

import org.json.JSONObject;

public class HttpResult {
    private final int mCode;
    private final String mMsg;
    /**
     * Typed as Object so that both constructors can store their payload here.
     */
    private final Object mData;
    private final int mCost;

    public HttpResult(int code, String msg, JSONObject data) {
        mCode = code;
        mMsg = msg;
        mData = data;
        mCost = 0;
    }

    public HttpResult(int code, String msg, java.lang.Object data, int cost) {
        mCode = code;
        mMsg = msg;
        mData = data;
        mCost = cost;
    }

    public int getCode() {
        return mCode;
    }

    public String getMsg() {
        return mMsg;
    }

    public Object getData() {
        return mData;
    }

    public int getCost() {
        return mCost;
    }
}
