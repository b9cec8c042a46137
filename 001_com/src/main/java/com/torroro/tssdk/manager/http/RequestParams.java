/*
 * Builds the JSON body for POST requests from a Gson JsonObject that callers fill through
 * getRequestParams or replace with setRequestParams.
 */
package com.torroro.tssdk.manager.http;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * request params
 */
public class RequestParams {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    JsonObject mRequestParams;
    RequestBody mRequestBody;

    public RequestParams() {
        mRequestParams = new JsonObject();
    }

    /**
     * Seeds the object with "display" and "platid" entries; a later setRequestParams replaces the
     * whole object and drops them.
     */
    public RequestParams(String displayId, String appId) {
        this();

        mRequestParams.addProperty("display", displayId);
        mRequestParams.addProperty("platid", appId);
    }

    /**
     * Serializes the current object on every call, so properties added after construction are
     * included; the body is sent as UTF-8 JSON.
     */
    public RequestBody getRequestBody() {
        mRequestBody = RequestBody.create(JSON, mRequestParams.toString());
        return mRequestBody;
    }

    public JsonObject getRequestParams() {
        return mRequestParams;
    }

    public void setRequestParams(JsonObject paramsJson) {
        mRequestParams = paramsJson;
    }
}
