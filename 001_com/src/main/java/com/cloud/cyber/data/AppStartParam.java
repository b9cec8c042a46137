/*
 * Holds one app-launch string, filled by Gson from the page's JSON key AppParam and read by
 * CyberJavaScript.StartLocalAppEx.
 */
package com.cloud.cyber.data;

/**
 * 手机启动app对象
 * 
 *
 */
public class AppStartParam {

	//apk:默认包名
	//apk:包名#{"userId":"user","userToken":"user_token}Intent需要传递的数据
	private String AppParam;

	public String getAppParam() {
		return AppParam;
	}

	public void setAppParam(String appParam) {
		AppParam = appParam;
	}

	
	
}
