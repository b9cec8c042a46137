package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 * 下单：订单号在 data 中，或是一个跳转
 */
public class ApplyOrderResponse extends CbmpCommonResponse {
    private OrderData data;
    private RedirectInfo redirectInfo;

    public OrderData getData() {
        return data;
    }

    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public class OrderData {
        private String orderNo;
        private String appOrderNo;

        public String getOrderNo() {
            return orderNo;
        }

        public String getAppOrderNo() {
            return appOrderNo;
        }
    }
}
