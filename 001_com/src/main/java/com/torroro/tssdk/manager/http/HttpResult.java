/*
 * Immutable holder for a parsed server reply: status code, message, payload and cost, read back
 * through getters.
 */
package com.torroro.tssdk.manager.http;

import org.json.JSONObject;

/**
 * http result class
 */
public class HttpResult {
    private final int mCode;
    private final String mMsg;
    /**
     * Typed as Object because the parser passes whatever JSONObject.get returns for "data", not
     * only objects.
     */
    private final Object mData;
    private final int mCost;

    /**
     * Convenience form for JSON payloads; cost is fixed at 0.
     */
    public HttpResult(int code, String msg, JSONObject data) {
        mCode = code;
        mMsg = msg;
        mData = data;
        mCost = 0;
    }

    public HttpResult(int code, String msg, Object data, int cost) {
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
