/*
 * Polls a business service once a second for an order's status and reports the final outcome to a
 * handler, as a PayResult (message 6) or a BalanceResult (message 8). The caller runs run on
 * whatever thread should block. Each pass calls queryOrderProductByUrl, which either returns to
 * keep waiting on a pending status, or fills result, clears isLive and sends the single prepared
 * message. Error codes made locally are offsets from errorcodeHead. Statics hold the last
 * constructed instance and the running thread for isLive() and close().
 */
package com.caltetix.sdk.cyberpay.HandleThread;

import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.BusinessService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.CommonPayResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.Response.Cbmp.QueryOrderResponse;

import java.util.Map;

/**
 * 通过url查询订单结果
 */
public class QueryOrderPayResult {

	
	private String payBaseUrl;//查询基础地址
	private String orderNo;//单号可查到订单
	private boolean isLive = false;//是否继续
	private MyHandler handler;
	private Message msg;
	private CommonPayResult result;
	private String digitSign;
	private String userID;//用户标识
	
	private static String TAG = "QueryOrderPayResult";

	/**
	 * 轮询时间间隔
	 * 秒
	 */
	private static int sleepTime = 1;
	
	private static Thread  currentThread=null;
	private static QueryOrderPayResult inistance=null;
	
	/**
	 * Base for locally made error codes: with 300, for example, an unparseable status gives 304
	 * and a null response gives 307.
	 */
	private int errorcodeHead =0;
	public QueryOrderPayResult(MyHandler handler,String payBaseUrl,String userID,String order_number,String digitSign,int orderType,int errorcodeHead){
		this.payBaseUrl=payBaseUrl;
		this.handler=handler;	
		this.orderNo=order_number;
		this.digitSign=digitSign;
		this.userID=userID;
		this.errorcodeHead=errorcodeHead;
		// The message and result object are created once here and reused by every poll, so only
		// the final poll's values reach the handler.
		Message retMsg =handler.obtainMessage();
		this.msg = retMsg;
		//传入的orderType 本身则规定了返回的类型和msg.what
		if(orderType == 0 ){
			this.result = new PayResult();			
			retMsg.what = 6;
		}else{
			this.result = new BalanceResult();
			retMsg.what = 8;
		}
		inistance=this;
	}
	
	public static boolean isLive() {
		return inistance == null ? false : inistance.isLive;
	}
	
	/**
	 * This class is not a Thread, so this runs on the calling thread; that thread is what
	 * currentThread records and close() interrupts.
	 */
	public void run() {
		
		//如果SDK已经反注册无效处理
		if(!CyberPaySDK.isSDKCURRENTSTATEISRUN()){
			LogService.e(TAG, "sdk已经反初始化，由于异步处理此处轮询查询订单状态做无效处理");
			isLive = false;
			return;
		}

		isLive = true;		
		currentThread = Thread.currentThread();
		try {
			while (isLive) {
				queryOrderProductByUrl();
				try {

					// With sleepTime 1 this waits 1000 ms; it also runs once more after the final
					// message before the loop exits.
					Thread.sleep(sleepTime * 1000);
				} catch (InterruptedException e) {
					isLive = false;
					LogService.i(TAG, "查询结算结果时强制终止了查询线程");
				}
			}
		} catch (Exception e) {
			LogService.e(TAG, "通过接口查询结算结果异常 error:"
					+ e.getMessage());
		}
	}
	
	private void queryOrderProductByUrl(){
		BusinessService bussiness=new BusinessService();
		QueryOrderResponse queryOrderResponse=null;
		// retCode 0 means the query call itself succeeded; the order's own state is then read from
		// orderStatus in data.
		queryOrderResponse= bussiness.queryOrderResult(this.payBaseUrl, this.userID, this.orderNo, this.digitSign, this.errorcodeHead);
		
		if(null!=queryOrderResponse){
			int resultCode=queryOrderResponse.getRetCode();
			if(resultCode == 0){						
			
					Map<String,String> payInfo = queryOrderResponse.getData();	
					if(null != payInfo){
						//判断订单状态
						try{
							int orderStatusValue = 0;
							// getMapValue returns an empty string for a missing key, which
							// parseInt rejects, so a missing or non-numeric status goes to the
							// catch below.
							orderStatusValue = Integer.parseInt(getMapValue(payInfo, "orderStatus"));
							// Status 1 or -1 means pending: returning keeps isLive true, so the
							// loop queries again after the sleep.
							if(orderStatusValue == 1 || orderStatusValue == -1){
								//需要继续等待
								return;
							}else if(orderStatusValue == 0){
								//成功
								this.result.setResultCode(0);
								// Status 0 is success; orderNo is copied out and the full data map
								// is attached.
								this.result.setDescription(queryOrderResponse.getDescription());
								if(null != payInfo){
									this.result.setOrderNo(getMapValue(payInfo,"orderNo"));
								}
								this.result.setParamMap(payInfo);
								
							}else{
								//失败
								this.result.setResultCode(orderStatusValue);
								// Any other status becomes the result code itself, with
								// processInfo as the description; errorDesc and errorCode only go
								// to the log.
								this.result.setDescription(getMapValue(payInfo, "processInfo"));
								this.result.setParamMap(payInfo);
								LogService.e(TAG, "orderStatus:"+orderStatusValue+";errorDesc:"+getMapValue(payInfo, "errorDesc")+" ;errorCode:"+getMapValue(payInfo, "errorCode"));
							}							
						}catch(Exception e){
							//解析失败 错误码默认+4
							this.result.setResultCode(this.errorcodeHead+4);
							this.result.setDescription("订单装的查询 orderStatus非整型值"+"orderStatus:"+getMapValue(payInfo, "orderStatus"));
							LogService.e(TAG, "订单装的查询 orderStatus非整型值 orderStatus:"+getMapValue(payInfo, "orderStatus"));
						}
					}else{						
						//数据返回异常未知错误
						this.result.setResultCode(this.errorcodeHead+4);
						// payInfo is null here, so the attached map is null.
						this.result.setDescription("业务系统返回的查询支付结果结构错误data为空");
						this.result.setParamMap(payInfo);
					}
			}else{
				//返回的是失败
				this.result.setResultCode(resultCode);
				// A non-zero retCode is a failure of the query call; it is passed through
				// unchanged and not retried.
				this.result.setDescription(queryOrderResponse.getDescription());
				LogService.e(TAG, "业务系统下单调用失败resultCode="+resultCode);
			}
		}else{
			//下单结果为空 这个是未知错误
			this.result.setResultCode(this.errorcodeHead+7);
			// A null response from the service ends polling with errorcodeHead + 7.
			this.result.setDescription("下单查询失败。");
			LogService.e(TAG, "下单查询applyOrderResponse为空");
		}	
		
		//结束循环
		this.isLive = false;
		// isLive was cleared just above, so this single prepared message is the only one sent.
		this.msg.obj = this.result;
		this.handler.sendMessage(this.msg);	
	}
	
	/**
	 * 获取map值
	 * @param map
	 * @param key
	 * @return
	 */
	private String getMapValue(Map<String,String> map,String key){
		// Scans the entries in turn; returns an empty string when the map is null or the key is
		// absent.
		String value = "";
		if(null != map){
			for(Map.Entry<String, String> set : map.entrySet()){
				 if(set.getKey().equals(key)){
						value = set.getValue();
						break;
						}			
			}
		}
		return value;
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
