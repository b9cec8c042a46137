/*
 * Places a product order on a worker thread and waits for the platform to accept it. run reads the
 * caller's parameters through getMapValue, fills in defaults and maps them to the lowercase fields
 * sent to ProductOrderAsyn. On a zero code, loopQueryOrderState polls queryOrderState with the
 * platform order number. Retries back off through _sleepTime and stop on the fourth failure in a
 * row, via errorPro. One OrderProductResult is posted with what set to 5.
 */
package com.Sdk.Thread;

import android.os.Message;

import com.Sdk.ApplicationServices;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Response.ProductOrderResponse;
import com.Sdk.Vo.GetOrderStateResult;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.ErrorCode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

public class ThreadOrderProduct extends Thread {
	private static final String TAG = "ThreadOrderProduct";
	private int _errorNum = 0;
	int[] _sleepTime = { 100, 200, 500, 1000 };
	int _loopTimer = 0;
	private MyHandler _handler;
	private Map<String, String> _param_map;
	String _order_number;
	/**
	 * StopThread and _privateParam are static and shared by every instance. The constructor resets
	 * both, and each run overwrites _privateParam.
	 */
	public static boolean StopThread = false;
	public static String _privateParam;

	public ThreadOrderProduct(MyHandler handler, Map<String, String> param_map) {
		StopThread = false;
		this._handler = handler;
		this._param_map = param_map;
		this._privateParam = "";
	}

	@Override
	public void run() {
		OrderProductResult result = new OrderProductResult();
		Message msg = new Message();
		msg.what = 5;
		// 必需参数
		String TotalPrice = "";
		String DiscountPrice = "";
		String productCode = getMapValue(_param_map, "productCode");
		String appOrderNo = getMapValue(_param_map, "appOrderNo");
		//商户订单号
		if (appOrderNo == null || appOrderNo.isEmpty()) {
			appOrderNo = UUID.randomUUID().toString();
		}
		//回调地址
		String notifyUrl = getMapValue(_param_map, "notifyUrl");
		String amount = getMapValue(_param_map, "amount");
		// A missing, empty or "0" amount defaults to "1". Any other value passes through
		// unchanged.
		if(amount == null || amount.isEmpty() || amount.equals("0")) amount = "1";
		/*私有参数*/
		_privateParam = getMapValue(_param_map, "privateParam");
		
		notifyUrl = getMapValue(_param_map, "notifyUrl");

		// Both prices are always sent as empty strings.
		Map<String, String> param_map = new HashMap<String, String>();
		// 应用订单号码
		param_map.put("apporderno", appOrderNo);
		// 应用订购产品标识
		param_map.put("productcode", productCode);
		// 应用订购产品数量
		param_map.put("amount", String.valueOf(amount));
		// 应用扩展信息
		param_map.put("extrainfo", _privateParam);
		// 应用通知地址
		param_map.put("backurl", notifyUrl);
		// 折扣后价格
		param_map.put("discountprice", DiscountPrice);
		// 折扣前价格
		param_map.put("totalprice", TotalPrice);

		ApplicationServices appServers = new ApplicationServices();

		ProductOrderResponse rp = appServers.ProductOrderAsyn(param_map);

		if (rp != null) {
			result.setResultCode(rp.resultcode);
			result.setDescription(rp.resultdescription);
			//云平台的订单号
			_order_number = rp.cbmporderno;
			result.setOrderNo(_order_number);
			//APP自己的订单号
			result.setAppOrderNo(appOrderNo);
			if (rp.resultcode == 0) {
				// 轮询订单状态
				result = this.loopQueryOrderState(result);
			} else {
				LogService.d(TAG, "下单失败resultcode：" + rp.resultcode + ";desc:" + rp.resultdescription);
			}
		} else {
			result.setResultCode(ErrorCode.OrderUnkonownException);
			result.setDescription("2.0sdk下单失败返回空");
		}

		LogService.d(TAG, "下订单后轮询结果 resultcode：" + result.getResultCode() + ";description:" + result.getDescription());
		msg.obj = result;
		this._handler.sendMessage(msg);

	}

	/**
	 * State 2 means the order was placed and returns code 0. States 3, 4 and 9 return with that
	 * state as the code. Any other state keeps polling.
	 */
	private OrderProductResult loopQueryOrderState(OrderProductResult orderResult) {
		while (!StopThread) {
			GetOrderStateResult rp = queryOrderState(_order_number);

			if (rp != null) {
				int retCode = rp.result_code;
				if (retCode == 0) {
					this._errorNum = 0;// 连接成功，错误次数为0

					int state = rp.order_state;
					LogService.d(TAG, "循环查询状态为：" + state);
					if (state == 2) {
						orderResult.setResultCode(0);
						orderResult.setDescription("下单成功");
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
						orderResult.setDescription("订购失败:" + rp.result_desc);
						return orderResult;
					} else if (state == 0) {
						// 下单后直接返回订购成功，继续轮询
						LogService.e(TAG, "下单后直接返回订购成功");
						// State 0 records success but does not return. Polling goes on until state
						// 2, a failure state, the failure limit or StopThread, and the "stopped"
						// result would overwrite this.
						orderResult.setResultCode(0);
						orderResult.setDescription("下单后未经确认直接订购成功");
					}
				} else {
					// The loop ends only on the fourth failure in a row, keeping the order call's
					// description.
					if (errorPro()) {
						orderResult.setResultCode(retCode);
						return orderResult;
					}
				}
			} else {
				if (errorPro()) {
					orderResult.setResultCode(ErrorCode.OrderUnkonownException);
					orderResult.setDescription("超过三次没有获取到订单结果请确认网络连接状态");
					return orderResult;
				}
			}

			// Polls wait 100, 200 and 500 ms, then 1000 ms each from the fourth poll on.
			if (_loopTimer < 3) {
				try {
					Thread.sleep(_sleepTime[_loopTimer]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogService.e(TAG, "Thread.sleep出错");
					orderResult.setResultCode(ErrorCode.OrderUnkonownException);
					orderResult.setDescription("Thread.sleep出错");
					return orderResult;
				}
			} else {
				try {
					Thread.sleep(_sleepTime[3]);
				} catch (InterruptedException e) {
					e.printStackTrace();
					LogService.e(TAG, "Thread.sleep出错2");
					orderResult.setResultCode(ErrorCode.OrderUnkonownException);
					orderResult.setDescription("Thread.sleep出错2");
					return orderResult;
				}
			}
			this._loopTimer++;
		}
		orderResult.setResultCode(ErrorCode.OrderUnkonownException);
		orderResult.setDescription("订单查询已停止");
		return orderResult;
	}

	/**
	 * Scans the entries in order. Returns the empty string when the map is null or lacks the key,
	 * so callers check for empty as well as null.
	 */
	private String getMapValue(Map<String, String> map, String key) {
		String ret = "";
		if (map != null) {
			Map.Entry<String, String> item;
			for (Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator(); iter.hasNext();) {
				item = iter.next();
				if (item.getKey().equals(key)) {
					ret = item.getValue();
					break;
				}
			}
		}

		return ret;
	}

	/**
	 * Returns false for the first three consecutive failures and true on the fourth, resetting the
	 * count to 0 then.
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
	 * Always returns a new object. A null response yields OrderUnkonownException with state 9, and
	 * a zero code uses the order status description.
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
			}
		} else {
			result.result_code = ErrorCode.OrderUnkonownException;
			result.order_state = 9;
			result.result_desc = "查询订单状态返回空";
		}
		LogService.d(TAG, "查询订单状态order_state：" + result.order_state + ";order_state_desc:" + result.result_desc);
		return result;
	}
}
