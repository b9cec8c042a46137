package com.caltetix.sdk.cyberpay.Vo;

/**
 * 应用内部参数：随 getStartParam 以 JSON 交给 com.cloud.cyber 服务
 */
public class AppInternalParam {
    private String appID;
    private String packageName;
    private int versionCode;

    public void setAppID(String appID) {
        this.appID = appID;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }
}
