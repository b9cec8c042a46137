/*
 * Forwards requests to open an SDK page, open a web page, run a command and fetch start parameters
 * to the AndroidServerManager singleton, always passing the shared ServiceCallBack. Each public
 * method first stores its arguments in fields, so that when the manager reports it is still
 * connecting, ServiceCallBack.serviceConnect can replay the call chosen by setCurrentMethodName
 * with those stored values. Start-parameter results arrive in getStartParamCallBack, which parses
 * and checks the JSON, stores the parsed objects in CalteTixAndTerminalService and posts a
 * ParamResult with what = 9 to the Handler given to queryStartParams. queryStartParams must
 * therefore run before that callback, because the callback reads the stored handler.
 */
package com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ParamResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

/**
 * 负责连接sdk业务方法
 */
public class TerminalCyberApkPrivateMethodHandler {
	private static String TAG = "TerminalCyberApkPrivateMethodHandler";
	/**
	 * Shared with every manager call; getStartParamCallBack replaces it with a fresh instance, so
	 * later calls start with no recorded method name.
	 */
	private ServiceCallBack serviceCallBack;
	private Context _context;
	public TerminalCyberApkPrivateMethodHandler(Context activity){
		_context = activity;
		serviceCallBack = new ServiceCallBack();
	}
	
	/**
	 * 跳转sdk
	 */
	public boolean openSDK(Object info){
		// Stays false only for null info or an unenableConnectService state; success,
		// isConnectService and any other state fall through to true.
		boolean result = false;
		if(info == null){
			LogService.e(TAG, "星河apl私有参打开sdk页面sdkinfo为空");
		}else{
			// Kept so serviceConnect can call openSDK again with the same argument once the
			// service connection completes.
			openSdkConnectCallBackArgs = info;
			AndroidServerManager.FunctionCallState state = AndroidServerManager.getInistance(_context).openSDK(info, serviceCallBack);
			if(state == AndroidServerManager.FunctionCallState.success){
				LogService.i(TAG, "正在打开sdk");
				
			}else if(state == AndroidServerManager.FunctionCallState.isConnectService){
				LogService.i(TAG, "openSDK正在连接androidservice...");
				
			}else if(state == AndroidServerManager.FunctionCallState.unenableConnectService){
				LogService.e(TAG, "星河apl私有参打开sdk页面远程调用失败");
				return result;
			}
			result = true;
		}
		return result;
	}
	private Object openSdkConnectCallBackArgs;
	
	/**
	 * 执行命令
	 */
	public void excuteCMD(Object cmddata){
		// No null check here, unlike openSDK; the argument is stored for replay by serviceConnect
		// and every state is only logged.
		excuteCMDCallBackArgs = cmddata;
		AndroidServerManager.FunctionCallState state = AndroidServerManager.getInistance(_context).excuteCMD(cmddata, serviceCallBack);
		if(state == AndroidServerManager.FunctionCallState.success){
			LogService.i(TAG, "正在调用android service调用执行命令");
			
		}else if(state == AndroidServerManager.FunctionCallState.isConnectService){
			LogService.i(TAG, "excuteCMD正在连接androidservice...");
			
		}else if(state == AndroidServerManager.FunctionCallState.unenableConnectService){
			LogService.e(TAG, "星河apl私有参excuteCMD远程调用失败");
		}
	}
	private Object excuteCMDCallBackArgs;
	/**
	 * 打开web页面
	 */
	public boolean openUrl(RedirectInfo.WebInfo webinfo){
		boolean result = false;
		
		// Null webinfo or an empty URL both return false without contacting the manager.
		if(webinfo == null){
			LogService.e(TAG, "星河apl私有参打开web页面webinfo为空");
		}else if(webinfo.getUrl()==null||webinfo.getUrl().isEmpty()){
			LogService.e(TAG, "星河apl私有参打开web页面Url为空");
			// A missing page address is also reported to the exception report URL, but only when
			// that URL is present.
			if(webinfo.getExceptionReportURL()!=null&&!webinfo.getExceptionReportURL().isEmpty()){
				InitCommonHandler commonhandler = new InitCommonHandler();
				commonhandler.exceptionNotify(webinfo.getExceptionReportURL(), "openUrl 页面地址为空");
			}
		}else{
			// Stored for replay by serviceConnect after a pending connection finishes.
			openUrlConnectCallBackArgs = webinfo;
			AndroidServerManager.FunctionCallState state = AndroidServerManager.getInistance(_context).openUrl(webinfo, serviceCallBack);
			if(state == AndroidServerManager.FunctionCallState.success){
				LogService.i(TAG, "正在打开web页面");
				
			}else if(state == AndroidServerManager.FunctionCallState.isConnectService){
				LogService.i(TAG, "openUrl正在连接androidservice...");
				
			}else if(state == AndroidServerManager.FunctionCallState.unenableConnectService){
				LogService.e(TAG, "星河apl私有参打开web页面远程调用失败");
				return result;
			}
			// Returns true for success and for a connection still in progress, since the call is
			// replayed later.
			result = true;
		}
		
		return result;
	}
	private RedirectInfo.WebInfo openUrlConnectCallBackArgs;
	
	private Object appInternalParam = null;
	private String transStartAppParam;
	/**
	 * 获取接入参数
	 * @param transStartAppParam 透传接入参数
	 * @param app_internal_param 应用内部私有参数
	 */
	public void queryStartParams(String transStartAppParam, Object app_internal_param, Handler _queryStartParamsHandler){
		// These three fields are read again by serviceConnect and getStartParamCallBack, so they
		// must be set before the manager is called.
		this.transStartAppParam = transStartAppParam;
		appInternalParam = app_internal_param;
		queryStartParamsHandler = _queryStartParamsHandler;
		
		LogService.i(TAG, "开始获取接入参数");
		Gson gson = new GsonBuilder().create();
		String appInternalParamJson = null;
		// The internal parameter is sent as JSON; when it is null, null is passed instead of the
		// string "null".
		if(app_internal_param != null){
			appInternalParamJson = gson.toJson(app_internal_param);
		}
		
		AndroidServerManager.FunctionCallState state  = AndroidServerManager.getInistance(_context).queryStartParams(transStartAppParam, appInternalParamJson, serviceCallBack);
		
		if(state == AndroidServerManager.FunctionCallState.success){
			LogService.i(TAG, "正在获取接入参数");
		}else if(state == AndroidServerManager.FunctionCallState.isConnectService){
			LogService.i(TAG, "queryStartParams正在连接androidservice...");
		}else if(state == AndroidServerManager.FunctionCallState.unenableConnectService){
			// Builds the same what = 9 message shape as getStartParamCallBack, so the caller's
			// handler sees a bind failure as an ordinary error result with code
			// InitArgUnBindService.
			ParamResult tempResult = new ParamResult();
			Message msg = _queryStartParamsHandler.obtainMessage();
			msg.what = 9;
			tempResult.setResultCode(ErrorCode.InitArgUnBindService);
			tempResult.setDescription("星河apl私有参数获取接入参数远程调用失败");
			msg.obj = tempResult;
			_queryStartParamsHandler.sendMessage(msg);
			LogService.e(TAG, "星河apl私有参数获取接入参数远程调用失败");
		}
	}
	private Handler queryStartParamsHandler;
	
	/**
	 * Receives manager callbacks; currentMethodName records which public method to re-run when the
	 * service connects.
	 */
	public class ServiceCallBack implements IServiceCallBack{
		private AndroidServerManager.MethodName currentMethodName;
		public ServiceCallBack(){
		}

		@Override
		public void serviceConnect() {
			// If no method name was set, or it matches none of these four, a connection event does
			// nothing.
			if(currentMethodName == AndroidServerManager.MethodName.queryStartParams){
				queryStartParams(transStartAppParam, appInternalParam, queryStartParamsHandler);
			}else if(currentMethodName == AndroidServerManager.MethodName.OpenUrl){
				openUrl(openUrlConnectCallBackArgs);
			}else if(currentMethodName == AndroidServerManager.MethodName.OpenSdk){
				openSDK(openSdkConnectCallBackArgs);
			}else if(currentMethodName == AndroidServerManager.MethodName.excuteCMD){
				excuteCMD(excuteCMDCallBackArgs);
			}
		}

		@Override
		public void appAuthorizeCallBack(int returnCode, String returnDesc,
				String authCode) {
		}

		@Override
		public void getStartParamCallBack(int returnCode, String returnDesc,
				String startAppParamJson, String cloudParamJson) {
			// The outer field gets a new callback, clearing the recorded method name for the next
			// request; this instance still finishes sending the result.
			serviceCallBack = new ServiceCallBack();
			ParamResult tempResult = new ParamResult();
			Message msg = queryStartParamsHandler.obtainMessage();
			msg.what = 9;
			
			// Any non-zero returnCode is passed through unchanged with its description, and no
			// parsing happens.
			if(returnCode != 0){
				LogService.i(TAG, "获取接入参数失败returnCode："+returnCode+";returnDesc:"+returnDesc);
				tempResult.setResultCode(returnCode);
				tempResult.setDescription(returnDesc);
			}else{
				LogService.i(TAG, "开始解析接入参数 startAppParamJson:"+startAppParamJson+";cloudParamJson:"+cloudParamJson);
				Gson gson = new GsonBuilder().create();
				
				GetStartParamResponse.StartAppParam tempSAParam;
				GetStartParamResponse.CloudParam tempCParam;
				// Both JSON strings must be non-empty; if either is empty, the result is
				// GetStartParamJsonParaseNull.
				if(startAppParamJson!=null&&!startAppParamJson.isEmpty()&&cloudParamJson!=null&&!cloudParamJson.isEmpty()){
					try {
						tempSAParam = gson.fromJson(startAppParamJson,GetStartParamResponse.StartAppParam.class);
						tempCParam = gson.fromJson(cloudParamJson,GetStartParamResponse.CloudParam.class);
					} catch (JsonSyntaxException e) {
						tempResult.setResultCode(ErrorCode.GetStartParamJsonParaseNull);
						tempResult.setDescription("json解析异常请查看json串是否正确" +
								"startAppParamJson：" + startAppParamJson+";cloudParamJson："+cloudParamJson);
						msg.obj = tempResult;
						queryStartParamsHandler.sendMessage(msg);
						LogService.e(TAG, "json解析异常请查看json串是否正确" +
								"startAppParamJson：" + startAppParamJson);
						LogService.e(TAG, "json解析异常请查看json串是否正确" +
								"cloudParamJson：" + cloudParamJson);
						return;
					}
					// Parsing alone is not enough: the terminal parameters must hold a non-empty
					// UserID and the cloud parameters a non-empty AppSessionSvcBaseUrl; for
					// example, a UserID of "" yields the incomplete-structure error.
					if(tempSAParam == null||tempSAParam.getTerminalParam() == null||tempSAParam.getTerminalParam().get("UserID")==null||tempSAParam.getTerminalParam().get("UserID").isEmpty()||tempCParam == null||tempCParam.getAppSessionSvcBaseUrl()==null||tempCParam.getAppSessionSvcBaseUrl().isEmpty()){
						tempResult.setResultCode(ErrorCode.GetStartParamJsonParaseNull);
						tempResult.setDescription("获取接入参数返回结果结构不完整");
						LogService.e(TAG, "星河apl私有参数getStartParam返回的startAppParamJson或cloudParamJson解析错误");
					}else{
						// The parsed parameters are stored in CalteTixAndTerminalService before
						// the success result is sent.
						CalteTixAndTerminalService.setCloudParam(tempCParam);
						CalteTixAndTerminalService.setStartAppParam(tempSAParam);
						// Code 0 marks success, matching the returnCode != 0 failure test above.
						tempResult.setResultCode(0);
						tempResult.setDescription("成功");
						tempResult.setCloudParam(tempCParam);
						tempResult.setStartAppParam(tempSAParam);
					}
				}else{
					tempResult.setResultCode(ErrorCode.GetStartParamJsonParaseNull);
					tempResult.setDescription("getStartParam返回的startAppParamJson或cloudParamJson数据为空");
					LogService.e(TAG, "星河apl私有参数getStartParam返回的startAppParamJson或cloudParamJson数据为空");
				}
			}
			// Every path except the JSON exception reaches this single send, so the handler gets
			// exactly one what = 9 message per callback.
			msg.obj = tempResult;
			queryStartParamsHandler.sendMessage(msg);
		}

		@Override
		public void setCurrentMethodName(AndroidServerManager.MethodName currentmethodname) {
			// Must be called before serviceConnect fires, since that dispatch reads only this
			// value.
			currentMethodName = currentmethodname;
		}

	}



}
