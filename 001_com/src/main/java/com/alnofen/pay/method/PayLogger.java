/*
 * Thin wrapper over android.util.Log. error writes at error priority directly, while debug and
 * info pass levels 2 and 1 to logWithLevel, which writes both at info priority.
 */
package com.alnofen.pay.method;

import android.util.Log;

public final class PayLogger {
  private static int minLevel = 0;

  public static void debug(String tag, String msg) {
    logWithLevel(tag, msg, 2);
  }

  public static void error(String tag, String msg) {
    Log.e(tag, msg);
  }

  public static void info(String tag, String msg) {
    logWithLevel(tag, msg, 1);
  }

  private static void logWithLevel(String tag, String msg, int level) {
    if(level >= 0) {
      Log.i(tag, msg);
    }
  }
}
