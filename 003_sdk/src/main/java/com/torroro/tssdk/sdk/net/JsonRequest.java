/*
 * Collects request parameters in a Gson JsonObject and serialises them into an OkHttp request body
 * with a JSON media type.
 */
package com.torroro.tssdk.sdk.net;

import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * 构建json 请求参数
 */

public class JsonRequest {

    public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    JsonObject params = new JsonObject();
    RequestBody body;

    public JsonRequest() {

    }

    /**
     * Seeds the parameters with the app key under "display" and the platform id under "platid".
     */
    public JsonRequest(String appKey, String platid) {
        params.addProperty("display", appKey);
        params.addProperty("platid", platid);
    }

    /**
     * params is serialised at call time, so properties added later are missing from the returned
     * body; the body is also kept in the field.
     */
    public RequestBody buildBody() {
        body = RequestBody.create(JSON_TYPE, params.toString());
        return body;
    }

    /**
     * Replaces the whole parameter object, including any entries the constructor added.
     */
    public void setParams(JsonObject params) {
        this.params = params;
    }

    public JsonObject getParams() {
        return params;
    }

}
