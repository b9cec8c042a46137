/*
 * Holds one API response as a code, a message, a data payload and a status value, all fixed at
 * construction.
 */
package com.torroro.tssdk.sdk.net;

import org.json.JSONObject;

/**
 * 存储 api请求返回的结果.
 */

public class ApiResult {


    private final int code;

    private final String message;

    private final Object data;

    private final int status;


    public ApiResult(int code, String message, Object data, int status) {

        this.code = code;
        this.message = message;
        this.data = data;
        this.status = status;
    }

    /**
     * Convenience form for JSON payloads, with the status set to 0.
     */
    public ApiResult(int code, String message, JSONObject data) {

        this.code = code;
        this.message = message;
        this.data = data;
        this.status = 0;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public Object getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }
}
