/*
 * Runs on its own thread to fetch saved profile values for the given keys from the cloud storage
 * service, and posts the outcome to a MyHandler as a message with what 16. getStore reads the
 * service URL and user identity from the shared CalteTixAndTerminalService state and calls
 * BusinessService. It then flattens the returned profile list into a name-to-value map inside a
 * ProfileResult. Initialization must have filled that shared state first; otherwise an argument
 * error result is posted instead.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.CalteTixStoreGet;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.Profile;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 获取存档结果线程,无需分文件下载
 *
 */
public class CalteTixStoreGetHandler extends Thread{

	private static String TAG = "CalteTixStoreGetHandler";
	private MyHandler handler;
	private String appDataBaseSvcUrl;
	/**
	 * Key names forwarded unchanged to calteTixStoreGet.
	 */
	private String[] keys;
	
	public CalteTixStoreGetHandler(MyHandler handler,String[]_keys){
		this.handler = handler;
		this.keys = _keys;
	}
	
	/**
	 * Exceptions are logged and the handler receives a message with what 16 carrying an error
	 * ProfileResult.
	 */
	@Override
	public void run() {
		try{
			getStore();
		}catch (Exception e) {
			LogService.e(TAG, "通过接口获取存档异常 error:"+e.getMessage());
			ProfileResult result = new ProfileResult();
			result.setResultCode(ErrorCode.CalteTixStoreGetArgsError);
			result.setDescription("云存储获取存档异常:"+e.getMessage());
			handler.sendMessage(handler.obtainMessage(16, result));
		}
	}
	
	/**
	 * 从云存储获取存档
	 */
	private void getStore(){
		// The message is obtained up front and sent once at the end, whichever branch sets the
		// result.
		ProfileResult result = new ProfileResult();
		Message msg = handler.obtainMessage();
		msg.what = 16;
		
		BusinessService business = new BusinessService();
		GetStartParamResponse.CloudParam param = CalteTixAndTerminalService.getCloudParam();
		GetStartParamResponse.StartAppParam startAppParam = CalteTixAndTerminalService.getStartAppParam();
		//判断参数是否全
		if(param!=null&&startAppParam!=null
				&&param.getAppDataBaseSvcUrl()!=null&&!param.getAppDataBaseSvcUrl().isEmpty()
				&&startAppParam.getTerminalParam()!=null&&startAppParam.getTerminalParam().get("UserID")!=null
				&&!startAppParam.getTerminalParam().get("UserID").isEmpty()){
			
			// Only the URL and a non-empty UserID were checked; AreaCode and the app ID are passed
			// as they are, possibly null.
			appDataBaseSvcUrl = param.getAppDataBaseSvcUrl();
			String userID = startAppParam.getTerminalParam().get("UserID");
			String areaCode = startAppParam.getTerminalParam().get("AreaCode");
			String appID = CalteTixAndTerminalService.getInitAppID();
			CalteTixStoreGet obj = business.calteTixStoreGet(appDataBaseSvcUrl, userID,areaCode, appID, keys);
			if(obj!=null){
				int resultCode = obj.getRetCode();
				if(resultCode==0){
					result.setResultCode(0);
					result.setDescription(obj.getDescription());
					Map<String, String>profileList = null;
					List<Profile> plist= obj.getProfileList();
					// A null list leaves profileList null, while an empty list yields an empty
					// map; a repeated profile name keeps the last value.
					if(plist!=null){
						profileList = new HashMap<String, String>();
		    			for (Profile pro:plist) {
							profileList.put(pro.getName(), pro.getValue());
						}
		    		}
					result.setProfileList(profileList);
					// A file URL in the reply is only logged; nothing is downloaded here and the
					// result stays a success.
					if(obj.getFileUrl()!=null&&!obj.getFileUrl().isEmpty()){
						LogService.e(TAG, "获取存档时云存储返回了下载文件 fileurl:"+obj.getFileUrl());
					}else{
						LogService.i(TAG, "云存储获取存档接口结束并返回");
					}
				}else{
					// Server failure codes and descriptions are forwarded unchanged.
					result.setResultCode(resultCode);
					result.setDescription(obj.getDescription());
					LogService.e(TAG, "云存储获取存档调用失败resultCode="+resultCode);
				}
			}else{
				result.setResultCode(ErrorCode.CalteTixStoreGetArgsError);
				result.setDescription("未知错误云存储获取存档无法获取结果。");
				LogService.e(TAG, "未知异常云存储获取存档返回空");
			}
		}else{
			result.setResultCode(ErrorCode.CalteTixStoreGetArgsError);
			result.setDescription("获取关键参数错误，请查看初始化是否成功");
			LogService.e(TAG, "更新存档接口获取关键参数错误，无法获取appDataBaseSvcUrl或userID或appid");
		}
		
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
