/*
 * Builds and signs the parameter maps the SDK sends over HTTP. buildCommonParams gathers shared
 * fields from the AppPlayInfoBean singleton and from DeviceInfo2. createSign and addSign hash the
 * sorted key-value pairs together with the app key, and joinParams renders a map as a query
 * string. Every app-level value is read from the singleton at call time, so whatever it holds then
 * ends up in each request. The two MediaType constants describe the JSON and form bodies that
 * callers post.
 */
package com.torroro.tssdk.sdk.parameter;

import android.content.Context;

import com.torroro.tssdk.sdk.bean.AppPlayInfoBean;
import com.torroro.tssdk.sdk.utils.AppUtils;
import com.torroro.tssdk.sdk.utils.CryptoUtils;
import com.torroro.tssdk.sdk.utils.DeviceInfo2;
import com.torroro.tssdk.sdk.utils.LogUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import okhttp3.MediaType;

public class ApiParams {

	/**
	 * Media type for POST Json
	 */
	public static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

	/**
	 * Media type for POST Form
	 */
	public static final MediaType FORM_MEDIA_TYPE = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");

	/**
	 * 获取应用于SDK分配的id号
	 * @return id
	 */
	public static String getAppId(){
		return AppPlayInfoBean.getInstance().getAppID();
	}

	/**
	 * 对请求参数进行签名
	 * @param reqParams 报文，用作加密
	 */
	public static String createSign(Map<String, String> reqParams){
		// Each entry becomes the key followed directly by its value, with no separator, e.g.
		// {"b":"2","a":"1"} gives "b2" and "a1".
		List<String> keyValueList = new ArrayList<>();
		for(String key : reqParams.keySet()) {
			String value = reqParams.get(key);
			keyValueList.add(key + value);
		}
		String[] keyValues = keyValueList.toArray(new String[keyValueList.size()]);
		// Sorting the joined strings rather than the keys makes the result independent of HashMap
		// iteration order; the example above becomes "a1b2".
		Arrays.sort(keyValues);

		StringBuilder strBuffer = new StringBuilder();
		for(String item : keyValues) {
			strBuffer.append(item);
			LogUtils2.logDebug("请求参数=====" + item);
		}
		// The app key is appended after the sorted pairs before hashing, e.g. md5("a1b2" +
		// appKey), and the hex digest is lowercased, so the signature depends on both the pairs
		// and the key.
		return CryptoUtils.md5(strBuffer.toString() +getAppKey2()).toLowerCase();
	}


	/**
	 * 向请求增加签名
	 * @param context 上下文
	 * @param reqParams 请求
	 * @return 加入签名的请求
	 */
	public static  Map<String, String> addSign(Context context, Map<String, String> reqParams) {
		// The sign is computed before "sign" is inserted, so it covers only the other entries; the
		// given map itself is changed and returned, and signing the same map again would also hash
		// the previous sign.
		reqParams.put("sign", createSign( reqParams));
		return reqParams;
	}

	/**
	 * 构造通用的参数：
	 * app_id：app在聚合平台的标识ID
	 * time_stamp：时间戳 yyyymmddhhmmss
	 * pid：节目ID
	 * cpid：合作伙伴ID
	 * device_id：设备ID
	 * model：设备型号
	 * ip：当前用户ip地址
	 * 备注：如果有pid，则不用传cpid.如果有cpid,则可以不用传pid
	 * @param context 上下文
	 * @return 通用参数
	 */
	public static  Map<String, String> buildCommonParams(Context context) {
		Map<String, String> params = new HashMap<>();

		params.put("app_id", ApiParams.getAppId());

		// Taken when the map is built, formatted as yyyyMMddHHmmss in the device's default time
		// zone.
		params.put("time_stamp", ApiParams.getTimeStamp());

		String pid = ApiParams.getPid2();
		String cpid = getCpid();

		// pid and cpid are each added only when non-empty, so a request carries one or both of
		// them.
		if(!AppUtils.isEmptyText(pid)) {
			params.put("pid", pid);
		}

		if(!AppUtils.isEmptyText(cpid)) {
			params.put("cpid", cpid);
		}

		params.put("device_id", DeviceInfo2.getDeviceId(context));

		params.put("model", DeviceInfo2.getModel());
		params.put("ip", DeviceInfo2.getIpAddress(context));

		// This check runs after the map is filled, so when both ids are empty the map is discarded
		// and the caller gets a NullPointerException instead of a request without either id.
		if (AppUtils.isEmptyText(pid) && AppUtils.isEmptyText(cpid)) {
			throw new NullPointerException("节目ID为空");
		}
		return params;
	}




	/**
	 * 拼接请求参数
	 * @param params
	 */
	public static String joinParams(Map<String, String> params) {
		Set<String> keys = params.keySet();
		StringBuilder builder = new StringBuilder();
		// Pairs follow the map's iteration order and values are appended without URL encoding; "&"
		// goes only between entries, so an empty map yields "".
		for (Iterator iterator = keys.iterator(); iterator.hasNext();) {
			String key = (String) iterator.next();
			builder.append(key + "=" + params.get(key));
			if (iterator.hasNext()) {
				builder.append("&");
			}
		}

		LogUtils2.logDebug("请求参数\n" + builder.toString());

		return builder.toString();
	}

	/**
	 * 获取当前时间
	 * @return
	 */
	public static   String getTimeStamp() {
		// A fresh formatter per call, because SimpleDateFormat instances are not thread-safe and
		// must not be shared across threads.
		SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMddHHmmss");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		return dateFormat.format(curDate);
	}

	/**
	 * 获取设置于各平台申请的奥秘KEY
	 * @return key
	 */
	public static String getAppKey2(){
		return AppPlayInfoBean.getInstance().getAppKey();
	}


	/**
	 * 获取节目ID
	 * @return key
	 */
	public static String getPid2(){
		return AppPlayInfoBean.getInstance().getPid();
	}

	/**
	 * 合作伙伴ID
	 * @return key
	 */
	public static String getCpid(){
		return AppPlayInfoBean.getInstance().getCPid();
	}



}
