package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 * 获取访问令牌
 */
public class GetAccessTokenResponse extends CbmpCommonResponse {
    private String accessToken;

    public String getAccessToken() {
        return accessToken;
    }
}
