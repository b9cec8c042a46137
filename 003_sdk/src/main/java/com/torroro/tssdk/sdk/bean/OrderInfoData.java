/*
 * Holds an order reply made of code, msg, cost and an OrderInfo with an order id, a QR code URL
 * and a timeout. Every field is public and also has a getter and setter, so direct access and the
 * accessors touch the same state.
 */
package com.torroro.tssdk.sdk.bean;

public class OrderInfoData extends BaseBean{
    public int code;
    public String msg;
    public OrderInfo data;
    public int cost;

    public int getCode() {
        return code;
    }

    public int getCost() {
        return cost;
    }

    public OrderInfo getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public void setData(OrderInfo data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing OrderInfoData; code outside
     * must create it as outer.new OrderInfo().
     */
    public class  OrderInfo{
        public String orderid;
        public String qrcodeurl;
        public long timeout;
        public String getOrderid() {
            return orderid;
        }
        public String getQrcodeurl() {
            return qrcodeurl;
        }
        public long getTimeout() {
            return timeout;
        }
        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }
        public void setQrcodeurl(String qrcodeurl) {
            this.qrcodeurl = qrcodeurl;
        }
        public void setTimeout(long timeout) {
            this.timeout = timeout;
        }
    }
}
