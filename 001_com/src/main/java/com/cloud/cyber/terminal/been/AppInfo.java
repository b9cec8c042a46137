package com.cloud.cyber.terminal.been;

/**
 * 已安装或已下载 apk 的信息，以 json 返回给 js
 */
public class AppInfo {
    private String appName;
    private String packageName;
    private int versionCode;
    private String versionName;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }
}
