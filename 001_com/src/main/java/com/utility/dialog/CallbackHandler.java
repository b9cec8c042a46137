/*
 * Handler that UtilityHelper passes to AppContext.init. It delivers results on the handler's
 * thread: what 2 calls httpCallback.onState with the stored state, and what 5 calls
 * threadCallback.onFinish. what 3 is ignored.
 */
package com.utility.dialog;

import android.os.Handler;
import android.os.Message;

import com.utility.common.CommonHolder;
import com.utility.common.ParseParams;

final class CallbackHandler extends Handler {
	@Override
	public final void handleMessage(Message msg) {
		ParseParams params;
		switch (msg.what) {
		case 2:
			params = (ParseParams) msg.obj;
			if ((params != null)
					&& (params.httpCallback != null)) {
				params.httpCallback.onState(params.state);
				// Cleared after the call, so resending the same params does not fire the callback
				// again.
				params.httpCallback = null;
			}
			break;
		case 3:
			if (((CommonHolder) msg.obj) != null) {
				// 不做处理
			}
			break;
		case 5: {
			params = (ParseParams) msg.obj;
			if (params != null
					&& params.threadCallback != null) {
				params.threadCallback.onFinish();
				params.threadCallback = null;
			}
			break;
		}
		default:
			break;
		}
	}

}
