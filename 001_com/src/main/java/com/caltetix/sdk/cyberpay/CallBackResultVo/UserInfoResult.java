package com.caltetix.sdk.cyberpay.CallBackResultVo;

import java.util.Map;

/**
 * 用户信息结果（CSDKGetUserInfo）
 */
public class UserInfoResult extends ResultBase {
    private Map<String, String> userInfo;

    public Map<String, String> getUserInfo() {
        return userInfo;
    }

    public void setUserInfo(Map<String, String> userInfo) {
        this.userInfo = userInfo;
    }
}
