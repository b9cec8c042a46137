/*
 * Polls a query URL once a second for the outcome of creating or cancelling an order. It posts the
 * final result to a handler as an OrderProductResult (message 5) or an UnsubscribeProductResult
 * (message 7). The caller runs run on the thread that should block. On each pass
 * queryOrderProductByUrl either returns on retCode 1 to keep polling, or fills result, clears
 * isLive and sends the one message built in the constructor. Statics keep the last constructed
 * instance and the running thread for isLive() and close().
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.CommonOrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.ErrorCode;
import com.caltetix.sdk.cyberpay.Response.Cbmp.ApplyOrderResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.LoopQueryApplyOrderResult;

/**
 * 通过针对由url加引查询下单和退订订单结果的
 * 循环查询调用断 如果是结果是异常或是最终态
 * 通知Handler进行返回处理
 */

public class QueryOrderProduct {

	private static String TAG = "QueryOrderProduct";
	private MyHandler handler;
	private String queryurl;//通过这个进行查询
	private boolean isLive = false;
	private Message msg;
	private CommonOrderProductResult result;

	/**
	 * 轮询时间间隔
	 * 秒
	 */
	private static int sleepTime = 1;
	
	private static Thread  currentThread=null;
	private static QueryOrderProduct inistance=null;
	public QueryOrderProduct(MyHandler handler,String queryUrl,int orderType){
		this.queryurl=queryUrl;
		this.handler=handler;	
		Message retMsg =handler.obtainMessage();
		this.msg = retMsg;
		//传入的orderType 本身则规定了返回的类型和msg.what
		if(orderType == 0){
			this.result = new OrderProductResult();
			retMsg.what = 5;
		}else{
			this.result = new UnsubscribeProductResult();
			retMsg.what = 7;
		}
		inistance=this;
	}
	
	public static boolean isLive() {
		// False before any instance exists; otherwise reports the flag of the last constructed
		// instance.
		return inistance == null ? false : inistance.isLive;
	}
	
	public void run() {
		
		//如果SDK已经反注册无效处理
		if(!CyberPaySDK.isSDKCURRENTSTATEISRUN()){
			// Returning here sends no message, so the handler gets no reply for this request.
			LogService.e(TAG, "sdk已经反初始化，由于异步处理此处轮询查询下单结果做无效处理");
			isLive = false;
			return;
		}

		isLive = true;		
		currentThread = Thread.currentThread();
		try {
			while (isLive) {
				queryOrderProductByUrl();
				try {

					// Waits 1 * 1000 = 1000 ms between queries, and once more after the final
					// message before the loop exits.
					Thread.sleep(sleepTime * 1000);
				} catch (InterruptedException e) {
					isLive = false;
					LogService.i(TAG, "查询下单状态时强制终止了查询线程");
				}
			}
		} catch (Exception e) {
			LogService.e(TAG, "通过接口查询下单状态异常 error:"
					+ e.getMessage());
		}
	}

	/**
	 * 查询下单接口
	 * 
	 */
	private void queryOrderProductByUrl() {
		BusinessService bussiness=new BusinessService();
		LoopQueryApplyOrderResult loopQueryApplyOrderResult=null;
		// A null entry from the service is handled below as an unknown order error.
		Object entry= bussiness.getResultByQueryUrl(queryurl,LoopQueryApplyOrderResult.class);
		if(entry!=null){
			loopQueryApplyOrderResult=(LoopQueryApplyOrderResult) entry;
		}
		
		if(null!=loopQueryApplyOrderResult){
			//获取返回码
			int resultCode=loopQueryApplyOrderResult.getRetCode();
			if(resultCode == 0){						
				// 成功
				this.result.setResultCode(0);
				// The success code was set first and is overwritten with OrderUnkonownException if
				// the query result or its data is missing.
				ApplyOrderResponse applyOrderResponse=loopQueryApplyOrderResult.getQueryResult();
				if(null != applyOrderResponse){
					ApplyOrderResponse.OrderData data = applyOrderResponse.getData();
					if(null != data){
						// orderNo and appOrderNo are copied only from a complete response.
						String orderNo = data.getOrderNo();
						this.result.setDescription(applyOrderResponse.getDescription());//result 成功才会有orderNo
						this.result.setOrderNo(orderNo);
						this.result.setAppOrderNo(data.getAppOrderNo());
						
					}else{
						//数据未返回
						this.result.setResultCode(ErrorCode.OrderUnkonownException);
						this.result.setDescription("查询创建订单结果 数据不完整 。");
						LogService.e(TAG, "查询创建订单结果失败 数据不完整返回结果数据不完整 orderNo为空");
					}
					
					
				} else {
					//由于正常来说不可能出现返回正常却没有返回相关数据
					//这种情况认为数据返回不对
					this.result.setResultCode(ErrorCode.OrderUnkonownException);
					this.result.setDescription("查询创建订单结果失败 数据不完整。");
					LogService.e(TAG, "查询创建订单结果失败 数据不完整返回结果数据不完整 QueryResult为空");
				} 							

			}else if(resultCode == 1 ){
				//返回的是处理中
				return;
			}else{
				//返回的是失败
				this.result.setResultCode(resultCode);
				// Any retCode other than 0 or 1 is passed through as the result code, with the
				// query's description.
				this.result.setDescription(loopQueryApplyOrderResult.getDescription());
				LogService.e(TAG, "业务系统下单调用失败resultCode="+resultCode);
			}

		}else{
			//下单结果为空 这个是未知错误
			this.result.setResultCode(ErrorCode.OrderUnkonownException);
			// A null query result ends polling with OrderUnkonownException.
			this.result.setDescription("下单失败。");
			LogService.e(TAG, "下单查询applyOrderResponse为空");
		}	
		
		//结束循环
		this.isLive = false;
		// isLive was cleared just above, so this is the only message sent; the loop still sleeps
		// once more before it exits.
		this.msg.obj = this.result;
		this.handler.sendMessage(this.msg);	
	}
	
	/**
	 * Acts only while the last constructed instance is live; the interrupt wakes a sleeping loop,
	 * but a query already in progress can still send its result.
	 */
	static public void close() {
		//关闭线程
		if (inistance != null && inistance.isLive) {
			LogService.i(TAG, "关闭通过接口查询授权码线程");
			inistance.isLive = false;
			if (null != currentThread) {
				currentThread.interrupt();
				currentThread = null;
			}
		}
	}
}
