package com.torroro.tssdk.sdk.utils;

/**
 * The name that the 002_tssdk files log through: {@link LogUtils2} under their method names.
 */
public class LogUtils extends LogUtils2 {

    public static void i(String msg) {
        logInfo(msg);
    }

    public static void i(String tag, String msg) {
        logInfo(tag, msg);
    }

    public static void e(String tag, String msg) {
        logError(tag, msg);
    }

    public static void debugI(String msg) {
        logInfoIfEnabled(msg);
    }
}
