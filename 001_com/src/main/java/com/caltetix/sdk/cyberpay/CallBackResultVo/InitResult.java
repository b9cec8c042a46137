package com.caltetix.sdk.cyberpay.CallBackResultVo;

/**
 * 初始化结果（CSDKInit）
 */
public class InitResult extends ResultBase {
    /**
     * sdk授权码
     */
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
