package com.caltetix.sdk.cyberpay.Response;

import com.caltetix.sdk.cyberpay.Response.Cbmp.CbmpCommonResponse;

/**
 * 应用授权（CyberAppService/appAuthorize）：授权码
 */
public class AppAuthorizeResponse extends CbmpCommonResponse {
    private String authCode;

    public String getAuthCode() {
        return authCode;
    }
}
