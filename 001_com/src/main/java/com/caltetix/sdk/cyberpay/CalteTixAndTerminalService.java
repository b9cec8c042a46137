/*
 * Holds process-wide static state shared by the SDK's cloud and terminal flows. That state is the
 * app ID given at init, the session ID, the app service URL, a trace ID, and the two parameter
 * groups from the start-parameter response. All access goes through static getters and setters, so
 * every caller sees the same values. Init and deInit make the same resets: they clear both
 * parameter groups and set the session ID and service URL to empty strings. They leave the init
 * app ID, the trace ID and HttpMaxLoopTimes unchanged.
 */
package com.caltetix.sdk.cyberpay;

import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

/**
 * 终端和云端通信的数据结构
 * 保存重要参数，如sessionID等
 * 
 * */
public class CalteTixAndTerminalService {
	private static String initAppID;//初始化时的AppID
	/**
	 * Starts as an empty string rather than null, and both resets restore it to empty. A null
	 * check on it therefore passes even before any session exists.
	 */
	private static String sessionID="";//SessionID
	private static String AppServiceUrl;//应用使用的URL（terminalService收到）
	private static String transID;//客户端和服务端进行流通追踪用的ID
	private static GetStartParamResponse.CloudParam cloudParam;//getStartParamResponse.CloudParam  参数列表
	private static GetStartParamResponse.StartAppParam startAppParam;//getStartParamResponse.StartAppParam  参数列表
	public static int HttpMaxLoopTimes=3;

	public static String getTransID() {
		return transID;
	}

	public static void setTransID(String transID) {
		CalteTixAndTerminalService.transID = transID;
	}

	public static String getInitAppID() {
		return initAppID;
	}

	public static void setInitAppID(String initAppID) {
		CalteTixAndTerminalService.initAppID = initAppID;
	}

	public static String getSessionID() {
		return sessionID;
	}

	public static void setSessionID(String sessionID) {
		CalteTixAndTerminalService.sessionID = sessionID;
	}

	public static String getAppServiceUrl() {
		return AppServiceUrl;
	}

	public static void setAppServiceUrl(String appServiceUrl) {
		AppServiceUrl = appServiceUrl;
	}

	public static GetStartParamResponse.CloudParam getCloudParam() {
		return cloudParam;
	}

	public static void setCloudParam(GetStartParamResponse.CloudParam cloudParam1) {
		CalteTixAndTerminalService.cloudParam = cloudParam1;
	}

	public static GetStartParamResponse.StartAppParam getStartAppParam() {
		return startAppParam;
	}

	public static void setStartAppParam(GetStartParamResponse.StartAppParam startAppParam2) {
		CalteTixAndTerminalService.startAppParam = startAppParam2;
	}
	
	public static void deInit() {
		CalteTixAndTerminalService.startAppParam = null;
		CalteTixAndTerminalService.cloudParam = null;
		CalteTixAndTerminalService.sessionID="";
		CalteTixAndTerminalService.AppServiceUrl="";
		
	}
	
	/**
	 * Does exactly the same resets as deInit. CyberManager.init calls it just before storing the
	 * new app ID, so start parameters from an earlier session do not carry into the new one.
	 */
	public static void Init() {
		CalteTixAndTerminalService.startAppParam = null;
		CalteTixAndTerminalService.cloudParam = null;
		CalteTixAndTerminalService.sessionID="";
		CalteTixAndTerminalService.AppServiceUrl="";
		
	}
	
	

}
