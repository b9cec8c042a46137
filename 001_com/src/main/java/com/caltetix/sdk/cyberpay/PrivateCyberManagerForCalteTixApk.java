/*
 * Bridges the SDK's private entry points to a terminal-side handler, reporting start-parameter
 * failures back through an Android Handler that wraps the caller's StartParamCallback. Getting
 * start parameters clears the shared session state in CalteTixAndTerminalService, checks that the
 * SDK runs in terminal mode, then hands the query and the handler to
 * TerminalCyberApkPrivateMethodHandler. Opening a URL or SDK page parses the JSON argument with
 * Gson before delegating, and those failures are only logged. Every delegating call builds a new
 * terminal handler over the given activity.
 */
package com.caltetix.sdk.cyberpay;

import android.app.Activity;
import android.os.Message;
import android.util.Log;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.PrivateForCalteTixApkHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ParamResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal.TerminalCyberApkPrivateMethodHandler;
import com.caltetix.sdk.cyberpay.HandleThread.InitCommonHandler;
import com.caltetix.sdk.cyberpay.Interface.StartParamCallback;
import com.caltetix.sdk.cyberpay.Response.Cbmp.RedirectInfo;
import com.caltetix.sdk.cyberpay.Tool.SysUtils;
import com.caltetix.sdk.cyberpay.Vo.AppInternalParam;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

public class PrivateCyberManagerForCalteTixApk {
	public static String TAG="PrivateCyberManagerForCalteTixApk";
	


	/**
	 * Null when the constructor gets a null callback; paramOrCallFunError then drops every error.
	 */
	public PrivateForCalteTixApkHandler _handler;
	protected PrivateCyberManagerForCalteTixApk(StartParamCallback callb){
		
		try {
			//设置回调执行
			Log.i(TAG, "初始化handler");
			// A null callback leaves _handler unset rather than failing, so openUrl-style callers
			// can pass null.
			if(callb!=null)
			{	
				_handler = new PrivateForCalteTixApkHandler(callb);
			}
			
		} catch (Exception e) {
			LogService.e(TAG, "初始化handler异常"+SysUtils.getLineInfo());
			
		}
	}

	//接口执行错误回调顶层执行
	protected void paramOrCallFunError(int calbackType,Object result){
		//没有回调时无处通知
		if(_handler==null)
		{
			return;
		}
		// The message carries the callback type in what and the result object in obj, and is
		// handled on the handler's looper thread, not inline.
		Message msg=_handler.obtainMessage();
		msg.what=calbackType;
		msg.obj=result;
		_handler.sendMessage(msg);
	}
	protected void privateGetStartParam(final Activity activity,String transStartAppParam,AppInternalParam app_internal_param){
		
		LogService.i(TAG, "privateGetStartParam");
		try {
		 
		ParamResult result=new ParamResult();
		if(activity==null)
		{
			
			result.setResultCode(ErrorCode.GetStartParamArgError);
			result.setDescription("获取接入参数参数错误。");
			this.paramOrCallFunError(9, result);
			LogService.e(TAG, "视博云apk私有获取接入参数参数错误activity为空。");
			return;
		}
		
		// Cleared before the new query, so the previous run's cloud parameters, start parameters
		// and session ID do not linger if this one fails.
		CalteTixAndTerminalService.setCloudParam(null);
		CalteTixAndTerminalService.setStartAppParam(null);
		CalteTixAndTerminalService.setSessionID("");
		
		
		
		// Only the terminal run model is allowed; anything else reports type 9 with the
		// unknown-exception code and stops.
		if(!CyberManager.getRunModel().equals(CyberManager.TerminalDevice))
		{
			LogService.e(TAG, "此方法只适应于终端运行私有方法，不适应于云端");
			result.setResultCode(ErrorCode.GetStartParamUnkonownException);
			result.setDescription("此方法只适应于终端运行私有方法，不适应于云端");
			
			this.paramOrCallFunError(9, result);
			return;
		}
		
		TerminalCyberApkPrivateMethodHandler terminalHandler = new TerminalCyberApkPrivateMethodHandler(activity);
		// The result comes back later through _handler; only exceptions thrown while starting the
		// query reach the catch below.
		terminalHandler.queryStartParams(transStartAppParam,app_internal_param,_handler);
		
		} catch (Exception e) {
			// This path reports a plain ResultBase with the same type 9, unlike the ParamResult
			// used above.
			ResultBase result=new ResultBase();
			result.setResultCode(ErrorCode.GetStartParamUnkonownException);
			result.setDescription("私有获取接入参数未知异常");
		    this.paramOrCallFunError(9, result);
			LogService.e(TAG, "私有获取接入参数异常"+SysUtils.getLineInfo());
			
		}
		
	}
	
	protected void privateOpenUrl(final Activity activity,String jsonWebInfo){
	
		if(activity==null)
		{
			
			LogService.e(TAG, "私有打开web页面异常activity为空，请确认是否调用过私有的获取接入参数。");
			return;
		}
		RedirectInfo.WebInfo webInfo=null;
		Gson gson=new GsonBuilder().create();
		
		// Null or empty JSON, or JSON that fails to parse, leaves webInfo null, so only the first
		// branch below logs it.
		if(jsonWebInfo!=null&&!jsonWebInfo.isEmpty())
		{
			try {
				webInfo=gson.fromJson(jsonWebInfo,RedirectInfo.WebInfo.class);
			} catch (JsonSyntaxException e) {
				LogService.e(TAG, "privateOpenUrl json解析异常请查看json串是否正确json："+jsonWebInfo);
			}
		}
		if(webInfo==null)
		{
			LogService.e(TAG, "私有打开web页面异常webInfo为空json："+jsonWebInfo);
			
		}else if(webInfo.getUrl()==null||webInfo.getUrl().isEmpty()){
			if(webInfo.getExceptionReportURL()!=null&&!webInfo.getExceptionReportURL().isEmpty() )
			{
				//走异常通知给终端
				InitCommonHandler commoninit=new InitCommonHandler();
				commoninit.exceptionNotify(webInfo.getExceptionReportURL(), "终端OpenUrl url为空");
			}else{
			LogService.e(TAG, "私有打开web页面异常webInfo.getUrl() 为空并且webInfo.getExceptionReportURL()为空");
			
			}
		}
		else 
		{
			// Failures while opening are only logged; the caller gets no result.
			try {
				TerminalCyberApkPrivateMethodHandler td=new TerminalCyberApkPrivateMethodHandler(activity);
				td.openUrl(webInfo);
			} catch (Exception e) {
				LogService.e(TAG, "打开web页面异常异常jsonWebInfo="+jsonWebInfo);
			}
			
		}
	}
	
	
	protected void privateOpenSdk(final Activity activity,String sdkinfo){
		if(activity==null)
		{
			
			LogService.e(TAG, "私有打开sdk异常activity为空，请确认是否调用过私有的获取接入参数。");
			return;
		}
		
		if(sdkinfo==null||sdkinfo.isEmpty())
		{
			LogService.e(TAG, "私有打开sdk异常sdkinfo为空。");
			
		}
	
		else 
		{
			try {
				TerminalCyberApkPrivateMethodHandler td=new TerminalCyberApkPrivateMethodHandler(activity);
				Gson gson=new GsonBuilder().create();
				
				// Parsing into Object.class gives Gson's generic maps, lists and primitives, so
				// {"a":1} becomes a map holding the double 1.0.
				Object sdkobj=gson.fromJson(sdkinfo,Object.class);
				td.openSDK(sdkobj);
			} catch (Exception e) {
				LogService.e(TAG, "打开sdk异常 sdkinfo="+sdkinfo+",e:"+e.getMessage());
			}
			
		}
	}
	
	
	protected void CSDKExcuteCMD(final Activity activity,int cmdtype,String cmddata){
		if(activity==null)
		{
			
			LogService.e(TAG, "CSDKExcuteCMD异常activity为空，请确认是否调用过私有的获取接入参数。");
			return;
		}
		// Only cmddata is forwarded to the terminal handler, and nothing is reported back.
		TerminalCyberApkPrivateMethodHandler td=new TerminalCyberApkPrivateMethodHandler(activity);
		td.excuteCMD(cmddata);
		
	}
}
