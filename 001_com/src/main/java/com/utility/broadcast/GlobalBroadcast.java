/*
 * Singleton that sends and receives broadcasts on one fixed action string, carrying "style" and
 * "data" string extras. init must store a Context before any send, start or stop call, because
 * those methods use the static appContext directly. startHeliosBroadcast registers the shared
 * HeliosReceiver. That receiver reads receiverListeners and paramTask from this instance and
 * notifies each listener. stopHeliosBroadcast unregisters it. Listeners are kept in a set, so
 * adding the same listener twice leaves one entry.
 */
package com.utility.broadcast;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.utility.common.ToastType;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 全局广播单件类
 */
public final class GlobalBroadcast {
	private static Context appContext;
	private static GlobalBroadcast instance;
	/**
	 * Created lazily by HeliosReceiver on the first broadcast and reused for every later one.
	 */
	StyleParamTask paramTask;
	private IntentFilter filter = new IntentFilter("com.alnofen.common.ACTION_HELIOS_COMMON");;
	private HeliosReceiver receiver = new HeliosReceiver(this);;
	/**
	 * Package-visible so HeliosReceiver can iterate it; being a HashSet, listeners are notified in
	 * no defined order.
	 */
	Set receiverListeners = new HashSet();

	// 构造器私有化(单例模式)
	private GlobalBroadcast() {
	}

	/**
	 * 获取工具类的类实例
	 * 
	 * @return 全局广播实例
	 */
	public static synchronized GlobalBroadcast getInstance() {
		if (instance == null) {
			instance = new GlobalBroadcast();
		}
		return instance;
	}

	public static void init(Context context) {
		// Stored statically, so it is shared by every caller of getInstance.
		appContext = context;
	}

	/**
	 * 添加监听接口
	 * 
	 * @param listener
	 *        监听接口
	 */
	public final void addReceiverListener(OnReceiverListener listener) {
		if ((this.receiverListeners != null) && (listener != null)) {
			this.receiverListeners.add(listener);
		}
	}

	/**
	 * 清空监听接口
	 */
	public final void clearReceiverListener() {
		if (this.receiverListeners != null) {
			this.receiverListeners.clear();
		}
	}

	/**
	 * 移除监听接口
	 * 
	 * @param listener
	 *        监听接口
	 */
	public final void removeReceiverListener(OnReceiverListener listener) {
		if ((this.receiverListeners != null) && (listener != null)) {
			this.receiverListeners.remove(listener);
		}
	}

	/**
	 * 发送广播
	 * 
	 * @param style
	 *        样式
	 * @param data
	 *        参数
	 */
	public final void sendHeliosBroadcast(String style, String data) {
		Intent intent = new Intent();
		intent.setAction("com.alnofen.common.ACTION_HELIOS_COMMON");
		intent.putExtra("style", style);
		intent.putExtra("data", data);
		appContext.sendBroadcast(intent);
	}

	/**
	 * 注册广播
	 */
	public final void startHeliosBroadcast() {
		if (this.receiver != null) {
			// The filter accepts only the same action that sendHeliosBroadcast sets, so this
			// instance hears its own broadcasts.
			appContext.registerReceiver(this.receiver, this.filter);
		}
	}

	/**
	 * 注销广播
	 */
	public final void stopHeliosBroadcast() {
		if (this.receiver != null) {
			appContext.unregisterReceiver(this.receiver);
		}
	}

	/**
	 * 广播监听接口
	 */
	public static interface OnReceiverListener {
		void onReceive(ToastType type, Map params);
	}

}
