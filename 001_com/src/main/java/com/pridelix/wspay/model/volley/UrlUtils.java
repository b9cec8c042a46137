/*
 * Helpers for URL-based timing and hashing: host time adds a stored per-host offset to device
 * uptime, and md5 renders a digest as lowercase hex.
 */
package com.pridelix.wspay.model.volley;

import android.os.SystemClock;

import java.net.URI;
import java.net.URISyntaxException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Url的一些工具类
 */
class UrlUtils {
	
	/**
	 * 以秒为单位的开机时长，加上该url的host所记录的时间偏移
	 */
	public static long getHostTime(String uri){
		String host = UrlUtils.getHost2(uri);
		long updateTime=0;
		// A URI that fails to parse or has no host gives null here and falls back to plain uptime.
		if(host!=null){
			Long updateStartTime = TimeOffsetStore.getInstance().getOffset(host);
			if(updateStartTime==null){
				updateTime = SystemClock.elapsedRealtime()/1000;
			}else{
				// The offset is added unscaled: 125,400 ms of uptime becomes 125 s, and an offset
				// of 1000 gives 1125.
				updateTime = SystemClock.elapsedRealtime()/1000 + updateStartTime;
			}
		}else{
			updateTime = SystemClock.elapsedRealtime()/1000;
		}
		return updateTime;
	}
	/**
	 * 获取url路径的hostname或者IP，解析失败时返回null
	 */
	public static String getHost2(String uriStr) {
		String host = null;
		try {
			URI uri = new URI(uriStr);
			host = uri.getHost();
		} catch (URISyntaxException e) {
			e.printStackTrace();
		}
		return host;

	}
	
	/**
	 * MD5加密
	 */
	public static String md5(String token) throws NoSuchAlgorithmException {
		MessageDigest md5 = MessageDigest.getInstance("MD5");
		md5.update(token.getBytes());
		byte[] result = md5.digest();
		StringBuffer strbuf = new StringBuffer("");
		for (int i = 0; i < result.length; i++) {
			// Bytes are signed, so adding 256 maps -1 to 255. A leading zero keeps two digits per
			// byte (10 becomes 0a), giving 32 characters in all.
			int temp = result[i];
			if (temp < 0) {
				temp += 256;
			}
			if (temp < 16) {
				strbuf.append("0");
			}
			strbuf.append(Integer.toHexString(temp));
		}
		return strbuf.toString();
	}

}
