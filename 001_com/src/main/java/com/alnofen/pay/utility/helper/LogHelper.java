/*
 * Wraps android.util.Log with a global threshold: debug messages rank 1 and release messages rank
 * 2, and a message is written only if its rank is at least logLevel.
 */
package com.alnofen.pay.utility.helper;

import android.util.Log;

public class LogHelper {

	public static int logLevel = 0;
	
	public static void setLogLevel(int level) {
		logLevel = level;
	}

	
	public static void debugLog(String tag, String msg) {
		debugLog(tag,msg,1);	
	}
	
	public static void releaseLog(String tag, String msg) {
		debugLog(tag,msg,2);
	}
	
	public static void releaseError(String tag, String msg) {
		debugError(tag,msg,2);
	}

	public static int getLogLevel() {
		return logLevel;
	}

	
	/**
	 * @param logLevelPassed : 1 => Debug 2 = > Release
	 */
	private static void debugLog(String tag ,String msg, int logLevelPassed) {
		// With the default level 0 both ranks print; level 2 drops debugLog output, and 3 or
		// higher silences everything.
		if (logLevelPassed >= LogHelper.logLevel) {
			Log.i(tag, msg);
		}
	}
		
	private static void debugError(String tag ,String msg, int logLevelPassed) {
		if (logLevelPassed >= LogHelper.logLevel) {
			Log.e(tag, msg);
		}
	}
}
