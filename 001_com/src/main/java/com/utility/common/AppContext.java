/*
 * Holds the process-wide Context and main-thread Handler in static fields and sets up shared
 * services in one step. init stores both references, then configures the singleton image loader
 * (memory and disc caching, RGB_565 bitmaps, a memory cache of a tenth of the maximum heap, a 100
 * MB disc cache), then initializes the account manager and GlobalBroadcast. Other classes read the
 * references through the getters, so init must run before any of them. After unInit, and before
 * init, both getters return null, which is why notifyDBChange and RequestTask check for null
 * before use.
 */
package com.utility.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.utility.broadcast.GlobalBroadcast;

/**
 * Function:AppContext
 */
public final class AppContext {
	private static Handler	mainHandler	= null;
	private static Context	appContext	= null;

	/**
	 * @return Context
	 */
	public static Context getContext() {
		return AppContext.appContext;
	}

	/**
	 * @return Handler
	 */
	public static Handler getHandler() {
		return AppContext.mainHandler;
	}

	/**
	 * The context is stored before the other services start, because the account manager is given
	 * the stored field rather than the parameter.
	 */
	public static void init(Context context, Handler handler) {
		AppContext.appContext = context;
		AppContext.mainHandler = handler;
		DisplayImageOptions defaultOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY).build();
		ImageLoaderConfiguration configuration = new ImageLoaderConfiguration.Builder(context).denyCacheImageMultipleSizesInMemory()
				.memoryCacheSize((int) (Runtime.getRuntime().maxMemory() / 10)).defaultDisplayImageOptions(defaultOptions).discCacheSize(100 * 1024 * 1024)
				.build();
		ImageLoader.getInstance().init(configuration);
		HeliosAccountManager.getInstance(AppContext.appContext).init();
		GlobalBroadcast.init(context);
	}
	
	public static void unInit()
	{
		AppContext.mainHandler = null;
		AppContext.appContext = null;
	}
}
