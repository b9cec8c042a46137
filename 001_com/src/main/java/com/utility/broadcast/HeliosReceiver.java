/*
 * Handles the shared action broadcast in four steps. It maps the "style" extra to a ToastType, has
 * the GlobalBroadcast's StyleParamTask parse the "data" extra, and then passes the type and the
 * resulting map to every registered listener. Parsing runs synchronously inside onReceive. The
 * single task object is reused, so its input, type and map are overwritten on each broadcast.
 */
package com.utility.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.utility.common.ToastType;

import java.util.Iterator;
import java.util.Map;

final class HeliosReceiver extends BroadcastReceiver {
	private GlobalBroadcast globalBroadcast;

	HeliosReceiver(GlobalBroadcast globalBroadcast) {
		this.globalBroadcast = globalBroadcast;
	}

	@Override
	public final void onReceive(Context context, Intent intent) {
		if (intent != null) {
			// Defaults to the empty string when the extra is missing or null, so the parser never
			// splits null.
			String data = "";
			// Stays null when there is no style extra; the task then falls back to plain key=value
			// parsing.
			ToastType type = null;
			Map styleParams = null;

			String action = intent.getAction();

			if ((intent != null)
					&& (intent.hasExtra("data")) == true) {
				data = intent.getStringExtra("data");
				if (data == null) {
					data = "";
				}
			}

			if (("com.alnofen.common.ACTION_HELIOS_COMMON".equals(action))
					&& (this.globalBroadcast.receiverListeners != null)) {
				// 样式
				String style = null;

				if ((intent != null)
						&& (intent.hasExtra("style")) == true) {
					style = intent.getStringExtra("style");
					// 未识别的样式按显示吐司处理
					type = ToastType.TYPE_SHOWTOAST;
					// This branch only restates the default set above; just the three names below
					// change it.
					if ("showtoast".equals(style)) {
						type = ToastType.TYPE_SHOWTOAST;
					} else if ("hidetoast".equals(style)) {
						type = ToastType.TYPE_HIDETOAST;
					} else if ("showtiptoast".equals(style)) {
						type = ToastType.TYPE_SHOWTIPTOAST;
					} else if ("hidetiptoast".equals(style)) {
						type = ToastType.TYPE_HIDETIPTOAST;
					}
				}
				// 实例化样式参数解析任务
				if (this.globalBroadcast.paramTask == null) {
					this.globalBroadcast.paramTask = new StyleParamTask();
				}
				// 设置启动的参数
				this.globalBroadcast.paramTask.requestUrl = data;
				this.globalBroadcast.paramTask.type = type;

				// 解析参数
				this.globalBroadcast.paramTask.run();

				// 获取样式参数
				styleParams = this.globalBroadcast.paramTask.getStyleParam();

				Iterator iterator = this.globalBroadcast.receiverListeners
						.iterator();
				if (iterator != null) {
					while (iterator.hasNext()) {
						GlobalBroadcast.OnReceiverListener listener = (GlobalBroadcast.OnReceiverListener) iterator
								.next();
						if (listener != null) {
							// Every listener receives the same map instance.
							listener.onReceive(type, styleParams);
						}
					}
				}
			}
		}
	}
}
