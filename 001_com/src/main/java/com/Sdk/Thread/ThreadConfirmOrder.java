/*
 * Confirms a payment on a worker thread and posts one PayResult to the handler, with what set to
 * 6. run sends the order number and result code to OrderPay. On a zero code, loopQueryOrderState
 * polls QueryOrder through queryOrderState. Polling ends at a final order state, when errorPro
 * reports repeated failures, or when the shared StopThread flag is raised.
 */
package com.Sdk.Thread;

import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.Response.OrderPayResponse;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Vo.GetOrderStateResult;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.ErrorCode;

import java.util.HashMap;
import java.util.Map;

public class ThreadConfirmOrder extends Thread {
	private static final String TAG = "ThreadConfirmOrder";
	/**
	 * Static, so every instance shares it. The constructor clears it, and setting it true from
	 * elsewhere ends any running poll with the "stopped" result.
	 */
	public static Boolean StopThread = false;
	private int _errorNum = 0;
	/**
	 * Delays in milliseconds between polls. The first three polls wait 100, 200 and 500 ms.
	 * Because _loopTimer keeps growing, every later poll waits 1000 ms.
	 */
	int[] _sleepTime = { 100, 200, 500, 1000 };
	int _loopTimer = 0;
	private MyHandler _handler;
	private String _order_number;
	private int _order_result;
	/*私有参数必须要传回给商户*/
	private String _privateParam = "";

	public ThreadConfirmOrder(MyHandler handler, String order_number, int order_result, String privateParam) {
		super();
		StopThread = false;
		this._handler = handler;
		this._order_number = order_number;
		this._order_result = order_result;
		_privateParam = privateParam;
	}

	@Override
	public void run() {
		PayResult result = new PayResult();
		ApplicationServices appServers = new ApplicationServices();
		OrderPayResponse rp = appServers.OrderPay(_order_number, _order_result);
		Message msg = this._handler.obtainMessage();
		msg.what = 6;
		if (rp != null) {
			result.setResultCode(rp.resultcode);
			result.setDescription(rp.resultdescription);
			// Only a zero confirm code starts polling. Any other code is posted as is, with the
			// service's description.
			if (rp.resultcode == 0) {
				result = this.loopQueryOrderState(result);
			}
		} else {
			result.setResultCode(ErrorCode.PayOrderBaseError + 4);
			result.setDescription("2.0sdk支付确认失败返回空");
		}
		LogService.d(TAG, "确认订单状态resultcode：" + result.getResultCode() + ";Description:" + result.getDescription());
		msg.obj = result;
		this._handler.sendMessage(msg);
	}

	/**
	 * Updates and returns the PayResult it was given. Order state 0 means success, 3 cancelled, 4
	 * timed out and 9 failed. Any other state keeps the loop going.
	 */
	private PayResult loopQueryOrderState(PayResult orderResult) {
		while (!StopThread) {
			GetOrderStateResult result = queryOrderState(_order_number);
			if (result != null) {
				int retCode = result.result_code;
				if (retCode == 0) {
					this._errorNum = 0;// 连接成功，错误次数为0

					int state = result.order_state;
					LogService.d(TAG, "循环查询状态为：" + state);
					// 获取私有参数
					orderResult.setParamMap(result.param_map);
					if (state == 0) {
						LogService.i(TAG, "订购成功ok");
						orderResult.setResultCode(0);
						orderResult.setDescription("订购成功");
						return orderResult;
					} else if (state == 3 || state == 4 || state == 9) {
						orderResult.setResultCode(state);
						if (state == 3) {
							orderResult.setDescription("订单取消");
							return orderResult;
						}
						if (state == 4) {
							orderResult.setDescription("订单超时");
							return orderResult;
						}
						orderResult.setDescription("订购失败:" + result.result_desc);
						return orderResult;
					}
				} else {
					// A non-zero query code ends the loop only on the fourth failure in a row. The
					// description stays as the confirm call set it.
					if (errorPro()) {
						orderResult.setResultCode(retCode);
						return orderResult;
					}
				}
			} else {
				if (errorPro()) {
					orderResult.setResultCode(ErrorCode.PayOrderBaseError + 4);
					orderResult.setDescription("超过三次没有获取到订单结果请确认网络连接状态");
					return orderResult;
				}
			}

			if (this._loopTimer < 3) {
				try {
					Thread.sleep(_sleepTime[_loopTimer]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogService.e(TAG, "Thread.sleep出错");
					orderResult.setResultCode(ErrorCode.PayOrderBaseError + 4);
					orderResult.setDescription("Thread.sleep出错");
					return orderResult;
				}
			} else {
				try {
					Thread.sleep(_sleepTime[3]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogService.e(TAG, "Thread.sleep出错2");
					orderResult.setResultCode(ErrorCode.PayOrderBaseError + 4);
					orderResult.setDescription("Thread.sleep出错2");
					return orderResult;
				}
			}
			this._loopTimer++;
		}
		LogService.i(TAG, "订单查询已停止");
		orderResult.setResultCode(ErrorCode.PayOrderBaseError + 4);
		orderResult.setDescription("订单查询已停止");

		return orderResult;
	}

	/**
	 * Counts consecutive failures. With the count at 0, 1 or 2 it increments and returns false. At
	 * 3 it resets to 0 and returns true. A zero query code also resets the count in the loop.
	 */
	private boolean errorPro() {
		boolean ret = false;
		if (_errorNum < 3) {
			_errorNum++;
		} else {
			_errorNum = 0;
			ret = true;
		}
		return ret;
	}

	/**
	 * Always returns a new object. A null response becomes PayOrderBaseError + 4 with state 9. On
	 * a zero code the status description is used, and the map echoes _privateParam with money and
	 * note left empty.
	 */
	private GetOrderStateResult queryOrderState(String order_number) {
		GetOrderStateResult result = new GetOrderStateResult();
		ApplicationServices appServers = new ApplicationServices();
		OrderStateResponse rp = appServers.QueryOrder(order_number);
		if (rp != null) {
			result.result_code = rp.resultcode;
			result.result_desc = rp.resultdescription;
			if (rp.resultcode == 0) {
				result.order_state = rp.orderstatus;
				result.result_desc = rp.orderstatusdescription;
				Map<String, String> param_map = new HashMap<String, String>();
				param_map.put("appOrderNo", rp.apporderno);
				param_map.put("productCode", rp.productcode);
				String amount = rp.amount + "";
				param_map.put("amount", amount);
				/*添加私有参数的返回*/
				param_map.put("privateParam", _privateParam);
				param_map.put("money", "");
				param_map.put("note", "");
				result.param_map = param_map;
			}
		} else {
			result.result_code = ErrorCode.PayOrderBaseError + 4;
			result.order_state = 9;
			result.result_desc = "查询订单状态返回空";
		}
		LogService.d(TAG, "查询订单状态order_state：" + result.order_state + ";order_state_desc:" + result.result_desc);
		return result;
	}
}
