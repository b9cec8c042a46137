package com.alnofen.middleware.base.utils;

import android.util.Log;

/**
 * The middleware client's debug log.
 */
public class MLog {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
