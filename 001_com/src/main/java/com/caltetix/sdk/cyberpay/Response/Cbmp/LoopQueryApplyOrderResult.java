/*
 * Same polling wrapper as the app checkup variant, but its query result is an ApplyOrderResponse.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

public class LoopQueryApplyOrderResult extends CbmpCommonResponse {
    public ApplyOrderResponse getQueryResult() {
        return queryResult;
    }

    public void setQueryResult(ApplyOrderResponse queryResult) {
        this.queryResult = queryResult;
    }

    private ApplyOrderResponse queryResult;


}
