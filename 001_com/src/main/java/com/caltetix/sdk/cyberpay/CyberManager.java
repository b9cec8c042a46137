/*
 * Routes the SDK's calls either to a 2.0 implementation or to worker objects for the 3.0 cloud and
 * terminal flows. Every outcome is reported through one MyHandler built from the caller's
 * ICallback. init chooses the mode. Off a terminal device, a service URL read from a content
 * provider selects 3.0, and a missing URL selects 2.0. On a terminal device, it first checks that
 * the cyber apk is installed and recent enough, and shows an install page if it is not. The chosen
 * mode is kept in static fields that the order, confirm and user-info calls check each time.
 * deinit clears the handler, the profile mode and the 2.0 instance.
 */
package com.caltetix.sdk.cyberpay;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;

import com.cloud.cyber.PopWindowManager;
import com.cloud.cyber.logservice.LogService;
import com.cloud.cyber.terminal.TerminalManager;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.HandleThread.CalteTix.ThreadInitHandler;
import com.caltetix.sdk.cyberpay.HandleThread.CalteTixStoreGetHandler;
import com.caltetix.sdk.cyberpay.HandleThread.CalteTixStoreSaveHandler;
import com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal.TerminalInitHandler;
import com.caltetix.sdk.cyberpay.HandleThread.GetUserInfoHandler;
import com.caltetix.sdk.cyberpay.HandleThread.OrderPayHandler;
import com.caltetix.sdk.cyberpay.HandleThread.OrderProrductHandler;
import com.caltetix.sdk.cyberpay.HandleThread.ProductCheckupHandler;
import com.caltetix.sdk.cyberpay.Interface.ICallback;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;
import com.caltetix.sdk.cyberpay.Tool.ContentProvideTool;
import com.caltetix.sdk.cyberpay.Tool.SysUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

/**
 * 视博云支付SDK统一接口
 * 
 * */
public class CyberManager {
	private String _appID="";
	/**
	 * Reset to empty by the constructor and by deinit. getProfileMode treats empty or null as the
	 * k-v mode.
	 */
	public static String ProFileMode="";//存档模式 local=本地，为空时默认k-v
	public final static String ProFilelocalMode="local";//本地
	public final static String ProFileKeyValueMode="k-v";//KeyValue 服务器
	public final static String ProFileFileMode="file";//文件
	public static String TAG="CyberManager";//log标签
	/**
	 * Static, so it is shared across instances. init sets it to 2 or 3. Order, confirm and
	 * user-info calls take the 2.0 path only when it is 2 and cyberPaySDK2 exists.
	 */
	public static int EnableSdkVersion=2;
	public static String currentAction="keepalive";
	public static String VirtualDevice="STVVirtualDevice";
	public static String ARMDevice="STVARMDevice";
	public static String TerminalDevice="TerminalDevice";
	/**
	 * Copied from init's argument and set back to false by deinit.
	 */
	public static Boolean use_profile_svc=false;
	public static int accessTokenOutDateErrorCode=80050901;
	
	/**
	 * 用于支付和查询功能的AsyncTask中的handler，同时处理主线程UI方法调用的single instance
	 */
	private MyHandler _handler;
	/**
	 * Created only in init's 2.0 branch, and released by deinit.
	 */
	private CyberPaySDK2 cyberPaySDK2=null;//2.0 SDK接口
	
	/**
	 *  CyberManager构造函数，同时注册回调方法
	 * 
	 * @param callback 注册的回调方法
	 */
    protected CyberManager(ICallback callback) {
    	// If MyHandler construction throws, the error is only logged and _handler stays null.
    	try {
    		ProFileMode="";
    		Log.i(TAG, "初始化handler");
             _handler = new MyHandler(callback);//接口回调方法
		} catch (Exception e) {
			LogService.e(TAG, "初始化handler异常"+SysUtils.getLineInfo());
		}
    }
    
    /**
     * 提供给各个HandleThread 用来输出错误的统一方法，把错误信息通过handler（从而通过回调）输出
     * @param calbackType 回调类型
     * @param result CallBackResultVo里面的对象
     */
    protected void paramOrCallFunError(int calbackType,Object result) {
		// The handler dispatches on what. The callers here use types 1, 8, 9 and 16, and result
		// must be the matching CallBackResultVo object.
		Message msg=_handler.obtainMessage();
		msg.what=calbackType;
		msg.obj=result;
		_handler.sendMessage(msg);
    }
    
    /**
     * 获取当前设备机型
     * 
     * @return 返回值 当前设备机型 VirtualDevice=STVVirtualDevice;ARMDevice=STVARMDevice;TerminalDevice=TerminalDevice
     * 
     */
    public static String getRunModel() {
		String tempMode;
    	// The debug flag forces the virtual-device result without reading Build.MODEL, so init
    	// then takes the content-provider path.
    	if(CyberPaySDK._isCalteTixDebug){
    		tempMode=VirtualDevice;
    	}else{
    		String model=Build.MODEL;
    		// Matches are exact and case-sensitive. Any model string other than these two,
    		// including one with an extra space, counts as a terminal device.
    		if (model.equals("STV Virtual Device")) {
    			tempMode=VirtualDevice;
    		}else if (model.equals("STV ARM Device")) {
				tempMode=ARMDevice;
			}else {
				tempMode=TerminalDevice;
			}
    		Log.i(TAG, "getRunModel tempMode:"+tempMode+";model:"+model);
    	}
    	return tempMode;

    }
    
    /**
     * SDK初始化方法,非终端设备会获取ContentProvider中的值判断使用3.0还是2.0 SDK
     * 
     * @param activity 进行初始化的Activity界面
     * @param appid 应用ID
     * @param appkey 应用key
     * @param as_profile_svc 是否开启Profile功能
     * 
     */
    protected void init(Activity activity,String appid,String appkey,Boolean as_profile_svc) {
    	try {
		  	_appID=appid;
		  	use_profile_svc=as_profile_svc;
	    	// The intent is read before the shared state is reset, and the reset happens before
	    	// any worker starts. Workers therefore see only this call's app ID.
	    	String transStartAppParam=getTranStartAppParamByIntent(activity,appid);
	    	CalteTixAndTerminalService.Init();
	    	CalteTixAndTerminalService.setInitAppID(appid);
	    	if (!getRunModel().equals(TerminalDevice)) {
	    		//获取ContentProvider中的ip地址
		    	ContentResolver contentResolver=activity.getContentResolver();
		    	Uri uri=Uri.parse("content://com.cloud.androidserviceauto.AndroidSdkProvider/ipaddr/2");
		    	ContentProvideTool contentProvideTool=new ContentProvideTool();
		    	String AppServiceUrl=contentProvideTool.getServiceUrl(contentResolver, uri, "ip_addr");
		    	//有IPaddr使用3.0 sdk，没有使用2.0 sdk
		    	if (AppServiceUrl==null||AppServiceUrl.isEmpty()) {
		    		//2.0 sdk
		    		LogService.i(TAG, "===2.0 sdk===");
		    		EnableSdkVersion=2;
		    		// The 2.0 SDK is given the same handler, so its results reach the same
		    		// callback.
		    		cyberPaySDK2=new  CyberPaySDK2(_handler);
		    		cyberPaySDK2.init(activity);
				}else {
					//云端应用
					LogService.i(TAG, "===3.0 sdk===");
					EnableSdkVersion=3;
					ThreadInitHandler td = new ThreadInitHandler(activity,_handler,appid,appkey,transStartAppParam,AppServiceUrl);
					td.start();
				}
			}else {
				//终端设备
				EnableSdkVersion=3;
				// If the check throws ActivityNotFoundException, an error with type 1 is posted
				// and this stays false. The install window below is still attempted.
				Boolean isApkIsInstalledAndVersionEnable=false;
				try {
					isApkIsInstalledAndVersionEnable = apkIsInstalledAndVersionEnable(activity);
				} catch (ActivityNotFoundException e) {
					ResultBase result = new ResultBase();
					result.setResultCode(ErrorCode.InitUnkonownException);
					result.setDescription("打开视博云apk安装窗口失败请确认AndroidManifest.xml中是否配置了PopWindowActivity。");
					paramOrCallFunError(1, result);
					LogService.e(TAG, "打开视博云apk安装窗口失败请确认AndroidManifest.xml中是否配置了PopWindowActivity。"); 
				}
				//终端应用
				if (isApkIsInstalledAndVersionEnable) {
					// Reached only when the apk is present and meets the minimum version.
					terminalInit(activity,appid, appkey, transStartAppParam);
				}else {
					//IPopWindowResult
					popInstallCyberApkWindow(activity,appid, appkey, transStartAppParam);
				}
			}
		} catch (Exception e) {
			// Any other exception during init, including ones from the 2.0 init or the install
			// popup, is reported as an InitResult with type 1.
			InitResult result = new InitResult();
			result.setResultCode(ErrorCode.InitUnkonownException);
			result.setDescription("初始化失败未知异常。");
			paramOrCallFunError(1, result);
			LogService.e(TAG, "初始化未知异常"+SysUtils.getLineInfo()+e.getMessage());
		}

    }
    
    /**
     * 终端应用初始化异步调用
     * 
     * @param activity 初始化应用的Activity
     * @param appid 应用ID
     * @param appkey 应用key
     * @param transStartAppParam 初始化传入获取的intent里的参数
     */
    private  void terminalInit(Activity activity,String appid, String appkey,String transStartAppParam) {
		// Calls queryStartParams directly instead of start(), unlike the other worker classes used
		// in this file.
		TerminalInitHandler td=new TerminalInitHandler(activity,_handler, appid, appkey, transStartAppParam);
		td.queryStartParams();
    }
    
    /**
     * 判断视博云apk是否已安装且版本满足要求
     * 
     * @param activity 初始化应用的Activity
     * 
     * @return 返回值 true为已安装且版本满足要求
     */
    private Boolean apkIsInstalledAndVersionEnable(Activity activity) {
    	
    	Boolean isApkIsInstalled;
 	   //判断是否有视博云apk
	    TerminalManager mTerminalManager = TerminalManager.getInstance(CyberPaySDK.activity.getApplicationContext());
	    isApkIsInstalled=mTerminalManager.queryAPPIsInstalledForPackageName("com.cloud.cyber");
	    //有视博云apk时检查版本号
	    if (isApkIsInstalled) {
	    	try {
		    	PackageManager pm =activity.getPackageManager();
		        PackageInfo pi = pm.getPackageInfo(CyberPaySDK.CyberApkPackageName, PackageManager.GET_ACTIVITIES);//获取Activity信息
		        if (pi!=null) {
		        	int versionCode = pi.versionCode;//获取apk版本
		        	LogService.i(TAG, "已安装视博云apk versionCode:"+versionCode+";CyberApkMinVersionCode:"+CyberPaySDK.CyberApkMinVersionCode);
		        	// Example: an installed versionCode of 5 against a minimum of 6 makes this
		        	// return false, and init then shows the install page. If the lookup throws
		        	// NameNotFoundException, the earlier presence result is returned as it was.
		        	if (versionCode<CyberPaySDK.CyberApkMinVersionCode) {//比较apk版本是否达到要求
		        		isApkIsInstalled=false;
					}
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogService.e(TAG, "视博云apk未安装");
			}

		}
		return isApkIsInstalled;
    	
    	  
    }
    
    /**
     * 加载弹窗页面启动视博云安装apk
     * 
     * @param activity 初始化应用的Activity
     * @param appid 应用ID
     * @param appkey 应用key
     * @param transStartAppParam 初始化传入获取的intent里的参数
     */
    private void popInstallCyberApkWindow(Activity activity,String appid,String appkey,String transStartAppParam) {
		int androidSDKVersion = Build.VERSION.SDK_INT;
		// Yields "Device=..&Hardware=..&Model=..&Product=..". It is URL-encoded so that its & and
		// = characters do not split the outer query string.
		String androidDevInfo=getAndroidDevInfo().toString();
		String packageName=activity.getPackageName();
		try
        {
			// Every Java platform must support UTF-8, so the catch branch is not expected to run.
			// If it did, the raw string would be used.
			androidDevInfo=URLEncoder.encode(androidDevInfo, "UTF-8");  
        }
        catch(UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
		String installURL=CyberPaySDK.CyberApkInstalledAddr+ "?androidDevInfo="+androidDevInfo+"&androidSDKVersion="+androidSDKVersion+
						"&scenarioCode=InstallAPK&appPackageName="+packageName+"&cyberPackageName="+CyberPaySDK.CyberApkPackageName;
		
		LogService.i(TAG, "视博云apk未安装弹出安装页面installURL="+installURL);
		PopWindowManager.popWebviewWindow(CyberPaySDK.activity.getApplicationContext(), installURL, 0, 0, "", new PopWindowManager.IPopWindowResult() {		
			@Override
			public void webviewPopWindowClose(int result_code, String privateParam,String notifyData) {
				// Code 0 means the page closed, code 1 means it could not open, and code 2 means
				// it went to the background. Codes 1 and 2 finish the activity, and any other code
				// does nothing.
				if (result_code==0) {
					LogService.i(TAG, "视博云Apk安装页面关闭");
					// The check runs again after the page closes. An apk that is still missing or
					// too old ends the activity instead of retrying.
					Boolean isApkIsInstalledAndVersionEnable=apkIsInstalledAndVersionEnable(activity);
					if (isApkIsInstalledAndVersionEnable) {
						terminalInit(activity,appid,appkey,transStartAppParam);
					}else {
						CyberPaySDK.activity.finish();
					}
				}else if (result_code==1) {
					LogService.e(TAG, "视博云Apk安装页面无法打开");
					CyberPaySDK.activity.finish();
				}else if (result_code==2) {
					LogService.e(TAG, "视博云Apk安装页面切换到后台，关闭弹窗窗口");
					CyberPaySDK.activity.finish();
				}
			}
			
			@Override
			public void webviewTerminalCmd(String CmdType, String CmdData) {
			}
		});
    }
    
    /**
     * 获取手机基础信息
     * 
     * @return 返回值 手机基础信息字符串
     */
    private StringBuffer getAndroidDevInfo()
    {
        StringBuffer terminalPrivate = new StringBuffer();
        terminalPrivate.append("Device").append((("=" +  android.os.Build.DEVICE)+"&"));
        terminalPrivate.append("Hardware").append((("=" +  android.os.Build.HARDWARE)+"&"));
        terminalPrivate.append("Model").append((("=" +   android.os.Build.MODEL)+"&"));
        terminalPrivate.append("Product").append((("=" +   android.os.Build.PRODUCT)));
        return terminalPrivate;
    }
    /**
     * 把intent的参数加上appid
     * 
     * @param activity 传入初始化的Activity
     * @param appID 应用ID
     * @return intent的参数加上StartAppID后的字符串
     */
    private String getTranStartAppParamByIntent(Activity activity,String appID) {
    	// A missing intent, extras or calteTixURL extra all leave this empty.
    	String transStartAppParam="";
    	Intent intent = activity.getIntent();
		if (intent!=null){
			Bundle bundle = intent.getExtras();		
			if(bundle!=null)
			{
				//获取CyberCloud传递过来的参数
				transStartAppParam=bundle.getString("calteTixURL", "");
				
			}
				
		}
		// Example: an extra "a=1" with appID "X" gives "a=1&StartAppID=X", and no extra gives
		// "StartAppID=X". Any text that already contains StartAppID anywhere is kept as it is.
		if(transStartAppParam.indexOf("StartAppID")<0){
			if(transStartAppParam.isEmpty()){
				transStartAppParam="StartAppID="+appID;
			}else{
				transStartAppParam=transStartAppParam+"&StartAppID="+appID;
			}
		}
		LogService.i(TAG, "应用初始化 calteTixURL="+transStartAppParam);
	  return transStartAppParam;
    }
    
    

	/**
	 * 
	 * 产品鉴权
	 * 
	 * @param productlist 传入的productlist数组字符串
	 * 
	 */
    protected void productCheckup(String[] productlist) {
    	try {
			// Always uses the worker thread, whatever EnableSdkVersion is.
			ProductCheckupHandler td = new ProductCheckupHandler(_handler,productlist);
			td.start();
		} catch (Exception e) {
			ResultBase result = new ResultBase();
			result.setResultCode(ErrorCode.ProductlistUnkonownException);
			result.setDescription("产品鉴权未知异常。");
			paramOrCallFunError(1, result);
			LogService.e(TAG, "产品鉴权未知异常"+SysUtils.getLineInfo());
		}
    }
    
	/**
	 * 
	 * 订单下单功能
	 * 
	 * @param param_map 参数map
	 * @param cbmpkey 传入的密钥
	 * @param orderType 下单的类型
	 * @param errorcodeHead 错误码头部编号
	 * 
	 */
    protected void orderProduct(Map<String, String> param_map,String cbmpkey,int orderType,int errorcodeHead) {
		try {
			if (EnableSdkVersion==2&&cyberPaySDK2!=null) {
				cyberPaySDK2.orderProduct(param_map);
			}else {
				// The 3.0 path uses the _appID stored by init, not the app ID in
				// CalteTixAndTerminalService.
				OrderProrductHandler td=new OrderProrductHandler(_handler, _appID, param_map,cbmpkey,orderType,errorcodeHead);
				td.start();
			}
		} catch (Exception e) {
			ResultBase result = new ResultBase();
			// The failure code is errorcodeHead plus 4. For example, a head of 1000 gives 1004, so
			// each order type reports in its own code range.
			result.setResultCode(4+errorcodeHead);
			result.setDescription("产品鉴权未知异常。");
			paramOrCallFunError(1, result);
			LogService.e(TAG, "下单异常"+SysUtils.getLineInfo());
		}
    }
    
	/**
	 * 
	 * 支付确认
	 * 
	 * @param order_number 订单号
	 * @param cbmpkey 传入的密钥
	 * @param orderType 下单的类型
	 * @param errorcodeHead 错误码头部编号
	 * 
	 */
    protected void confirmOrder(String order_number,String cbmpkey,int orderType,int errorcodeHead) {
    	try {
			if (EnableSdkVersion==2&&cyberPaySDK2!=null) {
				cyberPaySDK2.confirmOrder(order_number, 0);
			}else {
				OrderPayHandler td = new OrderPayHandler(_handler,order_number,cbmpkey,orderType,errorcodeHead);
				td.start();
			}
		} catch (Exception e) {
			ResultBase result = new ResultBase();
			// Same offset as in orderProduct, but this failure is posted with type 8 instead of 1.
			result.setResultCode(4+errorcodeHead);
			result.setDescription("支付确认未知异常");
			paramOrCallFunError(8, result);
			LogService.e(TAG, "支付确认未知异常："+SysUtils.getLineInfo());
		}
    }
    
	/**
	 * 
	 * 获取用户信息
	 * 
	 * @param option 查询参数
	 * 
	 */
    protected void getUserInfo(String option) {
    	try {
			if (EnableSdkVersion==2&&cyberPaySDK2!=null) {
				cyberPaySDK2.getUserInfo();
			}else {
				GetUserInfoHandler td = new GetUserInfoHandler(_handler, option);
				td.start();
			}
		} catch (Exception e) {
			ResultBase result = new ResultBase();
			result.setResultCode(ErrorCode.GetUserInfoUnkonownException);
			result.setDescription("获取用户信息未知异常");
			paramOrCallFunError(8, result);
			LogService.e(TAG, "获取用户信息："+SysUtils.getLineInfo());
		}
    }
    
	/**
	 * 
	 * 保存键值对profiles到存档
	 * 
	 * @param profiles 键值对profiles
	 * 
	 */
    protected void calteTixStoreUpdate(Map<String, String> profiles) {
    	try {
			// Always uses the worker thread. A failure while starting it is reported with type 9.
			CalteTixStoreSaveHandler td = new CalteTixStoreSaveHandler(_handler,profiles);
			td.start();
		} catch (Exception e) {
			ResultBase result = new ResultBase();
			result.setResultCode(ErrorCode.CalteTixStoreUpdateUnKnownError);
			result.setDescription("保存存档未知异常。");
			paramOrCallFunError(9, result);
			LogService.e(TAG, "保存存档未知异常"+SysUtils.getLineInfo());
		}

    }
    
	/**
	 * 
	 * query Profile调用根据不同key返回values
	 * 
	 * @param keys 键值keys
	 * 
	 */
    protected void getProfile(String keys[]) {
    	try {
			// Always uses the worker thread. A failure while starting it is reported with type 16
			// as a ProfileResult.
			CalteTixStoreGetHandler td = new CalteTixStoreGetHandler(_handler,keys);
			td.start();
		} catch (Exception e) {
			ProfileResult result = new ProfileResult();
			result.setResultCode(ErrorCode.CalteTixStoreGetUnKnownError);
			result.setDescription("获取存档未知异常。");
			paramOrCallFunError(16, result);
			LogService.e(TAG, "获取存档未知异常"+SysUtils.getLineInfo());
		}
    }
    
    /**
	 * 
	 * 获取需要的存档模式
	 * 
	 * @return 需要的存档模式
	 * 
	 */
    protected String getProfileMode() {
    	String result;
    	// Example: after the constructor or deinit, ProFileMode is "", so this returns "k-v". A
    	// value such as "local" is returned unchanged.
    	if (ProFileMode==null||ProFileMode.isEmpty()) {
			LogService.i(TAG, "no ProFileMode back defalut k-v");
			result=ProFileKeyValueMode;
		}else {
			result=ProFileMode;
		}
		return result;
    }
    
    
    
    /**
     * 反初始化时向服务器发送session失效信息删除session
     * 
     * 
     */
    protected void sendStopSessionToServer() {
    	LogService.i(TAG, "反初始化时调用服务端的session teardown");
		GetStartParamResponse.CloudParam cloudParam=CalteTixAndTerminalService.getCloudParam();
		BusinessService business=new BusinessService();
		GetStartParamResponse.StartAppParam startAppParam=CalteTixAndTerminalService.getStartAppParam();
		// Needs the start parameters that CalteTixAndTerminalService.deInit clears. Called after
		// that reset, it always takes the else branch. An empty session ID passes the null check.
		if (cloudParam!=null&&startAppParam!=null&&startAppParam.getTerminalParam()!=null&&CalteTixAndTerminalService.getSessionID()!=null) {
			// UserID is read from the terminal parameter map. It can be null if that key is
			// absent, and it is passed on as it is.
			String userid=startAppParam.getTerminalParam().get("UserID");
			// Sends the session heartbeat call with the action "teardown" to the app-session base
			// URL from the cloud parameters.
			business.sessionHb(cloudParam.getAppSessionSvcBaseUrl(), userid, CalteTixAndTerminalService.getSessionID(), "teardown");
		}else {
			LogService.e(TAG, "无法调用session终止接口所需参数无法获取");
		}
    	
    }
    
    /**
     * 清空所有数据
     * 
     * 
     */
    protected void deinit() {
    	// The handler is cleared first. A 2.0 instance gets its own deinit before it is dropped.
    	// EnableSdkVersion keeps its last value.
    	_handler=null;
    	ProFileMode="";
    	use_profile_svc=false;
    	if (EnableSdkVersion==2&&cyberPaySDK2!=null) {
    		cyberPaySDK2.deinit();
    		cyberPaySDK2=null;
		}
    	
    }
    
}
