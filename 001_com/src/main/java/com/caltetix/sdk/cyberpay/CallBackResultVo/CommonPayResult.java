package com.caltetix.sdk.cyberpay.CallBackResultVo;

import java.util.Map;

/**
 * 支付与结算结果的公共部分：订单号和查询订单返回的订单信息
 */
public class CommonPayResult extends ResultBase {
    private String orderNo;
    private Map<String, String> paramMap;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Map<String, String> getParamMap() {
        return paramMap;
    }

    public void setParamMap(Map<String, String> paramMap) {
        this.paramMap = paramMap;
    }
}
