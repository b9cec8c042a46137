/*
 * Reply holder with code, message, cost, and an order's id, QR URL and timeout.
 */
package com.torroro.tssdk.sdk.bean;

public class OrderInfoData {


    public int code;
    public OrderInfo data;
    public String msg;
    public int cost;

    public class OrderInfo {

        public String orderid;
        public String qrcodeurl;
        public long timeout;
    }
}
