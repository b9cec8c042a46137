/*
 * Runs the 2.0 flows by starting one worker thread per request, each given the MyHandler passed to
 * the constructor so results come back through it. The static ThreadOrderProduct._privateParam is
 * cleared at init, before each new order and right after each confirm starts, so whatever it holds
 * reaches only the next confirmOrder. deinit stops application services and raises the StopThread
 * flags of the order and confirm threads.
 */
package com.caltetix.sdk.cyberpay;

import android.app.Activity;

import com.Sdk.ApplicationServices;
import com.Sdk.Thread.ThreadConfirmOrder;
import com.Sdk.Thread.ThreadGetUserInfo;
import com.Sdk.Thread.ThreadInit;
import com.Sdk.Thread.ThreadOrderProduct;
import com.Sdk.Tool.SysUtils;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;

import java.util.Map;

class CyberPaySDK2 {

	private static String TAG = "CyberPaySDK2";
	
	private MyHandler _handler;
	
	public CyberPaySDK2( MyHandler handler) {
		
		LogService.i(TAG, "开始使用 2.0 sdk init");
		
		_handler = handler ;
	
	}
	
	/**
	 * Exceptions are only logged; no error reaches the handler from this method.
	 */
	public void init( Activity activity ){
		
		 try{
			 
			 // 重新初始化前 还是重新设置下
			 ThreadOrderProduct._privateParam ="";
			 String sdk_version = "1.0.0.5";
			 LogService.i(TAG, "2.0 SDK初始化当前的版本号是"+sdk_version);
			 
			 ThreadInit td = new ThreadInit( activity, _handler );
			 td.start();

		 }catch (  Exception e )
		 {
			 LogService.e(TAG,  SysUtils.getLineInfo() + e.getMessage()+"初始化失败");
		 }
	}

	
	 //SDK反初始化
	public void deinit(){
		
		try{
			ApplicationServices.deInit();
			ThreadConfirmOrder.StopThread = true ;
			ThreadOrderProduct.StopThread = true ;
			ThreadOrderProduct._privateParam ="";
			
			LogService.e(TAG, "反初始化deinit");
			
		}
		catch (  Exception e )
		{
			LogService.e(TAG,  SysUtils.getLineInfo()+ e.getMessage() );
		}
		
	}
	
	//获取角色信息
	public void getUserInfo(){
	
		
		try{
			
			ThreadGetUserInfo td = new ThreadGetUserInfo(_handler);  
			td.start();
			
		}catch (Exception e)
		{
			LogService.e(TAG,  SysUtils.getLineInfo() + e.getMessage() );
		}
	}
	
	public void orderProduct( Map<String, String> param_map ){	
		// cp订购
		try{
	
			ThreadOrderProduct._privateParam ="";
			ThreadOrderProduct td = new ThreadOrderProduct(_handler, param_map);
			td.start();

		}
		catch (Exception e)
		{
			LogService.e(TAG,  SysUtils.getLineInfo() + e.getMessage());
		}
	}


	//  order_result:  0订购，1：退订
	public void confirmOrder(String order_number,int order_result){
		//cp支付结算
	
		try{
			// The shared value is read when the thread is built, so clearing it right after does
			// not affect this confirm.
			ThreadConfirmOrder td = new ThreadConfirmOrder( _handler, order_number, order_result,ThreadOrderProduct._privateParam   );
			td.start();
			
			// 重新计费前，设置为空
			ThreadOrderProduct._privateParam ="" ;
		}
		catch (Exception e)
		{
			LogService.e(TAG,  SysUtils.getLineInfo() + e.getMessage());
		}
	}
	
}
