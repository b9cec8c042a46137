package com.cloud.cyber.popwindowmanager.updateapk;

/**
 * Json 解析
 **/

public class TerminalVersionInfo {
    /**
     * 是否可以强制更新 0：不可以  1：可以
     */
    int updateMode;
    /**
     * apk下载的地址
     */
    String downloadUrl;
    /**
     * apk的包名
     */
    String packageName;

    /**
     * 显示在通知的apk名字
     */
    String appName;

}
