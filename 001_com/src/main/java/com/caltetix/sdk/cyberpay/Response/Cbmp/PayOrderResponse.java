/*
 * Pay order reply made of the common response fields plus one RedirectInfo, which argsEnable can
 * check before use.
 */
package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 * 支付订单
 */

public class PayOrderResponse  extends CbmpCommonResponse{
    private RedirectInfo redirectInfo;
    public RedirectInfo getRedirectInfo() {
        return redirectInfo;
    }

    public void setRedirectInfo(RedirectInfo redirectInfo) {
        this.redirectInfo = redirectInfo;
    }
    
}
