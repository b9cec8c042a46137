package com.Sdk.Response;

/**
 * 2.0 接口应答的公共部分：resultcode 与 resultdescription
 */
public class ResponseBase {
    public int resultcode;
    public String resultdescription;
}
