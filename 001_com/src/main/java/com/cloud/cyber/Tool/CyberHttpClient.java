/*
 * Wraps the Apache DefaultHttpClient for JSON-over-HTTP calls and a background log-file upload.
 * The object methods call the string methods, which accept only status 200 and report every
 * transport failure or other status as OutTimeException. The object methods then parse the body
 * with Gson into the requested class, yielding null for an empty body or bad JSON. The upload
 * thread reads a file in chunks of up to 2 MB, posts each chunk through this same client and
 * deletes the file only after the last reply succeeds.
 */
package com.cloud.cyber.Tool;

import android.util.Base64;

import com.cloud.cyber.logservice.LogService;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;

/**
 * 基于DefaultHttpClient封装的http请求
 */
@SuppressWarnings("deprecation")
public class CyberHttpClient extends DefaultHttpClient {
	private static final String TAG="CyberHttpClient";
	/**
	 * Used only to decode response bodies; setCharset changes it for later calls on this instance.
	 */
	private	String charset="UTF-8";//响应解析编码UTF-8
	
	
	/**
	 * Reply shape for the upload endpoint; the upload thread treats a retCode of 0 as success.
	 */
	public class CbmpCommonResponse{
		public int retCode;
		public String description;
	}
	public CyberHttpClient(){
		
	}

	public CyberHttpClient(ClientConnectionManager conman, HttpParams params) {
		super(conman, params);

	}

	public CyberHttpClient(HttpParams params) {
		super(params);
	}

	public Object doPostObject(String data_url, String jsonParam,
	        Class<?> cls) throws ClientProtocolException, IOException, OutTimeException{
		return doPostObjectByHeader(null,data_url,jsonParam,cls);
	}
	
	public Object doPostObjectByHeader(Map<String,String> headlist,String data_url, String jsonParam,
	        Class<?> cls) throws ClientProtocolException, IOException, OutTimeException {
		Object returnobj=null;
		String jsonstr = doPostHttpStringByHeader(headlist,data_url,jsonParam);
		Gson gsonBuilder = new GsonBuilder().create();
		try{
			// Null is returned, not thrown, for an empty body or malformed JSON, so callers must
			// check the result.
			if(jsonstr!=null&&!jsonstr.isEmpty())
				returnobj = gsonBuilder.fromJson(jsonstr, cls);
		}catch(JsonSyntaxException e){
			LogService.e(TAG, "json解析异常请查看json串是否正确json："+jsonstr);
		}
		return returnobj;

	}
	
	/**
	 * GET请求，并把返回的json解析为指定类型的对象
	 */
	public Object doGetObject(String data_url, Class<?> cls)
	        throws ClientProtocolException, IOException, OutTimeException {
		Object returnobj=null;
		String jsonstr = doGetHttpString(data_url);
		Gson gsonBuilder = new GsonBuilder().create();
		try{
			if(jsonstr!=null&&!jsonstr.isEmpty())
				returnobj = gsonBuilder.fromJson(jsonstr, cls);
		}catch(JsonSyntaxException e){
			LogService.e(TAG, "json解析异常请查看json串是否正确json："+jsonstr);
		}
		return returnobj;
	}
	
	public String doPostHttpStringByHeader(Map<String,String> headlist,
			String data_url, String jsonParam) throws ClientProtocolException,
			IOException, OutTimeException {
		HttpPost httpPost = new HttpPost(data_url);
		// The request body is always encoded as UTF-8; the charset field affects only response
		// decoding.
		StringEntity entity = new StringEntity(jsonParam,"utf-8");// 解决中文乱码问题UTF-8
		entity.setContentEncoding("UTF-8");
		httpPost.setEntity(entity);
		httpPost.addHeader("Content-Type", "application/json;charset=utf-8");
		httpPost.addHeader("TransactionID", "");
		// These headers are added after the defaults, so a repeated name such as Content-Type
		// produces two header entries rather than replacing the first.
		if(headlist!=null){
			Iterator<Map.Entry<String, String>> iter = headlist.entrySet().iterator();   
			while (iter.hasNext()) {   
			    Map.Entry<String, String> item = iter.next();   
			    httpPost.addHeader(item.getKey(), item.getValue());
			    LogService.d(TAG, "headlist httphead key= "+item.getKey() + "；value"+item.getValue());
			}  
		}
		HttpResponse response = null;
		// For upload URLs only the address is logged, which keeps whole file chunks out of the
		// log; other calls log the URL followed by the JSON body.
		if(data_url.indexOf("uploadTxtFile") < 0){
			LogService.d(TAG, "getString start url = " + data_url+jsonParam);
		} else {
			LogService.d(TAG, "uploadTxtFile start url = " + data_url);
		}
		
		// Every failure from execute, timeout or not, surfaces as OutTimeException; only the
		// message tells them apart.
		try {
			response = this.execute(httpPost);
		} catch (SocketTimeoutException e) {
			throw new OutTimeException(OutTimeException.msg);
		} catch (ConnectTimeoutException e) {
			throw new OutTimeException(OutTimeException.msg);
		} catch (IllegalStateException e) {
			throw new OutTimeException("IllegalStateException异常");
		} catch ( Exception e) {
			throw new OutTimeException("Exception" + " msg=" +  e.getMessage());
		}
		// Any other status, including other 2xx codes, is read and logged and then reported as the
		// same network-error exception.
		if (response != null && response.getStatusLine().getStatusCode() == 200) {
			String resultStr = EntityUtils.toString(response.getEntity(), charset);
			LogService.d(TAG, "response " + resultStr +",url="+data_url);
			return resultStr;
		} else {
			if(response != null){
				String resultStr = EntityUtils.toString(response.getEntity(), charset);
				LogService.e(TAG, "response " + resultStr +",url="+data_url);
			} else {
				LogService.e(TAG, "response == null ,url="+data_url);
			}
			throw new OutTimeException(OutTimeException.msg);
		}
		
		
	}

	/**
	 * GET请求，返回响应字符串
	 */
	public String doGetHttpString(String data_url)
	        throws ClientProtocolException, IOException, OutTimeException {
		
		HttpGet httpget = new HttpGet(data_url);
		HttpResponse response = null;
		LogService.d(TAG, "getString start url = " + data_url);
		
		try {
			response = this.execute(httpget);
		} catch (SocketTimeoutException e) {
			throw new OutTimeException(OutTimeException.msg);
		} catch (ConnectTimeoutException e) {
			throw new OutTimeException(OutTimeException.msg);
		} catch (IllegalStateException e) {
			throw new OutTimeException("IllegalStateException异常");
		} catch ( Exception e) {
			throw new OutTimeException("Exception" + " msg=" +  e.getMessage());
		}
		if (response != null && response.getStatusLine().getStatusCode() == 200) {
			String resultStr = EntityUtils.toString(response.getEntity(), charset);
			LogService.d(TAG, "response " + resultStr +",url="+data_url);
			return resultStr;
		} else {
			if(response != null){
				String resultStr = EntityUtils.toString(response.getEntity(), charset);
				LogService.e(TAG, "response " + resultStr +",url="+data_url);
			} else {
				LogService.e(TAG, "response == null ,url="+data_url);
			}
			throw new OutTimeException(OutTimeException.msg);
		}

	}
	
	/**
     * 异步上传日志文件，全部上传成功后删除该文件
     */
	
	public void  logServiceAsync(final File f,final String serviceUrl,final String userID){
		// Returns at once; failures are only logged on the worker thread and never reach the
		// caller.
		Thread t = new logUpLoadThread(f,serviceUrl,userID);
		t.start();
	}
	
	class logUpLoadThread extends Thread{
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识 随机生成
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		File uploadFile = null;
		long totalSize = 0;
		String CHARSET = "UTF-8";
		String serviceUrl;
		String _userID;
		@Override
		public void run() {
			uploadFileByByteStr();
		}
		private logUpLoadThread(final File f,final String serviceUrl,final String userID) {
			this.uploadFile = f;
			this.totalSize = uploadFile.length();
			this.serviceUrl = serviceUrl;
			this._userID = userID;
		}
		
		/**
		 * Produces one-line Base64 by removing the line breaks that Base64.DEFAULT inserts; null
		 * or empty input gives an empty string.
		 */
		public String encodeToString(byte[] src) {

	        return src == null || src.length <= 0 ? "" : Base64.encodeToString(src, Base64.DEFAULT).replaceAll("\n",
	                "");
	    }

		private void uploadFileByByteStr()  {
		    LogService.i(TAG,"文件开始上传");
			InputStream inputStream = null;
			int maxBufferSize = 1024 * 1024 * 2; // 单次传输单位最大为2MB

			try {
				// A missing file throws here, ends in the logging catch block and leaves nothing
				// uploaded.
				inputStream = new FileInputStream(uploadFile);
				int availableTempSize = inputStream.available(); //inputStream剩余字节数
				// The first chunk size is the smaller of 2 MB and the bytes available: a 5 MB file
				// gives 2 MB, a 300 KB file gives 300 KB, and an empty file gives 0.
				int bufferSize = Math.min(maxBufferSize, availableTempSize);
				byte[] buffer = new byte[bufferSize];

				int times = 0;
				byte[] pending = new byte[0];

				// 文件按最大2MB分段依次上传
				CbmpCommonResponse response = null;
				while (inputStream.read(buffer, 0, bufferSize) > -1) {
					// A zero size ends the loop. For an empty file nothing is sent and response
					// stays null, so the file is kept. After the final chunk, response keeps the
					// last reply, which decides the deletion.
					if (bufferSize <= 0)
						break;
					times += 1;
					
					// Each chunk is sent as UTF-8 text, not Base64. An incomplete character at the
					// end of a chunk is carried over to the next chunk.
					byte[] data = new byte[pending.length + bufferSize];
					System.arraycopy(pending, 0, data, 0, pending.length);
					System.arraycopy(buffer, 0, data, pending.length, bufferSize);
					// Trailing bytes are held back only while more input remains, so the last
					// chunk is sent whole.
					int end = inputStream.available() > 0 ? utf8CompleteLength(data) : data.length;
					pending = Arrays.copyOfRange(data, end, data.length);
					String b = new String(data, 0, end, "UTF-8");
					// times counts chunks from 1 and appears only in log messages.
					Object obj = upload(b,times);
					if (obj == null) {

						// 上传失败
						response = null;
						break;

					} else {
					    response = (CbmpCommonResponse) obj;
						if (response == null) {
							response = null;
							break;
						}
        				// A nonzero retCode stops the upload at this chunk and clears response, so
        				// the file is kept; chunks already sent are not resent.
        				if (response.retCode != 0) {
        					response = null;
        					break;
        				}
					}
					
					// 计算下一次要传送的字节量
					availableTempSize = inputStream.available(); //inputStream剩余字节数  
					int tempbufferSize = Math.min(maxBufferSize, availableTempSize);
					if(tempbufferSize != bufferSize){
					    bufferSize = tempbufferSize;
					    buffer = new byte[bufferSize];
					}

				}
				// 传输完毕以后，将此文件删除
				if (response != null&&response.retCode==0) {
                    String fileName = "";
                    if (uploadFile != null) {
                        fileName = uploadFile.getName();
                    }
                    uploadFile.delete();
					LogService.i(TAG,"uploadFileByByteStr 文件上传成功:"+fileName);
				}
				

			} catch (Exception e) {
                String fileName = "";
                if (uploadFile != null) {
                    fileName = uploadFile.getName();
                }
                LogService.e(TAG,"uploadFileByByteStr 文件读取失败fileName:"+fileName);
				e.printStackTrace();
			} finally {
				if (inputStream != null) {
					try {
						inputStream.close();
					} catch (IOException e) {

					}
					inputStream = null;
				}
			}

		}

		/**
		 * Returns how many leading bytes end on a whole UTF-8 character, so a split multi-byte
		 * character is not decoded into replacement characters.
		 */
		private int utf8CompleteLength(byte[] data) {
			int i = data.length - 1;
			int back = 0;
			// Steps back over at most three continuation bytes (10xxxxxx) to find the lead byte of
			// the last character.
			while (i >= 0 && back < 3 && (data[i] & 0xC0) == 0x80) {
				i--;
				back++;
			}
			// If every byte is a continuation byte, there is no lead byte to judge, so all bytes
			// are kept.
			if (i < 0) {
				return data.length;
			}
			int lead = data[i] & 0xFF;
			// The lead byte gives the expected length: 0xF0 and above means 4 bytes, 0xE0 and
			// above 3, 0xC0 and above 2, otherwise 1.
			int need = lead >= 0xF0 ? 4 : lead >= 0xE0 ? 3 : lead >= 0xC0 ? 2 : 1;
			// Example: data ending E4 B8 puts i at E4 with only 2 of the 3 bytes present, so i is
			// returned and those two bytes carry over; data ending E4 B8 AD returns the full
			// length.
			return (data.length - i < need) ? i : data.length;
		}

		public String toJsonString(Object obj) {
			Gson gsonBuilder = new GsonBuilder().create();
			return gsonBuilder.toJson(obj);
		}

		/**
		 * Posts one chunk as the JSON fields clientInfo, fileName and fileContent, and returns the
		 * parsed reply, or null on any failure.
		 */
		private Object upload(String b, int times) {
			uploadFileRequest params = new uploadFileRequest();
			Object obj=null;
            String fileName = "";
			try {
				params.clientInfo = this._userID;
				if (uploadFile != null) {
				    fileName = uploadFile.getName();
				    params.fileName = fileName;
				}
				params.fileContent = b;

				String js = toJsonString(params);
				obj = doPostObject(this.serviceUrl
						+ LogService.UploadTxtFile,js, CbmpCommonResponse.class);
				if (obj != null) {
				    CbmpCommonResponse result=(CbmpCommonResponse)obj;
				    if (result != null&&result.retCode==0) {
				        LogService.i(TAG,"日志文件分段上传成功fileName:"+fileName+";times:"+times);
				    } else {
				        LogService.e(TAG,"日志文件上传失败fileName:"+fileName+";times:"+times);
				    }
                } else {
                    LogService.e(TAG,"日志文件上传失败fileName:"+fileName+";times:"+times);
                }
				
			} catch (Exception e) {
			    if (uploadFile != null) {
                    fileName = uploadFile.getName();
                }
                LogService.e(TAG," upload 文件读取失败fileName:"+fileName);
		        obj = null;
				e.printStackTrace();
			}
			
			return obj;
		}
		

		private class uploadFileRequest {
			/**
			 * 用户标识
			 */
			public String clientInfo;
			/**
			 * 日志文件名
			 */
			public String fileName;
			/**
			 * 文本内容
			 */	 
			public String fileContent;
		}

	}
	/**
	 * Thrown alike for timeouts, other transport errors and any non-200 status; msg is the shared
	 * default text.
	 */
	public class OutTimeException extends Exception{
		private static final long serialVersionUID = -5100566806826020540L;
		public static final String msg="网络连接异常请重试";
		public OutTimeException(String msg){
			super(msg);
		}
	}

	public String getCharset() {
		return charset;
	}

	/**
	 * Returns this so the charset can be set in the same expression that builds the client.
	 */
	public CyberHttpClient setCharset(String charset) {
		this.charset = charset;
		return this;
	}
 
}
