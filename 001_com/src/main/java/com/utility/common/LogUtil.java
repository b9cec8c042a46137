/*
 * Gates Android log calls behind one static threshold: a call prints only when its fixed level
 * (debug 1, release 2) is at least logLevel, which starts at 0.
 */
package com.utility.common;

import android.util.Log;

public final class LogUtil {
    private static int logLevel = 0;

    private static void printLog(String tag, String msg, int level) {
        if (level >= logLevel) {
            Log.i(tag, msg);
        }
    }

    public static void debugLog(String tag, String msg) {
        printLog(tag, msg, 1);
    }

    public static int getLogLevel() {
        return logLevel;
    }

    public static void releaseError(String tag, String msg) {
        // Same check as printLog at level 2, written out so it can log at error priority.
        if (2 >= logLevel) {
            Log.e(tag, msg);
        }
    }

    public static void releaseLog(String tag, String msg) {
        printLog(tag, msg, 2);
    }

    public static void setLogLevel(int level) {
        logLevel = level;
    }
}
