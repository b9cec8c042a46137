/*
 * Sends JSON POST requests to a server for start parameters, app authorization, opening a web URL,
 * opening an SDK and running a command. Each public method builds a new client with
 * Client.initHttpClient, serializes a request object with Gson through toJsonString, appends an
 * endpoint name from CbmpAPIName to serverUrl and sends the static AisURL as a header.
 * queryStartParams, appAuthorize and ExcuteCMD retry only after a timeout, up to the inherited
 * HttpMaxLoopTimes attempts. openWebURL and openSDK post once and report failures through
 * InitCommonHandler.exceptionNotify when an exception report URL is known.
 */
package com.caltetix.sdk.cyberpay.HandleThread.CalteTix;

import com.cloud.cyber.Tool.Client;
import com.cloud.cyber.Tool.CyberHttpClient;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.CbmpAPIName;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Response.AppAuthorizeResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Response.Cbmp.SdkInfoForExceptionUrl;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class ApplicationServices extends CalteTixAndTerminalService {
	private static String TAG = "ApplicationServices";

	/**
	 * Static, so every instance shares it; each request reads its current value into the "AisURL"
	 * header, and until something assigns it that header is sent empty.
	 */
	public static String AisURL = "";

	/**
	 * 转化json
	 * @param obj
	 * @return
	 */
	public String toJsonString(Object obj){
		Gson gson = new GsonBuilder().create();
		return gson.toJson(obj);
	}

	/**
	 * 转化obj
	 * @return
	 */
	public Object fromJsontoObj(String jsonStr,Class<?> clazz){
		// Returns null when Gson throws, after logging, so callers must check for null; openSDK
		// relies on this to fall back to an empty report URL.
		Object obj = null;
		try{
			Gson gson = new GsonBuilder().create();
			obj = gson.fromJson(jsonStr, clazz);
		}catch(Exception e){
			e.printStackTrace();
			LogService
					.e(TAG,"fromJson error!");

		}
		return obj;
	}


	/**
	 * 查询启动参数，超时时重试
	 */
	public GetStartParamResponse queryStartParams(String serverUrl, String transStartAppParam, String appInternalParam){
		GetStartParamResponse response = null;
		try {
			CyberHttpClient client  = Client.initHttpClient();

			queryStartParamsRequest request = new queryStartParamsRequest();
			request.transStartAppParam = transStartAppParam;
			request.appInternalParam = appInternalParam;

			String data = toJsonString(request);

			Object objJson = null;
			// Counts attempts, starting at 1 for the first POST, and is compared with
			// HttpMaxLoopTimes to cap the retries.
			int nHttpLoop = 1;
			LogService.i(TAG, "QueryStartParams" + "连续第：" + nHttpLoop + "次请求");

			String urlStr = serverUrl + CbmpAPIName.cloudCyberGetStartParam;
			//添加请求头
			Map<String, String> headlist = new HashMap<String, String>();
			headlist.put("AisURL", AisURL);

			try{
				// The retry loop below runs only if this first call throws a timeout; a
				// ClientProtocolException or IOException goes straight to the outer catches with
				// no retry.
				objJson = client.doPostObjectByHeader(headlist, urlStr, data, GetStartParamResponse.class);

			}catch(CyberHttpClient.OutTimeException ote){
				LogService.e(TAG, "QueryStartParams" + "本次超时");

				//循环第一次在这判断是否需要需要继续循环
				while (objJson == null && nHttpLoop < HttpMaxLoopTimes) {
					nHttpLoop++;
					LogService.i(TAG, "QueryStartParams" + "连续第：" + nHttpLoop + "次请求");

					try{

						objJson = client.doPostObjectByHeader(headlist, urlStr, data, GetStartParamResponse.class);
					}catch (CyberHttpClient.OutTimeException e){
						LogService.e(TAG, "QueryStartParams" + "本次超时");
						continue;
					}
				} // while 循环
			}

			// Created before the null check so the failure branch has an object to carry the error
			// code; a parsed result replaces it.
			response = new GetStartParamResponse();

			if (objJson != null){
				response = (GetStartParamResponse)objJson;
			}
			else
			{
				// Reached when every attempt timed out or no object came back, so callers get
				// ErrorCode.GetCloudStartParamUnNetwork rather than null.
				response.setRetCode(ErrorCode.GetCloudStartParamUnNetwork);
				response.setDescription("queryStartParams接口调用网络连接异常或结构解析出错");
				LogService.e(TAG,"queryStartParams接口调用网络连接异常或结构解析出错");
			}
		} catch (ClientProtocolException e) {
			// ClientProtocolException extends IOException, so this catch must stay before the
			// IOException one. Both paths return null because response is assigned only after the
			// posts finish.
			LogService.e(TAG, "QueryStartParams ClientProtocolException出错：" + e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "QueryStartParams IOException出错：" + e.getMessage());
			e.printStackTrace();
		}

		return response;
	}

	/**
	 * Posts the start parameters and package name and returns the parsed AppAuthorizeResponse. It
	 * retries timeouts the same way as queryStartParams. After all timeouts it returns a response
	 * with ErrorCode.GetAppAuthNetWorkError, and after a protocol or I/O error it returns null.
	 */
	public AppAuthorizeResponse appAuthorize(String serverUrl, GetStartParamResponse.StartAppParam startAppParam, String pakageName){
		AppAuthorizeResponse response = null;
		try {

			CyberHttpClient client  = Client.initHttpClient();

			appAuthorizeRequest request = new appAuthorizeRequest();
			request.startAppParam = startAppParam;
			request.pakageName = pakageName;

			String data = toJsonString(request);

			Object objJson = null;
			int nHttpLoop = 1;
			LogService.i(TAG, "appAuthorize" + "连续第：" + nHttpLoop + "次请求");

			String urlStr = serverUrl + CbmpAPIName.cloudCyberAppAuthorize;
			//添加请求头
			Map<String, String> headlist = new HashMap<String, String>();
			headlist.put("AisURL", AisURL);

			try{
				objJson = client.doPostObjectByHeader(headlist, urlStr, data, AppAuthorizeResponse.class);

			}catch(CyberHttpClient.OutTimeException ote){
				LogService.e(TAG, "appAuthorize" + "本次超时");


				//循环第一次在这判断是否需要需要继续循环
				while (objJson == null && nHttpLoop < HttpMaxLoopTimes) {
					nHttpLoop++;
					LogService.i(TAG, "appAuthorize" + "连续第：" + nHttpLoop + "次请求");

					try{

						objJson = client.doPostObjectByHeader(headlist, urlStr, data, AppAuthorizeResponse.class);
					}catch (CyberHttpClient.OutTimeException e){
						LogService.e(TAG, "appAuthorize" + "本次超时");

						continue;
					}
				} // while 循环
			}

			response = new AppAuthorizeResponse();
			if(objJson != null){
				response = (AppAuthorizeResponse)objJson;
			}else{
				LogService.e(TAG,"流化" + "appAuthorize" + "出错：response null");
				response.setRetCode(ErrorCode.GetAppAuthNetWorkError);
				response.setDescription("appAuthorize接口调用网络连接异常或结构解析出错");
			}
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "appAuthorize ClientProtocolException出错：" + e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "appAuthorize IOException出错：" + e.getMessage());
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Returns true only when the POST finishes without a timeout or exception. The response body
	 * is parsed as a plain Object and ignored, so the server's reply does not affect the result.
	 */
	public boolean openWebURL(String serverUrl, RedirectInfo.WebInfo webInfo){
		boolean res = false;
		String exceptionUrl = "";
		try {
			if (webInfo == null){
				LogService.e(TAG,"openWebURL webInfo为空");
				return res;
			}
			// Read before the URL check so that every later failure path, including the empty-URL
			// case, can report to this address.
			exceptionUrl = webInfo.getExceptionReportURL();

			// A missing or empty target URL fails locally: the method reports to the exception URL
			// if one is set and returns false without contacting the server.
			if (webInfo.getUrl() == null || webInfo.getUrl().isEmpty()){
				LogService.e(TAG,"openWebURL URL为空");
				exceptionUrl = webInfo.getExceptionReportURL();

				if (exceptionUrl != null && !exceptionUrl.isEmpty()){
					new InitCommonHandler().exceptionNotify(exceptionUrl, "openWebURL URL地址为空");
				}
				return res;
			}

			CyberHttpClient client  = Client.initHttpClient();

			String data = toJsonString(webInfo);

			LogService.i(TAG,"openWebURL开始请求 ");

			String urlStr = serverUrl + CbmpAPIName.cloudCyberOpenWebURL;
			//添加请求头
			Map<String, String> headlist = new HashMap<String, String>();
			headlist.put("AisURL", AisURL);

			try{
				client.doPostObjectByHeader(headlist, urlStr, data, Object.class);
				res = true;
			}catch(CyberHttpClient.OutTimeException ote){
				LogService.e(TAG, "openWebURL" + "本次超时");

				if (exceptionUrl != null && !exceptionUrl.isEmpty()){
					new InitCommonHandler().exceptionNotify(exceptionUrl, "openWebURL" + "本次超时");
				}
			}

		} catch (ClientProtocolException e) {
			LogService.e(TAG, "openWebURL" + "出错ClientProtocolException：" + e.getMessage());

			if (exceptionUrl != null && !exceptionUrl.isEmpty()){
				new InitCommonHandler().exceptionNotify(exceptionUrl, "openWebURL ClientProtocolException异常");
			}else{
				LogService.e(TAG,"异常汇报地址为空无法汇报支付失败的状态3");
			}
		} catch (IOException e) {
			LogService.e(TAG, "openWebURL" + "出错IOException：" + e.getMessage());

			if (exceptionUrl != null && !exceptionUrl.isEmpty()){
				new InitCommonHandler().exceptionNotify(exceptionUrl, "openWebURL IOException异常");
			}else{
				LogService.e(TAG,"异常汇报地址为空无法汇报支付失败的状态2");
			}
			e.printStackTrace();
		} catch (Exception e) {
			LogService.e(TAG, "openWebURL" + " 未知异常：" + e.getMessage());
			if (exceptionUrl != null && !exceptionUrl.isEmpty()){
				new InitCommonHandler().exceptionNotify(exceptionUrl, "openWebURL JSONException异常");
			}else{
				LogService.e(TAG,"异常汇报地址为空无法汇报支付失败的状态1");
			}
		}

		return res;
	}

	/**
	 * Accepts any object and posts its JSON as the body. The return value follows the same rules
	 * as openWebURL: true only after a POST with no timeout or exception.
	 */
	public boolean openSDK(String serverUrl, Object obj){
		boolean res = false;
		String exceptionUrl = "";
		try {

			if (obj == null){
				LogService.e(TAG,"openSDK sdkInfo为空");
				return res;
			}

			String info = toJsonString(obj);
			// Round-trips the object through JSON into SdkInfoForExceptionUrl only to pull out its
			// exceptionReportURL, whatever the object's actual type. If that conversion fails,
			// exceptionUrl stays empty and later failures are only logged.
			SdkInfoForExceptionUrl webInfo = (SdkInfoForExceptionUrl)fromJsontoObj(info, SdkInfoForExceptionUrl.class);

			if (webInfo != null){
				exceptionUrl = webInfo.getExceptionReportURL();
			}

			CyberHttpClient client  = Client.initHttpClient();

			String data = toJsonString(obj);

			// Used only for the log line; openSDK makes a single attempt and has no retry loop.
			int nHttpLoop = 1;
			LogService.i(TAG, "openSDK" + "连续第：" + nHttpLoop + "次请求");

			String urlStr = serverUrl + CbmpAPIName.cloudCyberOpenSDK;
			//添加请求头
			Map<String, String> headlist = new HashMap<String, String>();
			headlist.put("AisURL", AisURL);

			try{
				client.doPostObjectByHeader(headlist, urlStr, data, Object.class);
				res = true;
			}catch(CyberHttpClient.OutTimeException ote){
				LogService.e(TAG, "openSDK" + "本次超时");

				if (exceptionUrl != null && !exceptionUrl.isEmpty()){
					new InitCommonHandler().exceptionNotify(exceptionUrl, "openSDK" + "本次超时");
				}
			}
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "流化" + "openSDK" + " ClientProtocolException出错：" + e.getMessage());
			if (exceptionUrl != null && !exceptionUrl.isEmpty()){
				new InitCommonHandler().exceptionNotify(exceptionUrl, "openSDK ClientProtocolException异常");
			}
		} catch (IOException e) {
			LogService.e(TAG, "流化" + "openSDK" + " IOException出错：" + e.getMessage());
			if (exceptionUrl != null && !exceptionUrl.isEmpty()){
				new InitCommonHandler().exceptionNotify(exceptionUrl, "openSDK IOException异常");
			}
			e.printStackTrace();
		} catch (Exception e) {
			LogService.e(TAG, "openSDK" + " 未知异常：" + e.getMessage());
			if (exceptionUrl != null && !exceptionUrl.isEmpty()){
				new InitCommonHandler().exceptionNotify(exceptionUrl, "openWebURL JSONException异常");
			}
		}

		return res;
	}
	
	/**
	 * Wraps the object in a cmddata field and posts it, retrying timeouts like queryStartParams.
	 * It returns nothing, so callers cannot tell whether the command reached the server; a null
	 * result is only logged.
	 */
	public void ExcuteCMD(String serverUrl, Object obj){
		try {

			CyberHttpClient client  = Client.initHttpClient();

			ExcuteCMDRequest request = new ExcuteCMDRequest();
			request.cmddata = obj;
			String data = toJsonString(request);

			Object objJson = null;
			int nHttpLoop = 1;
			LogService.i(TAG, "ExcuteCMD" + "连续第：" + nHttpLoop + "次请求");

			String urlStr = serverUrl + CbmpAPIName.cloudCyberExcuteCMD;
			//添加请求头
			Map<String, String> headlist = new HashMap<String, String>();
			headlist.put("AisURL", AisURL);

			try{
				objJson = client.doPostObjectByHeader(headlist, urlStr, data, Object.class);

			}catch(CyberHttpClient.OutTimeException ote){
				LogService.e(TAG, "ExcuteCMD" + "本次超时");

				//循环第一次在这判断是否需要需要继续循环
				while (objJson == null && nHttpLoop < HttpMaxLoopTimes) {
					nHttpLoop++;
					LogService.i(TAG, "ExcuteCMD" + "连续第：" + nHttpLoop + "次请求");

					try{
						objJson = client.doPostObjectByHeader(headlist, urlStr, data, Object.class);

					}catch (CyberHttpClient.OutTimeException e){
						LogService.e(TAG, "ExcuteCMD" + "本次超时");
						continue;
					}
				} // while 循环
			}

			if(objJson == null)
			{
				LogService.e(TAG,"ExcuteCMD" + "出错response null");
			}

		} catch (ClientProtocolException e) {
			LogService.e(TAG, "ExcuteCMD" + " ClientProtocolException出错：" + e.getMessage());
		} catch (IOException e) {
			LogService.e(TAG, "ExcuteCMD" + " IOException出错：" + e.getMessage());
			e.printStackTrace();
		}
	}

	/**
	 * Gson uses the field names as JSON keys, so renaming these fields changes the request body
	 * the server receives.
	 */
	protected class queryStartParamsRequest{
		public String transStartAppParam;
		public String appInternalParam;
	}

	/**
	 * The field name pakageName is the JSON key sent to the server, so it must stay spelled as the
	 * server expects.
	 */
	protected class appAuthorizeRequest {
		public GetStartParamResponse.StartAppParam startAppParam;
		public String pakageName;
	}

	protected class ExcuteCMDRequest
	{
		/**
		 * Serialized as the cmddata key, with the caller's object nested as its value.
		 */
		public Object cmddata;
	}
}
