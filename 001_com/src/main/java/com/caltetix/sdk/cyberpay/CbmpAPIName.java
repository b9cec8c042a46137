/*
 * Collects the relative request paths of the cloud HTTP services as public static strings. They
 * are grouped by service prefix: session management, payment, logging, the cyber app service and
 * the key-value profile store. Each value begins with a slash and holds no host, so it has to be
 * joined to a base URL. The fields are not final and can be reassigned at run time.
 */
package com.caltetix.sdk.cyberpay;

public class CbmpAPIName{
	//http请求名称
	public static String getAccessToken="/AppSessionMgr/V1/getAccessToken";//获取access;
	public static String appCheckup="/AppSessionMgr/V1/appCheckup";//应用合法性检查
	public static String applyOrder="/PayService/V1/applyOrder";//云端创建订单
	public static String payOrder="/PayService/V1/payOrder";//支付确认
	public static String queryOrder="/PayService/V1/queryOrder";//订单查询
	public static String productCheckup="/AppSessionMgr/V1/productCheckup";//产品鉴权(批量)
	public static String getUserInfo="/AppSessionMgr/V1/getUserInfo";//用户信息查询接口（从账户中心获取）
	public static String sessionHb="/AppSessionMgr/V1/sessionHb";//应用会话保持，及上下文信息传递接口
	public static String getApkStartPicInfo="/BizCoreService/V1/getApkStartPicInfo";//获取启动时的图片信息
	public static String appStartCheckup="/AppSessionMgr/V1/appStartCheckup";//应用启动合法性检查
	public static String LogInfo="/LogService/V1/LogInfo";//打点日志数据上传
	
	/**
	 * Unlike the /V1/ paths above, the CyberAppService paths carry no version segment.
	 */
	public static String cloudCyberGetStartParam="/CyberAppService/getStartParam";//获取参数
	
	public static String cloudCyberAppAuthorize="/CyberAppService/appAuthorize";//云端应用接收授权结果URL
	
	public static String cloudCyberOpenWebURL="/CyberAppService/openWebURL";//获得打开网页的URL
	
	public static String cloudCyberOpenSDK="/CyberAppService/openSDK";//获得使用其他SDK的各种参数
	
	public static String cloudCyberExcuteCMD="/CyberAppService/excuteCMD";//控制终端发送指令
	
	/**
	 * Both store paths share the Profile prefix and differ only in the final Update or Get
	 * segment.
	 */
	public static String CalteTixStoreUpdate="/CalteTixStore/KeyValueService/Profile/Update";//key-value更新
	
	public static String CalteTixStoreGet="/CalteTixStore/KeyValueService/Profile/Get";//key-value读取
}
