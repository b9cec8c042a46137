/*
 * Static logging gate over android.util.Log: each public call carries a fixed level (1 for
 * debugLog, 2 for releaseLog and releaseError) and is written only when that level is at least
 * logLevel. With the default 0 everything prints; after setLogLevel(2) debugLog is silent while
 * release messages still appear, and at 3 all output stops.
 */
package com.alnofen.pay.utils;

import android.util.Log;

/**
 * 日志输出类
 */
public class LogHelper
{
    public static int logLevel = 0;

    public static void setLogLevel(int level)
    {
        logLevel = level;
    }

    public static void debugLog(String tag, String msg)
    {
        debugLog(tag, msg, 1);
    }

    public static void releaseLog(String tag, String msg)
    {
        debugLog(tag, msg, 2);
    }

    public static void releaseError(String tag, String msg)
    {
        debugError(tag, msg, 2);
    }

    public static int getLogLevel()
    {
        return logLevel;
    }

    private static void debugLog(String tag, String msg, int level)
    {
        if (level >= logLevel)
        {
            Log.i(tag, msg);
        }
    }

    private static void debugError(String tag, String msg, int level)
    {
        if (level >= logLevel)
        {
            Log.e(tag, msg);
        }
    }
}
