/*
 * Runs terminal SDK initialization as a chain of asynchronous steps: fetch start parameters from a
 * remote Android service, authorize the app, obtain an access token, then run an app checkup.
 * queryStartParams and appAuthorize pass their requests to AndroidServerManager together with the
 * inner ServiceCallBack. If the service is still connecting, serviceConnect later replays
 * whichever call currentMethodName records. Parsed start and cloud parameters are stored on
 * CalteTixAndTerminalService, where the token and checkup threads read them back. Failures are
 * posted to the supplied MyHandler as what = 1 messages carrying an InitResult, and the token and
 * checkup steps receive the same handler.
 */
package com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Message;

import com.cloud.cyber.PaySdkSetting;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.caltetix.sdk.cyberpay.Tool.AddSHA1;
import com.caltetix.sdk.cyberpay.Vo.AppInternalParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class TerminalInitHandler {
	private static String TAG = "TerminalInitHandler";
	private Activity _context;
	private MyHandler _handler;
	private String appid;
	private String appkey;
	private AppInternalParam appInternalParam;
	private ServiceCallBack serviceCallBack;
	private String transStartAppParam;
	/**
	 * Holds the arguments of the latest appAuthorize call, so a connect replay and
	 * getAccessTokenThread can reuse them.
	 */
	private AppAuthorizeServiceConnectCallBackArgs appAuthorizeServiceConnectCallBackArgs;

	/**
	 * Builds the AppInternalParam sent with queryStartParams from the app id, package name and
	 * version code. If the package lookup throws, versionCode is left unset and only an error is
	 * logged.
	 */
	public TerminalInitHandler(Activity context, MyHandler handler,String _appid, String _appkey, String _transStartAppParam) {
		_context = context;
		_handler = handler;
		this.appid = _appid;
		this.appkey = _appkey;
		this.transStartAppParam = _transStartAppParam;
		appInternalParam = new AppInternalParam();
		appInternalParam.setAppID(_appid);
		serviceCallBack = new ServiceCallBack();
		String packagename = context.getPackageName();
		appInternalParam.setPackageName(packagename);
		try {
			PackageInfo pi = context.getPackageManager().getPackageInfo(packagename, 1);
			if (pi != null) {
				int versionCode = pi.versionCode;
				appInternalParam.setVersionCode(versionCode);
			}
		} catch (PackageManager.NameNotFoundException e) {
			LogService.e(TAG, "终端环境初始化上下文不正确:" + e.toString());
		}
	}

	/**
	 * Serializes appInternalParam to JSON and hands it to the service along with
	 * transStartAppParam. On success the answer arrives in getStartParamCallBack, and on
	 * isConnectService the call is repeated from serviceConnect. unenableConnectService is
	 * reported at once as InitArgUnBindService, and any other state does nothing.
	 */
	public void queryStartParams() {
		LogService.i(TAG, "开始获取接入参数currentThreadName:" + Thread.currentThread().getName());
		Gson gson = new GsonBuilder().create();
		String appInternalParamJson = gson.toJson(appInternalParam);
		AndroidServerManager.FunctionCallState state = AndroidServerManager.getInistance(_context)
				.queryStartParams(transStartAppParam, appInternalParamJson, serviceCallBack);
		if (state == AndroidServerManager.FunctionCallState.success) {
			LogService.i(TAG, "正在获取接入参数");
		} else if (state == AndroidServerManager.FunctionCallState.isConnectService) {
			LogService.i(TAG, "queryStartParams正在连接androidservice...");
		} else if (state == AndroidServerManager.FunctionCallState.unenableConnectService) {
			InitResult result = new InitResult();
			Message msg = _handler.obtainMessage();
			msg.what = 1;
			result.setResultCode(ErrorCode.InitArgUnBindService);
			result.setDescription("初始化时获取接入参数远程调用失败");
			msg.obj = result;
			_handler.sendMessage(msg);
			LogService.e(TAG, "初始化时获取接入参数远程调用失败");
		}
	}

	/**
	 * Receives the remote service's answers and connect notification, and advances the init chain
	 * from each one.
	 */
	public class ServiceCallBack implements IServiceCallBack {
		private AndroidServerManager.MethodName currentMethodName;

		@Override
		public void serviceConnect() {
			LogService.i(TAG, "serviceConnect:currentThreadName" + Thread.currentThread().getName());
			// A currentMethodName other than queryStartParams, including null, replays
			// appAuthorize with the URL and JSON saved in appAuthorizeServiceConnectCallBackArgs.
			if (currentMethodName == AndroidServerManager.MethodName.queryStartParams) {
				queryStartParams();
			} else {
				appAuthorize(appAuthorizeServiceConnectCallBackArgs.cbmpServiceUrl, appAuthorizeServiceConnectCallBackArgs.startAppParamJson);
			}

		}

		// 获取接入参数的service返回方法
		@Override
		public void getStartParamCallBack(int returnCode, String returnDesc, String startAppParamJson, String cloudParamJson) {
			LogService.i(TAG, "开始解析接入参数returnCode：" + returnCode + ";returnDesc:" + returnDesc + ";startAppParamJson:" + startAppParamJson + ";cloudParamJson:" + cloudParamJson);
			// Swaps the outer serviceCallBack for a fresh instance before continuing, so the
			// appAuthorize call below registers a callback whose currentMethodName starts at null.
			serviceCallBack = new ServiceCallBack();
			InitResult result = new InitResult();
			Message msg = _handler.obtainMessage();
			msg.what = 1;
			// A non-zero service code is passed through unchanged as the result code.
			if (returnCode != 0) {
				result.setResultCode(returnCode);
				result.setDescription(returnDesc);
				if (returnCode == 73201009) {//强制升级 关闭当前activity
					// The host Activity is finished before the error message is posted to the
					// handler.
					_context.finish();
					LogService.e(TAG, "强制升级失败 强制结束apk 错误码：" + returnCode);
				} else {
					LogService.e(TAG, "获取完启动参数service返回失败 returnCode=" + returnCode);
				}
			} else if (startAppParamJson == null || startAppParamJson.isEmpty() || cloudParamJson == null || cloudParamJson.isEmpty()) {
				result.setResultCode(ErrorCode.GetStartParamCbmpUrlNull);
				result.setDescription("getStartParam返回的数据不完整");
				LogService.e(TAG, "获取完启动参数返回的数据不完整");
			} else {
				Gson gson = new GsonBuilder().create();
				GetStartParamResponse.StartAppParam startAppParam;
				GetStartParamResponse.CloudParam cloudParam;
				try {
					startAppParam = gson.fromJson(startAppParamJson, GetStartParamResponse.StartAppParam.class);
					cloudParam = gson.fromJson(cloudParamJson, GetStartParamResponse.CloudParam.class);
				} catch (JsonSyntaxException e) {
					result.setResultCode(ErrorCode.GetStartParamCbmpUrlNull);
					result.setDescription("json解析异常请查看json串是否正确startAppParamJson：" + startAppParamJson + ";cloudParamJson：" + cloudParamJson);
					msg.obj = result;
					_handler.sendMessage(msg);
					LogService.e(TAG, "json解析异常请查看json串是否正确startAppParamJson：" + startAppParamJson + ";cloudParamJson：" + cloudParamJson);
					// Returns early because the message is already sent here; falling through
					// would post a second one at the shared exit.
					return;
				}

				if (cloudParam != null) {
					// All four service URLs are overwritten with the CBMP base URL, so the
					// session-URL test below effectively checks that base URL.
					cloudParam.setAppSessionSvcBaseUrl(cloudParam.getCyberCBMPSvcBaseUrl());
					cloudParam.setLogPrintSvcUrl(cloudParam.getCyberCBMPSvcBaseUrl());
					cloudParam.setPaySvcBaseUrl(cloudParam.getCyberCBMPSvcBaseUrl());
					cloudParam.setUpdateSvcUrl(cloudParam.getCyberCBMPSvcBaseUrl());
				}

				// Initialization continues only with a non-empty UserID in terminalParam and a
				// non-empty session URL; anything else falls through to the incomplete-data
				// result.
				if (startAppParam == null || startAppParam.getTerminalParam() == null || startAppParam.getTerminalParam().get("UserID") == null || startAppParam.getTerminalParam().get("UserID").isEmpty() || cloudParam == null || cloudParam.getAppSessionSvcBaseUrl() == null || cloudParam.getAppSessionSvcBaseUrl().isEmpty()) {
					result.setResultCode(ErrorCode.GetStartParamCbmpUrlNull);
					result.setDescription("getStartParam返回的数据不完整");
				} else {
					// Stored before authorizing, because the token thread and its retry read these
					// values back from CalteTixAndTerminalService.
					CalteTixAndTerminalService.setCloudParam(cloudParam);
					CalteTixAndTerminalService.setStartAppParam(startAppParam);
					LogService.i(TAG, "获取完启动参数后开启授权检测流程");
					appAuthorize(cloudParam.getAppSessionSvcBaseUrl(), startAppParamJson);
					// Returns so the failure message at the shared exit is not sent; later results
					// come from the authorization chain.
					return;
				}
			}
			// Shared exit for the non-zero code, missing-JSON and failed-validation branches.
			msg.obj = result;
			_handler.sendMessage(msg);
			LogService.e(TAG, "初始化时获取接入参数由于异常提前结束");
		}

		// 初始化回调获取调用者授权码的返回方法
		@Override
		public void appAuthorizeCallBack(int returnCode, String returnDesc, String authCode) {
			InitResult result = new InitResult();
			Message msg = _handler.obtainMessage();
			msg.what = 1;
			if (returnCode != 0) {
				result.setResultCode(returnCode);
				result.setDescription(returnDesc);
				LogService.e(TAG, "初始化接口应用授权service返回失败returnDesc：" + result.getDescription());
				msg.obj = result;
				_handler.sendMessage(msg);
			} else {
				if (authCode == null || authCode.isEmpty()) {
					result.setResultCode(ErrorCode.GetAppAuthError);
					result.setDescription("终端service返回的数据结构不完整");
					LogService.e(TAG, "返回调用者授权码，service返回的authCode为空");
					msg.obj = result;
					_handler.sendMessage(msg);
				} else {
					LogService.i(TAG, "appAuthorize 结束授权 开启获取accesstoken流程");
					new getAccessTokenThread(authCode).start();
				}
			}
		}

		@Override
		public void setCurrentMethodName(AndroidServerManager.MethodName currentmethodname) {
			this.currentMethodName = currentmethodname;
		}
	}

	private class AppAuthorizeServiceConnectCallBackArgs {
		public String cbmpServiceUrl;
		public String startAppParamJson;
	}

	/**
	 * Exchanges the authorization code for an access token. The URL and JSON field initializers
	 * copy whatever appAuthorize last saved, at the moment the thread is constructed.
	 */
	private class getAccessTokenThread extends Thread {
		private String auth_sign;
		private String auth_code;
		private String cbmpServiceUrl = appAuthorizeServiceConnectCallBackArgs.cbmpServiceUrl;
		private String startAppParamJson = appAuthorizeServiceConnectCallBackArgs.startAppParamJson;

		public getAccessTokenThread(String _auth_code) {
			this.auth_code = _auth_code;
			// The signature is computed on the constructing thread, before start is called.
			this.auth_sign = getAuthSign(_auth_code);
		}

		@Override
		public void run() {
			try {
				InitCommonHandler initCommonHandler = new InitCommonHandler();
				// 通道类型 在此写死不由调用者传入
				int ChannelType = 1;

				// If the token is reported out of date, appAuthorizeRetry restarts authorization
				// with the session URL from the stored cloud parameters.
				initCommonHandler.getAccessToken(cbmpServiceUrl, appid, ChannelType, auth_code, auth_sign, CalteTixAndTerminalService.getStartAppParam(), new InitCommonHandler.AccessTokenOutDate() {
					@Override
					public void appAuthorizeRetry() {
						GetStartParamResponse.CloudParam cloudParam = CalteTixAndTerminalService.getCloudParam();
						appAuthorize(cloudParam.getAppSessionSvcBaseUrl(), startAppParamJson);
					}
				}, _context.getApplicationContext(), _handler);
			} catch (Exception e) {
				InitResult result = new InitResult();
				Message msg = _handler.obtainMessage();
				msg.what = 1;
				result.setResultCode(ErrorCode.GetAccessTokenUnknownException);
				result.setDescription("获取accessToken 未知异常");
				msg.obj = result;
				_handler.sendMessage(msg);
			}
		}
	}

	/**
	 * Runs the app checkup with an already cached token string. On token expiry it reruns
	 * appAuthorize with the same URL and JSON.
	 */
	private class appCheckupThread extends Thread {
		private String cbmpServiceUrl;
		private String startAppParamJson;
		private String accesstokenAndopenusercode;

		public appCheckupThread(String _cbmpServiceUrl, String _startAppParamJson, String _accesstokenAndopenusercode) {
			this.cbmpServiceUrl = _cbmpServiceUrl;
			this.startAppParamJson = _startAppParamJson;
			this.accesstokenAndopenusercode = _accesstokenAndopenusercode;
		}

		@Override
		public void run() {
			{
				InitCommonHandler initCommonHandler = new InitCommonHandler();
				// 运行模式 在此写死不由调用者传入
				int runMode = 1;

				initCommonHandler.appCheckup(cbmpServiceUrl, appid, accesstokenAndopenusercode, CalteTixAndTerminalService.getStartAppParam(), new InitCommonHandler.AccessTokenOutDate() {
					@Override
					public void appAuthorizeRetry() {
						appAuthorize(cbmpServiceUrl, startAppParamJson);
					}
				}, CalteTixAndTerminalService.getTransID(), runMode, _context.getApplicationContext(), _handler);
			}
		}
	}

	/**
	 * Chooses between full authorization and a direct checkup, depending on whether PaySdkSetting
	 * holds a non-empty value under the app id.
	 */
	private void appAuthorize(String cbmpServiceUrl, String startAppParamJson) {
		LogService.i(TAG, "appAuthorize");
		InitResult result = new InitResult();
		Message msg = _handler.obtainMessage();
		msg.what = 1;
		String accesstokenAndopenusercode = PaySdkSetting.getSetting(_context.getApplicationContext()).getString(appid, "");
		if (accesstokenAndopenusercode == null || accesstokenAndopenusercode.isEmpty()) {
			// 如未获取到应用授权则调用service方法获取后返回
			LogService.i(TAG, "appAuthorize 本地未缓存accesstoken");
			// Saved before calling the service so a serviceConnect replay and getAccessTokenThread
			// can recover these arguments.
			this.appAuthorizeServiceConnectCallBackArgs = new AppAuthorizeServiceConnectCallBackArgs();
			appAuthorizeServiceConnectCallBackArgs.cbmpServiceUrl = cbmpServiceUrl;
			appAuthorizeServiceConnectCallBackArgs.startAppParamJson = startAppParamJson;
			// States are handled as in queryStartParams. On success the answer arrives in
			// appAuthorizeCallBack.
			AndroidServerManager.FunctionCallState state = AndroidServerManager.getInistance(_context).appAuthorize(startAppParamJson, serviceCallBack);
			if (state == AndroidServerManager.FunctionCallState.success) {
				LogService.i(TAG, "正在调用授权");
			} else if (state == AndroidServerManager.FunctionCallState.isConnectService) {
				LogService.i(TAG, "appAuthorize正在连接androidservice...");
			} else if (state == AndroidServerManager.FunctionCallState.unenableConnectService) {
				result.setResultCode(ErrorCode.InitArgUnBindService);
				result.setDescription("初始化时应用授权远程调用失败");
				LogService.e(TAG, "初始化接口应用授权提前结束并返回：" + result.getDescription());
				msg.obj = result;
				_handler.sendMessage(msg);
			}

		} else {
			LogService.i(TAG, "appAuthorize accesstoken已缓存跳过授权直接开始鉴权流程");
			// 鉴权
			appCheckupThread appcheckupthread = new appCheckupThread(cbmpServiceUrl, startAppParamJson, accesstokenAndopenusercode);
			appcheckupthread.start();
		}
	}

	/**
	 * Hashes auth_code, appid and appkey joined without separators. For example, code "ab", appid
	 * "12" and key "k" give SHA-1 input "ab12k", so changing the order changes the signature.
	 */
	private String getAuthSign(String auth_code) {
		// 根据 操作码、appID、密钥，调用 AddSHA1.Sha1() 方法, 计算  认证签名
		LogService.d(TAG, "开始计算应用签名");;
		
		StringBuilder EncryptData = new StringBuilder();
		EncryptData = EncryptData.append(auth_code);
		EncryptData = EncryptData.append(appid);
		EncryptData = EncryptData.append(appkey);
		// 密钥不写入日志
		LogService.d(TAG, "签名加密前appid：" + appid);
		
		String auth_sign;
		auth_sign = AddSHA1.Sha1(EncryptData.toString());
		LogService.d(TAG, "签名计算完成");
		return auth_sign;
	}

}
