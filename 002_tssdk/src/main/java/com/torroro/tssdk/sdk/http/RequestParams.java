/*
 * Builds a JSON request body for OkHttp from a Gson JsonObject. The two-argument constructor seeds
 * display and platid. getRequestBody serializes whatever the object holds at call time, so
 * properties added through getRequestParams, or a replacement made with setRequestParams, must
 * happen before it.
 */
package com.torroro.tssdk.sdk.http;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class RequestParams {
    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    RequestBody mRequestBody;
    JsonObject mRequestParams = new JsonObject();

    public RequestParams(String display, String platid) {
        mRequestParams.addProperty("display", display);
        mRequestParams.addProperty("platid", platid);
    }

    /**
     * Leaves the parameter object empty, so the body serializes as {} until properties are added.
     */
    public RequestParams() {
    }

    public RequestBody getRequestBody() {
        // A new RequestBody is created on every call, replacing the previous one held in
        // mRequestBody.
        mRequestBody = RequestBody.create(JSON, mRequestParams.toString());
        return mRequestBody;
    }

    public JsonObject getRequestParams() {
        return mRequestParams;
    }

    public void setRequestParams(JsonObject paramsjson) {
        mRequestParams = paramsjson;
    }
}
