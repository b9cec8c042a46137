/*
 * Shared payload for order and unsubscribe results: the order number and the app's own order
 * number, both plain strings that stay null until set, with no validation.
 */
package com.caltetix.sdk.cyberpay.CallBackResultVo;

public class CommonOrderProductResult extends ResultBase{
    /**
     * 购买订单号
     */
    private String orderNo;

    /**
     * 购买传入应用订单号
     */
    private String appOrderNo;


    public String getAppOrderNo() {
        return appOrderNo;
    }

    public void setAppOrderNo(String appOrderNo) {
        this.appOrderNo = appOrderNo;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
