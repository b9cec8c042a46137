/*
 * Fetches the user's profile on a worker thread and posts a UserInfoResult to the handler, with
 * what set to 3. A null service response becomes GetUserInfoUnkonownException.
 */
package com.Sdk.Thread;

import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.Response.QueryUserInfoResponse;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UserInfoResult;
import com.caltetix.sdk.cyberpay.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ThreadGetUserInfo extends Thread {
	private static String TAG = "ThreadGetUserInfo";
	private MyHandler _handler;

	public ThreadGetUserInfo(MyHandler handler) {
		this._handler = handler;
	}

	@Override
	public void run() {
		Message msg = this._handler.obtainMessage();
		msg.what = 3;// 获取用户信息
		UserInfoResult result = new UserInfoResult();
		// 从服务得到是否成功的信息
		ApplicationServices appServers = new ApplicationServices();
		QueryUserInfoResponse userInfoResponse = appServers.QueryUserInfo();
		if (userInfoResponse != null) {
			result.setResultCode(userInfoResponse.resultcode);
			result.setDescription(userInfoResponse.resultdescription);
			// The info map is filled only on a zero result code. Other codes carry just the
			// service's code and description.
			if (userInfoResponse.resultcode == 0) {
				Map<String, String> userInfo = new HashMap<String, String>();
				userInfo.put("globalUserID", userInfoResponse.globalusercode);
				userInfo.put("nickName", userInfoResponse.nickname);
				// The area code is read from ApplicationServices' static startup parameters, not
				// from this response.
				userInfo.put("globalAreaCode", ApplicationServices.getCbmpParam().getGlobalareacode());
				userInfo.put("telephone", userInfoResponse.telephone);
				userInfo.put("cloudCoin", userInfoResponse.usercoin);
				// usersex is converted with String.valueOf, so the map holds it as text like the
				// other fields.
				userInfo.put("usersex", String.valueOf(userInfoResponse.usersex));
				userInfo.put("userbirth", userInfoResponse.userbirth);
				result.setUserInfo(userInfo);
			} else {
				LogService.e(TAG, "获取用户信息resultcode：" + userInfoResponse.resultcode + ";desc:" + userInfoResponse.resultdescription);
			}
		} else {
			result.setResultCode(ErrorCode.GetUserInfoUnkonownException);
			result.setDescription("未知错误getUserInfo无法获取结果。");
			LogService.e(TAG, "获取用户信息userInfoResponse：null");
		}
		msg.obj = result;
		this._handler.sendMessage(msg);
	}
}
