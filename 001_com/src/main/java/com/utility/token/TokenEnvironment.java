package com.utility.token;

import android.content.Context;

import com.utility.dialog.UtilityHelper;

/**
 * Sets up what the account SDK needs before its first view or token call: the application
 * context, the unit scale and the image loader.
 */
public final class TokenEnvironment {

	public static void init(Context context) {
		UtilityHelper.init(context.getApplicationContext());
	}
}
