/*
 * Filters Log output by comparing logLevel with a fixed threshold per method, and each method
 * prints when logLevel is at least its own constant. The order runs DEBUG, INFO, WARN, ERROR,
 * VERBOSE, so at LEVEL_WARN debug, info and warn messages print while error and verbose ones are
 * dropped. LEVEL_OFF silences all of them and the default LEVEL_VERBOSE prints everything.
 * logInfoIfEnabled ignores the level and checks only debugEnabled.
 */
package com.torroro.tssdk.sdk.utils;

import android.util.Log;

/**
 * 辅助类
 */
public class LogUtils2 {
    // 日志输出级别NONE
    public static final int LEVEL_OFF = 0;
    // 日志输出级别D
    public static final int LEVEL_DEBUG = 1;
    // 日志输出级别I
    public static final int LEVEL_INFO = 2;
    // 日志输出级别W
    public static final int LEVEL_WARN = 3;
    // 日志输出级别E
    public static final int LEVEL_ERROR = 4;
    // 日志输出级别V
    public static final int LEVEL_VERBOSE = 5;
    private static final String TAG = "VCSDK";
    static boolean debugEnabled = true;
    private static int logLevel = LEVEL_VERBOSE;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void setLogLevel(int logLevel) {
        LogUtils2.logLevel = logLevel;
    }

    public static void logDebug(String msg) {
        if (getLogLevel() >= LEVEL_DEBUG) {
            Log.d(TAG, msg);
        }
    }

    /**
     * Logs under the caller's tag instead of the fixed one, because the parameter shadows the TAG
     * field.
     */
    public static void logInfo(String TAG, String msg) {
        if (getLogLevel() >= LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void logInfoIfEnabled(String msg) {
        if (debugEnabled) {
            Log.i(TAG, msg);
        }
    }
    public static void logError(String TAG, String msg) {
        if (getLogLevel() >= LEVEL_ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void logInfo(String msg) {
        if (getLogLevel() >= LEVEL_INFO) {
            Log.i(TAG, msg);
        }
    }

    public static void logWarn(String msg) {
        if (getLogLevel() >= LEVEL_WARN) {
            Log.w(TAG, msg);
        }
    }

    public static void logErrorDefault(String msg) {
        if (getLogLevel() >= LEVEL_ERROR) {
            Log.e(TAG, msg);
        }
    }

    public static void logVerbose(String msg) {
        if (getLogLevel() >= LEVEL_VERBOSE) {
            Log.v(TAG, msg);
        }
    }
}
