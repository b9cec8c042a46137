/*
 * Runs on its own thread to query user information from the session service, and posts a
 * UserInfoResult to a MyHandler as a message with what 3. The service URL, UserID and session ID
 * come from CalteTixAndTerminalService, and the query condition comes from the constructor.
 * BusinessService performs the call. On success the returned map is handed over after its
 * globalUserID value is lower-cased in place by the two private map helpers.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UserInfoResult;
import com.caltetix.sdk.cyberpay.CalteTixAndTerminalService;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Response.Cbmp.GetUserInfoResponse;
import com.caltetix.sdk.cyberpay.Response.GetStartParamResponse;

import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

/**
 * 获取用户信息回调线程
 *
 */
public class GetUserInfoHandler extends Thread {

	private String TAG = "GetUserInfoHandler";
	private MyHandler handler;
	private String queryCondition;
	
	public GetUserInfoHandler(MyHandler handler, String option){
		this.handler = handler;
		this.queryCondition = option; 
	}
	
	
	@Override
	public void run() {
		UserInfoResult result = new UserInfoResult();
		Message msg = handler.obtainMessage();
		msg.what = 3;
		
		GetStartParamResponse.CloudParam param = CalteTixAndTerminalService.getCloudParam();
		GetStartParamResponse.StartAppParam startAppParam = CalteTixAndTerminalService.getStartAppParam();
		//判断参数是否全
		if(param!=null&&startAppParam!=null&&param.getAppSessionSvcBaseUrl()!=null&&!param.getAppSessionSvcBaseUrl().isEmpty()
				&&startAppParam.getTerminalParam()!=null&&startAppParam.getTerminalParam().get("UserID")!=null
				&&!startAppParam.getTerminalParam().get("UserID").isEmpty()){
			
			String cbmpServiceUrl = param.getAppSessionSvcBaseUrl();
			String userID = startAppParam.getTerminalParam().get("UserID");
			// The session ID is not checked before use; only the URL and UserID are.
			String sessionID = CalteTixAndTerminalService.getSessionID();
			
			BusinessService businessServers = new BusinessService();
			GetUserInfoResponse userInfoResponse = businessServers.getUserInfo(cbmpServiceUrl, userID, sessionID, queryCondition);
			
			if(userInfoResponse!=null){
				int resultCode = userInfoResponse.getRetCode();
				if(resultCode==0){
					result.setResultCode(0);
					result.setDescription(userInfoResponse.getDescription());
					Map<String, String> userInfo = userInfoResponse.getUserInfo();
					//小写处理
					if(userInfo!=null){
						String key = "globalUserID";
						String gId = this.getMapValue(userInfo, key);
						// getMapValue returns "" when the key is absent, so this test fails only
						// for a present key holding null. For an absent key, setMapValue finds
						// nothing and the map is unchanged.
						if(gId!=null){
							// Locale.US keeps lower-casing independent of the device language; for
							// example "ABC12" becomes "abc12".
							this.setMapValue(userInfo, key, gId.toLowerCase(Locale.US));
						}
					}
					result.setUserInfo(userInfo);
					LogService.i(TAG, "获取用户信息接口结束并返回");
				}else{
					result.setResultCode(resultCode);
					result.setDescription(userInfoResponse.getDescription());
					LogService.e(TAG, "getUserInfo业务系统接口调用失败resultCode="+resultCode);
				}
			}else{
				result.setResultCode(ErrorCode.GetUserInfoUnkonownException);
				result.setDescription("未知错误getUserInfo无法获取结果。");
				LogService.e(TAG, "getUserInfo未知异常GetUserInfoResponse返回空");
			}
		}else{
			result.setResultCode(ErrorCode.GetUserInfoArgError);
			result.setDescription("获取关键参数错误，请查看初始化是否成功");
			LogService.e(TAG, "获取用户信息接口获取关键参数错误，无法获取cbmpServiceUrl或userID");
		}
		
		msg.obj = result;
		handler.sendMessage(msg);
	}
	
	/**
	 * Linear scan by equals; returns the first matching key's value, or "" for a null map or no
	 * match.
	 */
	private String getMapValue(Map<String, String> map,String key){
		if(map!=null){
			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, String> item = iter.next();
				if(item.getKey().equals(key)){
					return item.getValue();
				}
			}
		}
		return "";
	}
	
	/**
	 * Writes through Map.Entry.setValue, so the change lands in the caller's map itself. Every
	 * matching entry is updated, and a missing key adds nothing.
	 */
	private void setMapValue(Map<String, String> map,String key,String value){
		if(map!=null){
			Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
			while(iter.hasNext()){
				Map.Entry<String, String> item = iter.next();
				if(item.getKey().equals(key)){
					 item.setValue(value);
				}
			}
		}
	}
}
