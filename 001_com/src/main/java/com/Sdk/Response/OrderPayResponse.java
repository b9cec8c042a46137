package com.Sdk.Response;

/**
 * OrderPay 的应答：只有结果码与描述
 */
public class OrderPayResponse extends ResponseBase {
}
