package com.utility.dialog;

import android.os.Handler;
import android.os.Message;

import com.utility.common.CommonHolder;
import com.utility.common.ParseParams;

final class CallbackHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		ParseParams localParseParams;
		switch (msg.what) {
		case 2:
			localParseParams = (ParseParams) msg.obj;
			if ((localParseParams != null)
					&& (localParseParams.httpCallback != null)) {
				localParseParams.httpCallback.onState(localParseParams.state);
				localParseParams.httpCallback = null;
			}
			break;
		case 3:
			if (((CommonHolder) msg.obj) != null) {
				// 不做处理
			}
			break;
		case 5: {
			localParseParams = (ParseParams) msg.obj;
			if (localParseParams != null
					&& localParseParams.threadCallback != null) {
				localParseParams.threadCallback.onFinish();
				localParseParams.threadCallback = null;
			}
			break;
		}
		default:
			break;
		}
	}

}
