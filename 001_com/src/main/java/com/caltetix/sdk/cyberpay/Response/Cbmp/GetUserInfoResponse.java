package com.caltetix.sdk.cyberpay.Response.Cbmp;

import java.util.Map;

/**
 * 获取用户信息
 */
public class GetUserInfoResponse extends CbmpCommonResponse {
    private Map<String, String> userInfo;

    public Map<String, String> getUserInfo() {
        return userInfo;
    }
}
