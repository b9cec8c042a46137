package com.Sdk.Response;

/**
 * QueryOrder 的应答：订单状态
 */
public class OrderStateResponse extends ResponseBase {
    public int orderstatus;
    public String orderstatusdescription;
    public String apporderno;
    public String globalusercode;
    public String ordertime;
    public String paytime;
    public String productcode;
    public String extrainfo;
    public int amount;
}
