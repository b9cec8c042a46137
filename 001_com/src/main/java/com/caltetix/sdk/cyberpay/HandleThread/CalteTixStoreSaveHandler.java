/*
 * Runs on its own thread to upload a map of profile name/value pairs to the cloud storage service.
 * It reports the outcome to a MyHandler as a ResultBase in a message with what 9. save checks the
 * service URL and UserID held by CalteTixAndTerminalService and converts each map entry into a
 * ProfileArgs. It then calls BusinessService.calteTixStoreUpdate and copies the return code and
 * description into the result. Missing parameters, a null reply and thrown exceptions all report
 * CalteTixStoreUpdateUnKnownError.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.CalteTixStoreUpdate;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.ProfileArgs;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class CalteTixStoreSaveHandler extends Thread{
	
	private static String TAG = "CalteTixStoreSaveHandler";
	private MyHandler handler;
	private String appDataBaseSvcUrl;
	//保存需要的数据
	private Map<String, String> profiles;
	
	public CalteTixStoreSaveHandler(MyHandler handler,Map<String, String> _profiles){
		this.handler = handler;
		this.profiles = _profiles;
	}
	
	@Override
	public void run() {
		// Exceptions are logged and posted as an error result message.
		try{
			save();
		}catch (Exception e) {
			LogService.e(TAG, "通过接口保存存档 error:"+e.getMessage());
			ResultBase result = new ResultBase();
			result.setResultCode(ErrorCode.CalteTixStoreUpdateUnKnownError);
			result.setDescription("云存储保存存档异常:"+e.getMessage());
			// Built separately from the one in save, since an exception can leave that message
			// unsent.
			Message msg = handler.obtainMessage();
			msg.what = 9;
			msg.obj = result;
			handler.sendMessage(msg);
		}
	}
	
	/**
	 * 向应用云存储更新
	 */
	private void save(){
		ResultBase result = new ResultBase();
		// Obtained before any work and sent at the end of every branch, so one message is posted
		// per pass that does not throw.
		Message msg = handler.obtainMessage();
		msg.what = 9;
		
		BusinessService business = new BusinessService();
		GetStartParamResponse.CloudParam param = CalteTixAndTerminalService.getCloudParam();
		GetStartParamResponse.StartAppParam startAppParam = CalteTixAndTerminalService.getStartAppParam();
		//判断参数是否全
		if(param!=null&&startAppParam!=null
				&&param.getAppDataBaseSvcUrl()!=null&&!param.getAppDataBaseSvcUrl().isEmpty()
				&&startAppParam.getTerminalParam()!=null&&startAppParam.getTerminalParam().get("UserID")!=null
				&&!startAppParam.getTerminalParam().get("UserID").isEmpty()){
			
			appDataBaseSvcUrl = param.getAppDataBaseSvcUrl();
			String userID = startAppParam.getTerminalParam().get("UserID");
			String areaCode = startAppParam.getTerminalParam().get("AreaCode");
			String appID = CalteTixAndTerminalService.getInitAppID();
			List<ProfileArgs>proFileArgsList = null;
			// A null map sends a null list, and an empty map sends an empty list. Entry order
			// follows the map's own iteration order.
			if(profiles!=null){
				 proFileArgsList = new ArrayList<ProfileArgs>();
				 Iterator<Map.Entry<String, String>> iter = profiles.entrySet().iterator();
				 while (iter.hasNext()) {
					    Map.Entry<String, String> item = iter.next();
					    ProfileArgs arg = new ProfileArgs();
					    arg.setName(item.getKey());
					    arg.setValue(item.getValue());
					    // Every entry is sent with type 1, and values are not inspected.
					    arg.setType(1);
					    proFileArgsList.add(arg);
				}
			}
			CalteTixStoreUpdate obj = business.calteTixStoreUpdate(appDataBaseSvcUrl, userID,areaCode, appID,proFileArgsList);
			if(obj!=null){
				int resultCode = obj.getRetCode();
				if(resultCode==0){
					result.setResultCode(0);
					result.setDescription(obj.getDescription());
					LogService.i(TAG, "云存储保存存档接口结束并返回");
				}else{
					// Non-zero server codes are forwarded with the server's description.
					result.setResultCode(resultCode);
					result.setDescription(obj.getDescription());
					LogService.e(TAG, "云存储保存存档调用失败resultCode="+resultCode);
				}
			}else{
				result.setResultCode(ErrorCode.CalteTixStoreUpdateUnKnownError);
				result.setDescription("未知错误云存储保存存档无法获取结果。");
				LogService.e(TAG, "未知异常云存储保存存档返回空");
			}
		}else{
			result.setResultCode(ErrorCode.CalteTixStoreUpdateUnKnownError);
			result.setDescription("获取关键参数错误，请查看初始化是否成功");
			LogService.e(TAG, "更新存档接口获取关键参数错误，无法获取appDataBaseSvcUrl或userID或appid");
		}
		
		msg.obj = result;
		handler.sendMessage(msg);
	}
	
}
