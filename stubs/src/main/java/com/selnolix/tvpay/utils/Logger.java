/*
 * Stand-in for the Selnolix TV pay SDK's log (outside code, not rebuilt here).
 */
package com.selnolix.tvpay.utils;

import android.util.Log;

public class Logger {

    public static void log(String message) {
        Log.i("SelnolixPay", message);
    }
}
