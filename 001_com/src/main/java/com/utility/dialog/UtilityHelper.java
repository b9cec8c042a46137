/*
 * Static holder for the application Context. init stores the context, then hands it to AppContext
 * along with the shared CallbackHandler, and to UnitConverter. Until init runs, getColor returns
 * -1, getString returns "" and release does nothing.
 */
package com.utility.dialog;

import android.content.Context;
import android.os.Handler;

import com.utility.account.AccountHelper;
import com.utility.common.AppContext;
import com.utility.ui.UnitConverter;

public final class UtilityHelper {
	private static Context appContext = null;

	/**
	 * Built with Handler's no-argument constructor when the class loads, so it binds to that
	 * thread's Looper.
	 */
	private static Handler callbackHandler = new CallbackHandler();

	/**
	 * 获取应用程序的上下文
	 *
	 * @return Context 应用程序的上下文
	 */
	public static Context getApplicationContext() {
		return appContext;
	}

	/**
	 * 获取颜色
	 *
	 * @param color
	 *            颜色id
	 * @return 颜色值,未初始化时返回-1
	 */
	public static int getColor(int color) {
		if (appContext != null) {
			return appContext.getResources().getColor(color);
		}
		// -1 is also the ARGB value of opaque white.
		return -1;
	}

	/**
	 * 根据字符id获取字符串
	 *
	 * @param resId
	 *            系统字符id
	 * @return String 根据系统字符id获取字符串
	 */
	public static String getString(int resId) {
		if (appContext != null) {
			return appContext.getResources().getString(resId);
		}
		return "";
	}

	/**
	 * 初始化数据,用于加载相关资源
	 *
	 * @param context
	 *            上下文
	 */
	public static void init(Context context) {
		appContext = context;
		AppContext.init(context, callbackHandler);
		UnitConverter.init(context);
	}

	/**
	 * 销毁资源
	 */
	public static void release() {
		if (appContext != null) {
			// Runs only after init has stored a context.
			AccountHelper.getInstance(appContext).release();
		}
	}
}
