/*
 * Builds the payment error and confirmation dialogs through the shared DialogHelper singleton.
 * Each method reads its texts from PayDefine.PaySdkString, sets the context and a button listener
 * on DialogHelper, and only then calls showDialog, so the handlers are in place when the dialog
 * appears. Button handlers drive the payment through static PaySdkManager calls
 * (stopPayRequestResult, retryPayOrder, changePayMethod) and report abandonment to the optional
 * callback as PAY_STATE_USER_CANCLE_PAY; a null callback is skipped.
 */
package com.alnofen.pay.utils;

import android.content.Context;
import android.util.Log;

import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.paySdkManager.PaySdkManager;
import com.alnofen.pay.utility.dialog.DialogEnum;
import com.alnofen.pay.utility.dialog.PromDialog;
import com.alnofen.pay.utility.helper.BIHelper;
import com.alnofen.pay.utility.helper.DialogHelper;

public class PayDialogHelper 
{
	private static PayDialogHelper mInstance = null;
	
	private PayDialogHelper(){}
	
	/**
	 * Lazily creates the single instance; the method is synchronized, so concurrent first calls
	 * still get the same object.
	 */
	public static synchronized PayDialogHelper getInstance() 
	{
		if (mInstance == null) 
		{
			mInstance = new PayDialogHelper();
		}
		return mInstance;
	}
	
	//支付未完成，是否离开支付
	public void showDialogIsLeave(final Context context, final PayStateCallback cb){
		
		// Confirmation on leaving an unfinished payment: title and message are the same text, and
		// the DIALOG_NO_CONTENT variant is requested. Only the confirm button acts, reporting
		// cancellation, calling stopPayRequestResult and uploading the "exit" status to BIHelper;
		// cancel and back do nothing here.
		String title = PayDefine.PaySdkString.payment_exception_dont_leave_me;
		String message = PayDefine.PaySdkString.payment_exception_dont_leave_me;
		String btnOk = PayDefine.PaySdkString.payment_exception_btn_ok;
		String btnCancle = PayDefine.PaySdkString.payment_exception_btn_cancle;
    	
    	DialogHelper.getInstance().setContext(context);
    	DialogHelper.getInstance().setKeyClickListener(new PromDialog.KeyClickListener(){
			@Override
			public void operation() {
				Log.i("TAG==>", "showDialogIsLeave= " + cb);
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
				BIHelper.getInstance().upLoadPayStatus("exit");
			}

			@Override
			public void cancle() {
				
			}

			@Override
			public void backDismiss() {
				
			}
		});
    	
    	DialogHelper.getInstance().showDialog(title, message, btnOk, btnCancle, DialogEnum.DIALOG_NO_CONTENT);
	}
	
	// 支付超时
	public void showDialogTimeout(final Context context, final PayStateCallback cb)
	{
		// Timeout dialog with a single button and an empty message; confirm, cancel and back all
		// do the same thing, so however it is closed the payment is reported cancelled and
		// stopPayRequestResult is called.
		String title = PayDefine.PaySdkString.payment_exception_pay_timeout;
		String message = "";
		String btnOk = PayDefine.PaySdkString.payment_exception_btn_ok;
    	
    	DialogHelper.getInstance().setContext(context);
    	DialogHelper.getInstance().setKeyClickListener(new PromDialog.KeyClickListener(){
			@Override
			public void operation() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}

			@Override
			public void cancle() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}

			@Override
			public void backDismiss() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}
		});
    	
    	DialogHelper.getInstance().showDialog(title, message, btnOk);
	}
	
	//服务器内部错误
	public void showDialogServerError(final Context context, final PayStateCallback cb){	
		
		// Server-error dialog: the confirm button is labelled retry and calls stopPayRequestResult
		// before retryPayOrder, so the old request is stopped first; back and the cancel button
		// (labelled back) report cancellation and stop.
		String title = PayDefine.PaySdkString.payment_exception_system_fail;
		String message = PayDefine.PaySdkString.payment_exception_server_error;
		String btnOk = PayDefine.PaySdkString.payment_exception_btn_retry;
		String btnCancle = PayDefine.PaySdkString.payment_exception_btn_back;
		
    	DialogHelper.getInstance().setContext(context);
    	DialogHelper.getInstance().setKeyClickListener(new PromDialog.KeyClickListener(){
			@Override
			public void operation() {
				PaySdkManager.stopPayRequestResult();
				PaySdkManager.retryPayOrder();
			}
			@Override
			public void cancle() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}
			@Override
			public void backDismiss() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}
		});
    	
    	DialogHelper.getInstance().showDialog(title, message, btnOk, btnCancle, DialogEnum.DIALOG_NORMOL);
	}
	
	//网络错误
	public void showDialogNetworkError(final Context context, final PayStateCallback cb){
		// Same button handling as the server-error dialog, but with the network texts and a cancel
		// label.
		String title = PayDefine.PaySdkString.payment_exception_get_data_fail;
		String message = PayDefine.PaySdkString.payment_exception_network_disconnect;
		String btnOk = PayDefine.PaySdkString.payment_exception_btn_retry;
		String btnCancle = PayDefine.PaySdkString.payment_exception_btn_cancle;
		
    	DialogHelper.getInstance().setContext(context);
    	DialogHelper.getInstance().setKeyClickListener(new PromDialog.KeyClickListener(){
			@Override
			public void operation() {
				PaySdkManager.stopPayRequestResult();
				PaySdkManager.retryPayOrder();
			}

			@Override
			public void cancle() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}

			@Override
			public void backDismiss() {
				if(cb != null){
					cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
			}
		});
    	
    	DialogHelper.getInstance().showDialog(title, message, btnOk, btnCancle, DialogEnum.DIALOG_NORMOL);
	}
	
	//支付失败
	public void showDialogPayFail(final Context context, final PayStateCallback cb){

		// Payment-failure dialog with three buttons through ThreeKeyListener: retry stops and
		// restarts the order, the middle button calls changePayMethod without stopping anything
		// first, and cancel reports cancellation and stops. No backDismiss handler is given for
		// this dialog.
		String title = PayDefine.PaySdkString.text_payment_result_hint_failure;
		String message = PayDefine.PaySdkString.payment_exception_pay_fail;
		String operation = PayDefine.PaySdkString.payment_exception_btn_retry;
		String middle = PayDefine.PaySdkString.payment_exception_pay_change;
		String cancle = PayDefine.PaySdkString.payment_exception_btn_cancle;
		
		DialogHelper.getInstance().setContext(context);
		DialogHelper.getInstance().setThreeKeyListener(new PromDialog.ThreeKeyListener(){
			@Override
			public void operation() {
				PaySdkManager.stopPayRequestResult();
					PaySdkManager.retryPayOrder();
				}
			@Override
			public void middle() {
				PaySdkManager.changePayMethod();
			}
			@Override
				public void cancle() {
				if(cb != null){
						cb.onPayNormalState(PayDefine.PayStateNormal.PAY_STATE_USER_CANCLE_PAY);
				}
				PaySdkManager.stopPayRequestResult();
		    }
    	});
    	
    	DialogHelper.getInstance().showDialog(title, message, operation,middle, cancle);
	}
}
