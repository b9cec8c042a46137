package com.Sdk.Response;

/**
 * ProductOrderAsyn 的应答：CBMP 订单号
 */
public class ProductOrderResponse extends ResponseBase {
    public String cbmporderno;
}
