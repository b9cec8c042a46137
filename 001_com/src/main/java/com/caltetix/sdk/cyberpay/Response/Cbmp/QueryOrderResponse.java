/*
 * Order query reply carrying order details as a string-to-string map. setOrderInfo fills the map
 * that getData returns.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

import java.util.Map;

/**
 *
 * 查询订单
 */

public class QueryOrderResponse extends CbmpCommonResponse{
    private Map<String,String>data;

    public Map<String, String> getData() {
        return data;
    }

    public void setOrderInfo(Map<String, String> data) {
        this.data = data;
    }

}
