/*
 * Sends GET requests with an Apache HttpClient, appending the given parameters as a URL-encoded
 * query string built by BuildQuery. A fresh client is created and shut down on every call, and any
 * non-200 status or exception is returned as an empty string instead of being thrown.
 */
package com.Sdk.AsyncTask;

import com.Sdk.Tool.SysUtils;
import com.cloud.cyber.logservice.LogService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

/**
 * 通过HTTP协议发送请求
 */
public class HttpSendRequest {
	
	/**
	 * 发送HttpGet请求
	 * @param url
	 * @param parameters
	 * @return 成功:响应内容;失败:空串
	 */
	public String DoGet(String url, Map<String, String> parameters) {
		HttpClient httpclient = new DefaultHttpClient();
		try {
			if (null != parameters && parameters.size() > 0) {
				// Joins with & when the URL already has a query, so "base?a=1" plus b=2 becomes
				// "base?a=1&b=2".
				if (url.contains("?")) {
					url = url + "&" + BuildQuery(parameters);
				} else {
					url = url + "?" + BuildQuery(parameters);
				}
			}

			// Both values are in milliseconds: 10 s to connect, 5 s of inactivity while reading.
			httpclient.getParams().setParameter("http.connection.timeout", 10000);
			httpclient.getParams().setParameter("http.socket.timeout", 5000);

			// Prepare a request object
			LogService.d("HttpSendRequest", SysUtils.getLineInfo() + "  url.toString()  " + url);
			HttpGet httpget = new HttpGet(url);

			// Execute the request
			HttpResponse response;
			response = httpclient.execute(httpget);
			
			// 检测状态码
			if (response != null && response.getStatusLine().getStatusCode() == 200) {
				String s = "";
				s = EntityUtils.toString(response.getEntity());
				LogService.d("HttpSendRequest1", SysUtils.getLineInfo() + s);
				return s;
			} else {
				LogService.d("HttpSendRequest2", SysUtils.getLineInfo() + "response\u8fd4\u56de\u7a7a");
				return "";
			}
		} catch (Exception e) {
			e.printStackTrace();
			LogService.e("HttpSendRequest3", SysUtils.getLineInfo() + e.getMessage());
			e.printStackTrace();
			return "";
		} finally {
			// Runs on every path, releasing the client's connections after the body has already
			// been read into a string.
			httpclient.getConnectionManager().shutdown();
		}
	}

	 // 将Map集合转换URL 
	 public String BuildQuery(Map<String, String> parameters) { 
		 try{
		 // 设置提交的参数
	     StringBuilder data = new StringBuilder();
	     boolean first = true;
	        // Entries follow the map's iteration order; for the HashMaps built in
	        // ApplicationServices that order is unspecified, so query order can vary.
	        for (Map.Entry<String, String> me : parameters.entrySet()) {
	            System.out.print(me.getKey() + ": ");
	            System.out.println(me.getValue());
	            
	            String name = me.getKey();
	            String value = me.getValue();
	            // 忽略参数名或参数值为空的参数  
                if (name != null && value != null) {  
                    if (first)  
                    	first = false;  
                    else  
                    	data.append("&");  
                    data.append(name);  
                    data.append("=");  
                    // 对参数值进行URL编码  
                    try {
						// Only values are URL-encoded; names go in as given.
						data.append(URLEncoder.encode(value, "utf-8"));
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						LogService.d("HttpSendRequest", SysUtils.getLineInfo() + value);
					}  
                }  
	        }
	        return data.toString();
		 } catch (Exception e) {
				e.printStackTrace();
				LogService.e("HttpSendRequest3", SysUtils.getLineInfo() + e.getMessage());
				e.printStackTrace();
				return "";
			}
	}
}
