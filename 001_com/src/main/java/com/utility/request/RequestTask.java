/*
 * Serves as a base Runnable for requests whose run and parseLocalCache do nothing here.
 * setParseParam or setThreadParseParam fill a ParseParams with a callback and a default
 * STATE_ERROR. sendMessage or sendThreadMessage then post that same object to AppContext's handler
 * and clear requestUrl. The static getters read a JSONObject key and fall back to "", false or -1
 * when the object or key is missing.
 */
package com.utility.request;

import android.os.Message;

import com.utility.common.AppContext;
import com.utility.common.InterfaceDefine;
import com.utility.common.ParseParams;
import com.utility.common.RequestState;

import org.json.JSONObject;

/**
 * Function:RequestTask
 */
public class RequestTask implements Runnable {

	private ParseParams	params		= new ParseParams();
	public String			requestUrl	= "";

	public boolean parseLocalCache()
	{
		return false;
	}

	@Override
	public void run() {
	}

	public static String getStringValue(JSONObject obj, String key) {
		if (obj != null && obj.has(key))
			return obj.optString(key);
		else
			return "";
	}

	public static boolean getBooleanValue(JSONObject obj, String key) {
		if (obj != null && obj.has(key))
			return obj.optBoolean(key);
		else
			return false;
	}

	/**
	 * -1 marks a null object or a missing key, so a stored -1 cannot be told apart from absence.
	 */
	public static int getIntValue(JSONObject obj, String key) {
		if (obj == null || !obj.has(key))
			return -1;
		return obj.optInt(key);
	}
	
	/**
	 * Posts ParseParams with what 2 and the given state. If AppContext has no handler, nothing is
	 * sent, but requestUrl is still cleared.
	 */
	public void sendMessage(RequestState state) {
		if (AppContext.getHandler() != null) {
			params.state = state;
			Message msg = Message.obtain(AppContext.getHandler(), 2, this.params);
			AppContext.getHandler().sendMessage(msg);
		}
		this.requestUrl = "";
	}

	/**
	 * Posts with what 5 and leaves the stored state unchanged.
	 */
	public void sendThreadMessage() {
		if (AppContext.getHandler() != null) {
			Message msg = Message.obtain(AppContext.getHandler(), 5, this.params);
			AppContext.getHandler().sendMessage(msg);
		}
		this.requestUrl = "";
	}

	public void setParseParam(InterfaceDefine.HttpCallback callback, String url) {
		this.params.httpCallback = callback;
		this.params.state = RequestState.STATE_ERROR;
		this.requestUrl = url;
	}

	/**
	 * eventParam is not stored, and requestUrl is reset rather than set.
	 */
	public void setThreadParseParam(InterfaceDefine.ThreadEventCallback callback, Object eventParam) {
		this.params.threadCallback = callback;
		this.params.state = RequestState.STATE_ERROR;
		this.requestUrl = "";
	}
}
