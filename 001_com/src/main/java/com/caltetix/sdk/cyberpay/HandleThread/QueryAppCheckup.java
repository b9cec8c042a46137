/*
 * Polls a query URL once a second on its own thread until the app-checkup outcome is final. On
 * success it hands the session to InitCommonHandler; on failure it posts an InitResult to the
 * handler as message 1. run loops over queryAppCheckupByUrl, which clears isLive on any final
 * outcome, while a retCode of 1 leaves isLive set so the loop polls again. The last constructed
 * instance and the thread running it are kept in statics, so isLive() and close() act on the
 * latest poller.
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.content.Context;
import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Response.Cbmp.AppCheckupResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.LoopQueryAppCheckupResult;

/**
 * 通过针对由url加引查询应用鉴权结果的
 * 循环查询调用断 如果是结果是异常或是最终态
 * 通知Handler进行返回处理
 *
 */

public class QueryAppCheckup extends Thread {

	private static String TAG = "QueryAppCheckup";
	private MyHandler handler;
	private String queryurl;
	/**
	 * Loop flag: set true only after run passes the SDK state check, and cleared by a final
	 * result, an interrupt or close().
	 */
	private boolean isLive = false;

	//鉴权成功后需要的参数
	private Context context;
	/**
	 * Kept only to be passed to InitCommonHandler once checkup succeeds, together with context,
	 * userId and appID.
	 */
	private String cbmpServiceUrl;
	private String userId;
	private String appID;
	
	 /**
	 * 轮询时间间隔
	 * 秒
	 */
	private static int sleepTime = 1;
	
	/**
	 * Shared by all instances: the constructor overwrites inistance and run overwrites
	 * currentThread, so close() can interrupt a sleeping poll.
	 */
	private static Thread  currentThread=null;
	private static QueryAppCheckup inistance=null;
	/**
	 * 轮询查询应用鉴权结果
	 * @param handler
	 * @param queryUrl
	 */
	public QueryAppCheckup(MyHandler handler,Context context,String queryUrl,String cbmpServiceUrl,String userId,String appID){
		this.queryurl=queryUrl;
		this.handler=handler;	
		this.context=context;
		this.cbmpServiceUrl=cbmpServiceUrl;
		this.userId=userId;
		this.appID=appID;
		//轮询查询应用鉴权主线程存入参数
		inistance=this;
	}
	
	/**
	 * False before any instance exists; otherwise reports the flag of the last constructed
	 * instance.
	 */
	public static boolean isLive() {
		return inistance == null ? false : inistance.isLive;
	}
	
	/**
	 * 轮询查询应用鉴权结果
	 */
	@Override
	public void run() {
		
		//如果SDK已经反注册无效处理
		if(!CyberPaySDK.isSDKCURRENTSTATEISRUN()){
			LogService.e(TAG, "sdk已经反初始化，由于异步处理此处轮询查询应用鉴权做无效处理");
			// Returning here sends no message, so the handler gets no reply for this request.
			isLive = false;
			return;
		}

		isLive = true;
		currentThread = Thread.currentThread();
		try {
			while (isLive) {
				queryAppCheckupByUrl();
				try {					
					// With sleepTime 1 this waits 1 * 1000 = 1000 ms between queries; it also runs
					// once after the final query, before the loop sees isLive false.
					Thread.sleep(sleepTime * 1000);
				} catch (InterruptedException e) {
					// An interrupt from close() lands here and ends the loop without any message
					// to the handler.
					isLive = false;
					LogService.i(TAG, "查询应用鉴权时强制终止了查询线程");
				}
			}
		} catch (Exception e) {
			LogService.e(TAG, "查询应用鉴权异常 error:"
					+ e.getMessage());
		}
	}

	/**
	 * 查询应用鉴权结果
	 * 成功需要到CBMP系统执行相关初始化的执行
	 * 包括心跳等
	 */
	private void queryAppCheckupByUrl() {
		InitResult params = new InitResult();
		// A fresh message is taken on every poll but sent only when the outcome is a final
		// failure.
		Message msg = handler.obtainMessage();
		msg.what = 1;
		
		BusinessService bussiness=new BusinessService();

		//通过查询地址取结果
		Object entry=null;
		LoopQueryAppCheckupResult result=null;
		entry= bussiness.getResultByQueryUrl(queryurl,LoopQueryAppCheckupResult.class);
		if(entry!=null){
			result=(LoopQueryAppCheckupResult) entry;
		}
		
		if(null!=result){
			//获取返回码
			int resultCode=result.getRetCode();
			
			if (resultCode == 0) {

				AppCheckupResponse appCheckupResponse=result.getQueryResult();
				//成功 去查询返回的结果字段
				if (null != appCheckupResponse) {
					String session = appCheckupResponse.getSessionInfo().getSessionID();
					int timeGap = appCheckupResponse.getSessionInfo().getHbInterval();

					// On success the session ID and heartbeat interval go to InitCommonHandler,
					// and the return below skips sending msg, leaving the reply to that handler.
					InitCommonHandler commonHandler=new InitCommonHandler();
					//需要判断是否再是判断来自缓存注册成功
					commonHandler.appCheckupSuccessCheckRestoreChace(handler,context, cbmpServiceUrl, userId, session, timeGap,
							appID);
							
					//停止查询应用鉴权线程
					isLive = false;
					
					return;
				} else {
					//由于正常来说不可能出现返回正常却没有返回相关数据
					//这种情况认为数据返回不对
					params.setResultCode(ErrorCode.AppCheckUpUnknownException);
					params.setDescription("查询应用鉴权结果中失败 数据不完整。");
					
					LogService.e(TAG, "queryAppCheckupByUrl返回结果数据不完整 QueryResult为空");
				}
			} else if(resultCode == 1 ){
				//返回的是处理中
				return;
			} else{
				//返回的是失败
				params.setResultCode(resultCode);
				// Any retCode other than 0 or 1 is passed through as the result code, with the
				// server's description.
				params.setDescription(result.getDescription());
				LogService.e(TAG, "queryAppCheckupByUrl调用失败resultCode="+resultCode);
			}
		}else{
			//未知异常
			params.setResultCode(ErrorCode.AppCheckUpUnknownException);
			params.setDescription("查询应用鉴权结果中失败。");
			LogService.e(TAG, "初始化接口应用鉴权未知错误查询鉴权结果appCheckupResponse为空");
		}
		
		//停止查询应用鉴权线程
		isLive = false;
		
		// Reached only for final failures; isLive was cleared just above, so this is the last
		// message from this poller.
		msg.obj = params;
		handler.sendMessage(msg);
	}
	
	static public void close() {
		//关闭线程
		if (inistance != null && inistance.isLive) {
			LogService.i(TAG, "关闭通过接口查询应用鉴权线程");
			inistance.isLive = false;
			if (null != currentThread) {
				currentThread.interrupt();
				currentThread = null;
			}
		}
	}

}
