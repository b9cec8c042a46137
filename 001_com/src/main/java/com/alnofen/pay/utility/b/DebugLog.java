/*
 * Logs messages at info level through android.util.Log under the given tag.
 */
package com.alnofen.pay.utility.b;

import android.util.Log;

public final class DebugLog {

    private static int level = 0;

    public static void info(final String TAG, final String message) {
        Log.i(TAG, message);
    }
    
}
