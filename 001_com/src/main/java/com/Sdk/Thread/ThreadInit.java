/*
 * Initialises the payment SDK on a worker thread. It reads the service address from a content
 * provider, fetches startup parameters from that address, parses them and passes them to
 * ApplicationServices.initServer. Every outcome, including any exception, ends as one InitResult
 * posted to the handler with what set to 1.
 */
package com.Sdk.Thread;

import android.app.Activity;
import android.content.ContentResolver;
import android.net.Uri;
import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.AsyncTask.JsonDataParser;
import com.Sdk.Response.QueryStartParamsResponse;
import com.Sdk.Vo.cbmpparam;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Tool.ContentProvideTool;

import java.util.Locale;

public class ThreadInit extends Thread {
	private static final String AUTHORITY = "com.cloud.androidserviceauto.AndroidSdkProvider";
	private static final String IP_ADDR = "ip_addr";
	private static String TAG = "ThreadInit";
	Activity _activity;
	private MyHandler _handler;
	private cbmpparam _cbmpParam;

	public ThreadInit(Activity activity, MyHandler handler) {
		this._activity = activity;
		this._handler = handler;
	}

	@Override
	public void run() {
		InitResult result = new InitResult();
		Message msg = this._handler.obtainMessage();
		msg.what = 1;
		try {
			ApplicationServices appServers = new ApplicationServices();
			ContentResolver contentResolver = _activity.getContentResolver();
			Uri uri = Uri.parse("content://" + AUTHORITY + "/ipaddr/1");
			String AppServiceUrl = new ContentProvideTool().getServiceUrl(contentResolver, uri, IP_ADDR);
			// A missing or empty address stops initialisation with GetContentproviderAddrNull, and
			// no network call is made.
			if (AppServiceUrl == null || AppServiceUrl.equals("")) {
				result.setResultCode(ErrorCode.GetContentproviderAddrNull);
				result.setDescription("2.0paysdk无法获取应用集成服务地址 uri:" + uri);
				LogService.e(TAG, "2.0sdk 获取应用集成服务地址初始化失败。请检查Uri:" + uri + "是否存在。");
			} else {
				AppServiceUrl = AppServiceUrl.toLowerCase(Locale.US);
				if (!AppServiceUrl.startsWith("http://") && !AppServiceUrl.startsWith("https://")) {
					AppServiceUrl = "http://" + AppServiceUrl;
				}
				QueryStartParamsResponse ParamsResponse = appServers.QueryStartParams(AppServiceUrl);
				// The payload is checked before the result code. A response with no payload
				// reports InitUnkonownException even if the server sent its own error code.
				if (ParamsResponse == null || ParamsResponse.getCbmpparam() == null
						|| ParamsResponse.getCbmpparam().equals("")) {
					result.setResultCode(ErrorCode.InitUnkonownException);
					result.setDescription("2.0paysdk从应用服务器获取启动参数失败");
					LogService.e(TAG, "2.0sdk 从应用集成服务器获取启动参数失败");
				} else {
					if (ParamsResponse.resultcode != 0) {
						result.setResultCode(ParamsResponse.resultcode);
						result.setDescription("2.0paysdk" + ParamsResponse.resultdescription);
						LogService.e(TAG, "2.0sdk 从应用集成服务器获取启动参数失败 resultcode:" + ParamsResponse.resultcode);
					} else {
						// initServer is called only on this path, so the shared server parameters
						// stay unset after any failure.
						_cbmpParam = JsonDataParser.cbmpparamFromJson(ParamsResponse.getCbmpparam());
						ApplicationServices.initServer(_cbmpParam);
						result.setResultCode(0);
						result.setDescription("2.0paysdk初始化完成");
						LogService.i(TAG, "2.0sdk 初始化加载数据完成");

					}
				}
			}
			LogService.d("ThreadInit", "初始化接口：" + result.getDescription());
		} catch (Exception e) {
			result.setResultCode(ErrorCode.InitUnkonownException);
			result.setDescription("2.0paysdk从应用服务器获取启动参数未知异常");
			LogService.e("ThreadInit", "出现异常：" + e.getMessage());
		}

		msg.obj = result;
		this._handler.sendMessage(msg);
	}

}
