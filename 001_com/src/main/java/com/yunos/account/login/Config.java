package com.yunos.account.login;

import android.util.Log;

/**
 * Debug logging of the QR sign-in, on when the "ACCOUNT" log tag is set to DEBUG.
 */
public final class Config {

	public static boolean isDebug() {
		return Log.isLoggable("ACCOUNT", Log.DEBUG);
	}
}
