/*
 * Connects a page in a WebView to the Android host. Methods marked @JavascriptInterface are called
 * by page script. Each one forwards the request to the IpageNotify callback, or starts an
 * installed app, and returns a ReturnResult as a JSON string. In the other direction, the install
 * and download events it overrides become calls to a page-side JS function, passing the event
 * object as JSON. The function's name comes from the base-class getters, and the call runs through
 * WebView.loadUrl on the view's thread. The constructor calls init with a fixed key, and
 * exitWebView detaches the view and calls DeInit with that same key.
 */
package com.cloud.cyber.js;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.cloud.cyber.base.ReturnResult;
import com.cloud.cyber.base.WebViewCallBackFromJsForApkManagerCall;
import com.cloud.cyber.data.AppStartParam;
import com.cloud.cyber.logservice.LogService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.Iterator;
import java.util.Map;

/**
 * 用于h5网页调用android接口
 * 网页通过接口名 CalteTix 调用本类中标注 @JavascriptInterface 的方法
 * 
 *
 */
public class CyberJavaScript extends WebViewCallBackFromJsForApkManagerCall {
	private static final String TAG = "CyberJavaScript";

	// 启动app时的错误标识，当时没有安装
	public static int StartAppFailedNoInstall = 73103005;
	
	/**
	 * Used for the exit broadcast and, cast to Activity, for launching apps.
	 */
	private Context context;
	
	// webview 传递的接口名
	private String mInterfaceName = null;

	/**
	 * Nulled by exitWebView; cyber_CallJsInterface checks it, so events after exit run no script.
	 */
	private WebView _mWebView;

	/**
	 * Key given to both init and DeInit; it must not change between the two.
	 */
	private String _privateParam = null;

	/**
	 * Re-read on each download event; null means no page handler, and the event is dropped.
	 */
	private String _downLoadStateCallBack = null;

	private String _installStateCallBack = null;

	private IpageNotify _callback = null;


	public CyberJavaScript(Context context, WebView webview,
			String privateParam, IpageNotify callback) {
		this._privateParam = "com.cloud.cyber.popwindowmanager";
		this._mWebView = webview;
		this._callback = callback;
		this.context = context;
		init(context, _privateParam);
	}

	// 用于调试使用，打印日志
	@JavascriptInterface
    public void Log(String info){
    	Log.i(TAG, "Log:------->"+info);
    }

	
	/**
	 * Lazily set to CalteTix on the first call and never changed afterwards.
	 */
	public String getJavaScriptInterfaceName() {
		if (mInterfaceName == null) {
			mInterfaceName = "CalteTix";
		}
		return mInterfaceName;
	}

	/**
	 * 应用安装状态更改通知
	 * 
	 */
	@Override
	public void onInstalledStatus(int stateCode, String packageName) {
		// Example: with handler onInstall, this runs javascript:onInstall({...}), where the
		// argument is the status object's JSON.
		_installStateCallBack = getInstallStateCallBack();
		if (_installStateCallBack != null) {
			InstalledStatusVo installedStatusVo = new InstalledStatusVo();
			installedStatusVo.setPackageName(packageName);
			installedStatusVo.setStateCode(stateCode);
			String str = toJson(installedStatusVo);
			cyber_CallJsInterface(_installStateCallBack + "(" + str + ")");
		}
	}

	/**
	 * 下载apk信息通知
	 * 
	 */
	@Override
    public void downloadStatusListener(String packageName, int stateCode,
            String stateDesc, int currentProgress) {
		// Builds the same handler(json) call as onInstalledStatus, adding description and
		// progress.
		_downLoadStateCallBack = getDownLoadStateCallBack();
		if (null != _downLoadStateCallBack) {
			LogService.i(TAG, "_downLoadStateCallBack:------->" + _downLoadStateCallBack);
			DownLoadStatusVo downLoadStatusVo = new DownLoadStatusVo();
			downLoadStatusVo.setPackageName(packageName);
			downLoadStatusVo.setStateCode(stateCode);
			downLoadStatusVo.setStateDesc(stateDesc);
			downLoadStatusVo.setCurrentProgress(currentProgress);
			String str = toJson(downLoadStatusVo);
			cyber_CallJsInterface(_downLoadStateCallBack + "(" + str + ")");
		}
	}

	/**
	 * 调用js 接口
	 * 
	 * @param jsInterfaceName
	 */
	private void cyber_CallJsInterface(String jsInterfaceName) {
		if (null != _mWebView) {
			// loadUrl treats the string as script only with the javascript: scheme, so the prefix
			// is added unless it is already there.
			if(!jsInterfaceName.startsWith("javascript:")){
				jsInterfaceName = "javascript:"+ jsInterfaceName;
				LogService.i(TAG, "jsInterfaceName:------->"+jsInterfaceName);
			}
			// post moves loadUrl onto the view's UI thread, because @JavascriptInterface calls
			// arrive on a background thread.
			_mWebView.post(new MyRunnable(jsInterfaceName, _mWebView));
		}
	}

	/**
	 * Captures the view at posting time, so a later exitWebView does not affect a call already
	 * queued.
	 */
	class MyRunnable implements Runnable {

		private String jsInterfaceName;
		private WebView mWebView;

		public MyRunnable(String jsInterfaceName, WebView mWebView) {
			this.jsInterfaceName = jsInterfaceName;
			this.mWebView = mWebView;
		}

		@Override
		public void run() {
			// A failing loadUrl is logged and swallowed, so it cannot throw inside the UI thread's
			// message loop.
			try {
				this.mWebView.loadUrl(jsInterfaceName);
			} catch (Exception e) {
				LogService.e(TAG, "webview load url exception!" + e.toString());
				e.printStackTrace();
			}
		}

	};

	/**
	 * 给云app传递通知
	 */
	@JavascriptInterface
	public String Notify(String url, String notifyData) {
	
		// Passes notifyData unchanged to closeWebWindow with code 0; the reply reports 0 even
		// without a callback.
		LogService.i(TAG, "Notify URL = " + url
				+ "   ;notifyData = " + notifyData + " ;privateParam = "
				+ _privateParam);

		int result_code = 0;

		if (_callback != null) {

			_callback.closeWebWindow(result_code, notifyData);

		}
		
		ReturnResult result = new ReturnResult();
		result.setResultCode(0);
		result.setDescription("notifyData ：" + notifyData);
		return toJson(result);
	}
	

	/**
	 * 给云app传递指令 CmdData 指令携带参数 CmdType 指令类型
	 */
	@JavascriptInterface
	public String SendTerminalCmd(String CmdType, String CmdData) {
		
		LogService.d(TAG, "SendTerminalCmd1 CmdType=" + CmdType + ",CmdData=" + CmdData);

		// Only the terminalCmd call depends on this check; the code-0 reply is returned in every
		// case.
		if (_callback != null)

			_callback.terminalCmd(CmdType, CmdData);

		ReturnResult result = new ReturnResult();
		result.setResultCode(0);
		result.setDescription("正在打开接入sdk");
		return toJson(result);
	}
	
	/**
	 * 提供后台退出接口  
	 * 发送退出广播并关闭窗口
	 */
	@JavascriptInterface
	public String ExitCloud() {
		ReturnResult result = new ReturnResult();
		result.setResultCode(0);
		result.setDescription("ok");
		String json = toJson(result);
		//发送退出广播
        Intent intent = new Intent();
        // Receivers registered for this action are told the client is exiting; the window is then
        // closed with code 0 and a null string.
        intent.setAction("com.cloud.cyber.ExitCalteTix");
        context.sendBroadcast(intent);
        
        if (_callback != null){
			_callback.closeWebWindow(0, null);
		}
        
		return json;
	}

	/**
	 * 打开本地应用(启动android应用)
	 * @param AppStartParam1 json字符串
	 * @param AppBackParam  留空
	 * @param BackKey       留空
	 * @param StartLocalAppExCallBack  留空
	 * @return
	 */
	@JavascriptInterface
	public String StartLocalAppEx(String AppStartParam1, String AppBackParam,
			String BackKey, String StartLocalAppExCallBack) {
		
		// Checks run in order: the JSON must parse, AppParam must be present, and it must start
		// with apk:. Each failure returns -1 with its own description. Example:
		// {"AppParam":"apk:com.a.b#{\"userId\":\"u1\"}"} passes, leaving com.a.b#{"userId":"u1"}
		// after apk: is removed.
		AppStartParam appStartParam = (AppStartParam) fromJsom(AppStartParam1,AppStartParam.class);
		if (appStartParam == null) {
			LogService.e(TAG,"appStartParam is null");
			
			ReturnResult result = new ReturnResult();
			result.setResultCode(-1);
			result.setDescription("appStartParam is null");
			
			return toJson(result);
		}

		if (appStartParam.getAppParam() == null) {
			LogService.e(TAG,"appParam is null");
			
			ReturnResult result = new ReturnResult();
			result.setResultCode(-1);
			result.setDescription("appParam is null");
			
			return toJson(result);
		}
		if(!isAndroidApp(appStartParam.getAppParam())){
			LogService.i(TAG," app is not android!");
			
			ReturnResult result = new ReturnResult();
			result.setResultCode(-1);
			result.setDescription("app is not android!");
			
			return toJson(result);
		}
		
		// 去除apk：
		String packagename = appStartParam.getAppParam().replace("apk:", "");
		
		// The constructor's context must be an Activity; any other Context throws
		// ClassCastException here.
		ReturnResult result = doStartAndroidAppByPackageName(packagename, (Activity) context);	  
		return toJson(result);
	}	
	private boolean isAndroidApp(String appParam) {
		boolean result = false;
		if(appParam != null && appParam.startsWith("apk:")){
			result = true;
		}
		return result;
	}

	/**
	 * 关闭浏览器回调该函数
	 * 
	 * @param Mode
	 *            关闭模式
	 * @return 结果
	 */
	@JavascriptInterface
	public String CloseBrowser(String Mode) {
		
		// Closes with code 0 and NotifyData type 1, serialized as {"type":1}; Mode is only logged
		// and echoed back.
		LogService.i(TAG, "CloseBrowser  Mode= " + Mode);	
		
		int result_code = 0;
		
		NotifyData d = new NotifyData();
		if (_callback != null) {
			d.setType(1);
			_callback.closeWebWindow(result_code, toJson(d));
		}
		
		ReturnResult result = new ReturnResult();
		result.setResultCode(0);
		result.setDescription("CloseBrowser ：" + Mode);
		return toJson(result);
	}


	/**
	 * 本地启动apk
	 * 
	 * @param packagename
	 * @param activity
	 * @return
	 */
	private ReturnResult doStartAndroidAppByPackageName(String packagename,
			Activity activity) {
		// Results: StartAppFailedNoInstall if the package is not installed, -1 if it has no launch
		// intent, and 0 once startActivity is called.
		ReturnResult result = new ReturnResult();

		String[] apkParamArr = null;
		String param_map = null;
		PackageInfo packageinfo = null;
		Map<String, String> mapargs = null;

		if (packagename.indexOf("#") > -1) {
			// Limit -1 keeps empty pieces, so com.a.b# yields an empty second piece and no extras;
			// pieces after the second are ignored.
			apkParamArr = packagename.split("#", -1);
			packagename = apkParamArr[0];
			param_map = apkParamArr[1];
			Gson gson = new Gson();
			if (param_map != null && param_map.isEmpty() == false) {
				try {
					// Example: {"userId":"u1","userToken":"t1"} gives two extras; a parse error is
					// only logged, and the app still starts without extras.
					mapargs = gson.fromJson(param_map, new TypeToken<Map<String, String>>() {}.getType());
				} catch (JsonSyntaxException e1) {
					LogService.e(TAG, "启动android需要传递的intent解析失败"
							+ " param_map:" + param_map);
				}
			}
		}

		try {
			// NameNotFoundException leaves packageinfo null, which is how the not-installed case
			// is detected below.
			packageinfo = activity.getPackageManager().getPackageInfo(
					packagename, 0);
		} catch (PackageManager.NameNotFoundException e1) {
			LogService.e(TAG, "APK不存在请确认报名是否正确"
					+ "packagename=" + packagename);
			e1.printStackTrace();
		}

		if (packageinfo == null) {
			result.setResultCode(StartAppFailedNoInstall);
			result.setDescription("apk尚未安装" + "packagename=" + packagename);
		} else {
			Intent LaunchIntent = activity.getPackageManager()
					.getLaunchIntentForPackage(packageinfo.packageName);
			if (LaunchIntent == null) {
				result.setResultCode(-1);
				result.setDescription("apk无启动入口" + "packagename=" + packagename);
				return result;
			}
			// Each map entry becomes one string extra, e.g. userId=u1.
			if (mapargs != null) {
				Iterator<Map.Entry<String, String>> iter = mapargs.entrySet()
						.iterator();
				while (iter.hasNext()) {
					Map.Entry<String, String> entry = iter.next();
					String key = entry.getKey();
					String val = entry.getValue();
					LaunchIntent.putExtra(key, val);
				}
			}
			activity.startActivity(LaunchIntent);
			result.setResultCode(0);
			result.setDescription("正在启动apk");
		}
		return result;
	}

	/**
	 * json转换为实体类
	 * 
	 * @param json
	 * @param cls
	 * @return
	 */
	private <T> Object fromJsom(String json, Class<T> cls) {
		
		// Any parse exception is logged and yields null, which StartLocalAppEx reports as
		// appStartParam is null.
		Object object = null;
		
		try {		
			Gson gson = new GsonBuilder().create();		
			object = gson.fromJson(json, cls);
		} catch (Exception e) {
			LogService.e(TAG, "fromJson exception!" + e.toString());
			e.printStackTrace();
		}

		return object;
	}

	/**
	 * 实体类转换json
	 * 
	 * @param object
	 * @return
	 */
	private String toJson(Object object) {
		
		// Yields null if serialization throws; callers return that value as it is.
		String json = null;
		
		try {
			Gson gson = new GsonBuilder().create();
			json = gson.toJson(object);
		} catch (Exception e) {
			LogService.e(TAG,"toJson exception! "+e.toString());
			e.printStackTrace();
		}

		return json;
	}

	/**
	 * 退出webview 所作的释放
	 */
	public void exitWebView() {
		// With the view nulled, later events skip the script call; the cached handler names are
		// cleared, and DeInit gets init's key.
		this._mWebView = null;
		_downLoadStateCallBack = null;
		_installStateCallBack = null;

		DeInit(_privateParam);
	}

	/**
	 * 关闭回调接口
	 * 
	 */
	public interface IpageNotify {

		/**
		 * The string is the page's notifyData, NotifyData's JSON, or null, depending on the
		 * caller.
		 */
		void closeWebWindow(int resultCode, String resultString);

		void terminalCmd(String cmdType, String cmdData);

	}

	/**
	 * Only carries a type, which CloseBrowser sets to 1 before serializing it for closeWebWindow.
	 */
	class NotifyData {

		private int type;

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

	}
}
