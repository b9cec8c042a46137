package com.caltetix.sdk.cyberpay;

import android.app.Activity;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.HandleThread.CalteTix.ThreadSessionHb;
import com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal.AndroidServerManager;
import com.caltetix.sdk.cyberpay.HandleThread.QueryAppCheckup;
import com.caltetix.sdk.cyberpay.HandleThread.QueryOrderPayResult;
import com.caltetix.sdk.cyberpay.HandleThread.QueryOrderProduct;
import com.caltetix.sdk.cyberpay.Interface.StartParamCallback;
import com.caltetix.sdk.cyberpay.Vo.AppInternalParam;

/**
 * The open and command calls use the activity stored by getStartParam. Before that call, or after
 * deinit, they log and do nothing.
 */
public class PrivateCyberSDKForCalteTixApk {
		private static String TAG="PrivateCyberSDKForCalteTixApk";

		//from CalteTixApk
		public static boolean FromCalteTixApk = false;

		/**
		 *
		 * @param activity 需要传进来activity
		 * @param startTransParam apk传进来 传进来
		 * @param appInternalParam 客户定制参数传进来,没有则传null
		 * @param startparamback 获取接入参数回调
		 */
		public static void getStartParam(final Activity activity, String startTransParam, AppInternalParam appInternalParam, final StartParamCallback startparamback) {
			// These flags are set before the arguments are checked, so they stay set even when the
			// call is rejected.
			FromCalteTixApk = true;
			CyberPaySDK.setSdkRuning(true);
			LogService.i(TAG,"SDK视博云apk私有方法获取接入参数");
			//设置实例当前的activity
			CyberPaySDK.activity=activity;
			// The manager is built before the check so the argument error can reach the callback.
			// With a null callback there is no handler, and the report is dropped.
			PrivateCyberManagerForCalteTixApk privateCyberManager=new PrivateCyberManagerForCalteTixApk(startparamback);

			if(activity==null||startparamback==null)
			{
				 ResultBase result=new ResultBase();
				 result.setResultCode(ErrorCode.InitArgError);
				 result.setDescription("获取接入参数传入的参数错误。");
				 // The handler ignores type 1: a null activity reaches the callback as type 9 from
				 // privateGetStartParam. Without a callback nothing could receive the result, so the
				 // query is not started.
				 privateCyberManager.paramOrCallFunError(1, result);
				 if (startparamback == null) {
					 return;
				 }


			}
			privateCyberManager.privateGetStartParam(activity,startTransParam,appInternalParam);


        }


		//打开h5
		public static void openUrl(String webInfo) {
			LogService.i(TAG,"SDK视博云apk私有方法打开web窗口");
			// A null callback means no handler, so failures here only reach the log.
			PrivateCyberManagerForCalteTixApk privateCyberManager=new PrivateCyberManagerForCalteTixApk(null);
			privateCyberManager.privateOpenUrl(CyberPaySDK.activity, webInfo);
		}

		//打开sdk

		public static void openSDK(final String sdkinfo) {
			LogService.i(TAG,"SDK视博云apk私有方法打开sdk窗口");
			PrivateCyberManagerForCalteTixApk privateCyberManager=new PrivateCyberManagerForCalteTixApk(null);
			privateCyberManager.privateOpenSdk(CyberPaySDK.activity, sdkinfo);
		}
		//发送指令
		public static void excuteCMD(int cmdtype,final String cmddata) {

			PrivateCyberManagerForCalteTixApk privateCyberManager=new PrivateCyberManagerForCalteTixApk(null);
			privateCyberManager.CSDKExcuteCMD(CyberPaySDK.activity,cmdtype,cmddata);
		}


	//注销，当视博云私有方法回调后不需要用sdk的时候，请调用此方法进行资源回收。
	public static void deinit() {
		LogService.i(TAG, "CSDKDeinit");
		// The flag and activity are cleared first, so private calls made during teardown return
		// early.
		PrivateCyberSDKForCalteTixApk.FromCalteTixApk = false;
		LogService.i(TAG,"视博云apk调用反初始化");
		//设置当前activity为null，
		CyberPaySDK.activity=null;
		
		//关闭android server服务端
		AndroidServerManager.stopConnectService();
		//关闭逻辑
		commonDeinit();
		
		
	}
	
	/**
	 * This also clears the running flag and closes the worker threads. It leaves FromCalteTixApk
	 * and the activity untouched.
	 */
	public static void commonDeinit()
	{
		CyberPaySDK.setSdkRuning(false);
		
		//SDK线程关闭相关
		ThreadSessionHb.close();
		QueryAppCheckup.close();
		QueryOrderProduct.close();
		QueryOrderPayResult.close();
		CalteTixAndTerminalService.deInit();
		
	}

}
