/*
 * Opens a web window activity and relays its outcome to a single caller-supplied callback held in
 * static fields. popWebviewWindow parks the callback in a temporary slot, and updateCallBack must
 * then promote it to the active slot. Only the active callback receives webviewTerminalCmdNotify
 * and webviewPopWindowCloseNotify. The close notification clears both slots, so later
 * notifications reach no callback until the next open-and-update cycle.
 */
package com.cloud.cyber;

import android.content.Context;
import android.content.Intent;

import com.cloud.cyber.logservice.LogService;
import com.cloud.cyber.popwindowmanager.PopWindowActivity;

/**
 * 弹出Webview窗口，并把窗口的结果回传给调用方
 */
public class PopWindowManager {

	private static String TAG = "PopWindowManager";
	/**
	 * 当前使用的回调
	 */
	private static IPopWindowResult _callback;
	/**
	 * 临时回调，当窗口弹出的时候，把回调存在这个地方，调用updateCallBack时填充到_callback
	 */
	private static IPopWindowResult _tempcallback;
	
	/**
	 * 打开SDK手机窗口
	 * @param context 上下文对象
	 * @param data_url 窗口地址
	 * @param width 窗口宽度
	 * @param height 窗口高度
	 * @param privateParam 私有文本参数，被原文带回
	 * @param callBack 回调
	 */
	public static void popWebviewWindow(Context context,String data_url,int width, int height,String privateParam,IPopWindowResult callBack) {
		LogService.i(TAG, "popWebviewWindow");
		// Not active yet: until updateCallBack runs, notifications still go to the previous
		// callback, or to none.
		_tempcallback = callBack;
		Intent intent = new Intent(context, PopWindowActivity.class);
		// NEW_TASK is needed when the context is not an activity, such as an application context.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.putExtra("url", data_url);
		intent.putExtra("width", width);
		intent.putExtra("height", height);
		intent.putExtra("privateParam", privateParam);
		context.startActivity(intent);
	}
	
	/**
	 * 把临时回调设为当前回调，并清空临时回调
	 */
	public static void updateCallBack() {
		LogService.i(TAG, "updateCallBack");
		// Calling this twice without a new popWebviewWindow in between sets the active callback to
		// null, because the first call emptied the temporary slot.
		_callback = _tempcallback;
		_tempcallback = null;
	}

	public static void ondestry() {
		LogService.i(TAG, "ondestry");
		_callback = null;
		_tempcallback = null;
	}

	/**
	 * SDK手机窗口关闭调用的通知。
	 * privateParam：私有文本参数，被原文带回
	 * notifyData：其它回传数据，例如部份模块的处理结果
	 */
	public static void webviewPopWindowCloseNotify(int result_code, String privateParam,String notifyData) {
		LogService.i(TAG, "webviewPopWindowCloseNotify");
		if (_callback != null) {
			try {
				// 回调对象可能已被销毁，所以捕获异常
				_callback.webviewPopWindowClose(result_code, privateParam,notifyData);
			} catch (Exception e) {
				LogService.e(TAG, "webviewPopWindowCloseNotify 调用失败 对象可能已被销毁");
			}

		}
		// Runs whether or not a callback existed or threw, which ends the cycle; command
		// notifications, by contrast, leave the callback in place.
		ondestry();
	}
	
	/**
	 * SDK手机窗口通知Webview端产生了某关键命令事件
	 * 
	 * @param cmdType 命令类型
	 * @param cmdData 关键命令数据
	 */
	public static void webviewTerminalCmdNotify(String cmdType,String cmdData) {
		LogService.i(TAG, "webviewTerminalCmdNotify");
		if (_callback != null) {
			try {
				// 回调对象可能已被销毁，所以捕获异常
				_callback.webviewTerminalCmd(cmdType, cmdData);
			} catch (Exception e) {
				LogService.e(TAG, "webviewTerminalCmdNotify 调用失败 对象可能已被销毁");
			}
		}
	}
	
	public interface IPopWindowResult {
		public void webviewPopWindowClose(int result_code, String privateParam,String notifyData);
		public void webviewTerminalCmd(String cmdType, String cmdData);
	}

}
