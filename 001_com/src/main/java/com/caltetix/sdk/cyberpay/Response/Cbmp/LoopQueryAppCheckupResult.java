/*
 * Wraps an AppCheckupResponse as the payload of a polled query, alongside the common response
 * fields.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 *
 * 应用初始化返回查询用
 */

public class LoopQueryAppCheckupResult extends CbmpCommonResponse {
    public AppCheckupResponse getQueryResult() {
        return queryResult;
    }

    public void setQueryResult(AppCheckupResponse queryResult) {
        this.queryResult = queryResult;
    }

    private AppCheckupResponse queryResult;
}
