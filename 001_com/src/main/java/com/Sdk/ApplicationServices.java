/*
 * Wraps each server call as an HTTP GET sent by HttpSendRequest and turns the reply text into a
 * response object through JsonDataParser. All instances share one static cbmpparam, so initServer
 * must run before any call other than QueryStartParams, and deInit clears it for every instance at
 * once. Each request carries the method name in the query and, apart from QueryStartParams, the
 * area code too, with the call's own fields serialized as JSON into the postjson query parameter.
 * QueryStartParams, QueryUserInfo and OrderPay return null when anything throws, while
 * ProductOrderAsyn and QueryOrder let exceptions reach the caller.
 */
package com.Sdk;

import com.Sdk.AsyncTask.HttpSendRequest;
import com.Sdk.AsyncTask.JsonDataParser;
import com.Sdk.Response.OrderPayResponse;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Response.ProductOrderResponse;
import com.Sdk.Response.QueryStartParamsResponse;
import com.Sdk.Response.QueryUserInfoResponse;
import com.Sdk.Tool.AddSHA1;
import com.Sdk.Vo.cbmpparam;
import com.cloud.cyber.logservice.LogService;

import java.util.HashMap;
import java.util.Map;

/**
 * 服务端接口调用
 */
public class ApplicationServices {
	/**
	 * Shared by every instance and read without locking; it is null until initServer runs and
	 * again after deInit.
	 */
	private static cbmpparam _cbmpParam;
	/**
	 * Query keys used by all the request builders below; POSTJSON carries the JSON-encoded payload
	 * of each call.
	 */
	private final String METHOD = "method";
	private final String GLOBALAREACODE = "globalareacode";
	private final String POSTJSON = "postjson";

	static public void deInit() {
		_cbmpParam = null;
	}

	static public void initServer(cbmpparam cp) {
		_cbmpParam = cp;
	}

	static public cbmpparam getCbmpParam() {
		return _cbmpParam;
	}

	/**
	 * 获取启动参数功能
	 * @param serverUrl
	 * @return QueryStartParamsResponse
	 */
	public QueryStartParamsResponse QueryStartParams(String serverUrl) {
		QueryStartParamsResponse response;
		try {
			String method = "GetCbmpParam";

			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put(METHOD, method);

			// The URL comes from the caller rather than from _cbmpParam, so this call works before
			// initServer.
			String responseStr = new HttpSendRequest().DoGet(serverUrl, urlParams);
			response = JsonDataParser.QueryStartParamsResponseFromJson(responseStr);

		} catch (Exception e) {
			LogService.e("ApplicationServices", "QueryStartParams\u51fa\u9519\uff1a" + e.getMessage());
			response = null;
		}
		return response;
	}

	/**
	 * 获取用户信息功能
	 * @return QueryUserInfoResponse
	 */
	public QueryUserInfoResponse QueryUserInfo() {
		QueryUserInfoResponse response;
		try {
			String method = "QueryUserInfo";

			Map<String, String> urlParams = new HashMap<String, String>();
			// With _cbmpParam null this line throws, and the catch below turns that into a null
			// result.
			urlParams.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
			urlParams.put(METHOD, method);

			Map<String, String> jsonParams = new HashMap<String, String>();
			jsonParams.put("appsessionid", _cbmpParam.getAppsessionid());
			urlParams.put(POSTJSON, JsonDataParser.mapToJson(jsonParams));

			String responseStr = new HttpSendRequest().DoGet(_cbmpParam.getCbmpurl(), urlParams);
			response = JsonDataParser.QueryUserInfoResponseFromJson(responseStr);

		} catch (Exception e) {
			LogService.e("ApplicationServices", "QueryUserInfo\u51fa\u9519\uff1a" + e.getMessage());
			response = null;
		}
		return response;
	}

	/**
	 * 产品订购流水号请求异步功能
	 * @param param_map
	 * @return ProductOrderResponse
	 */
	public ProductOrderResponse ProductOrderAsyn(Map<String, String> param_map) {
		// 计算加密串
		StringBuilder EncryptData = new StringBuilder();
		// Digest input is appkey, area code, session id, apporderno, productcode, amount,
		// extrainfo, backurl, then appkey again, in this order; e.g. K, A, S, 1, P and 100 with no
		// extrainfo or backurl give SHA1 of "KAS1P100K". Only extrainfo and backurl fall back to
		// "" when absent.
		EncryptData = EncryptData.append(_cbmpParam.getappkey()).append(_cbmpParam.getGlobalareacode())
				.append(_cbmpParam.getAppsessionid());
		EncryptData = EncryptData.append(param_map.get("apporderno")).append(param_map.get("productcode"))
				.append(param_map.get("amount"));
		EncryptData = EncryptData.append(param_map.get("extrainfo") == null ? "" : param_map.get("extrainfo"))
				.append(param_map.get("backurl") == null ? "" : param_map.get("backurl"))
				.append(_cbmpParam.getappkey());

		// SHA1 摘要
		String eD = AddSHA1.Sha1(EncryptData.toString());
		// Writes into the caller's map, as does the appsessionid put below, so the digest and
		// session id travel in the same postjson object as the order fields.
		param_map.put("encryptdata", eD);

		String method = "ProductOrderAsyn";
		// 计算URL串
		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
		urlParams.put(METHOD, method);

		param_map.put("appsessionid", _cbmpParam.getAppsessionid());
		urlParams.put(POSTJSON, JsonDataParser.mapToJson(param_map));

		// A failed request comes back from DoGet as "", which the parser reports as resultcode -1
		// rather than throwing.
		String responseStr = new HttpSendRequest().DoGet(_cbmpParam.getCbmpurl(), urlParams);
		return JsonDataParser.ProductOrderFromJson(responseStr);
	}

	/**
	 * 订单状态查询功能
	 * @param order_number
	 * @return OrderStateResponse
	 */
	public OrderStateResponse QueryOrder(String order_number) {
		String method = "QueryOrder";

		Map<String, String> urlParams = new HashMap<String, String>();
		urlParams.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
		urlParams.put(METHOD, method);

		Map<String, String> jsonParams = new HashMap<String, String>();
		jsonParams.put("appsessionid", _cbmpParam.getAppsessionid());
		jsonParams.put("cbmporderno", order_number);
		urlParams.put(POSTJSON, JsonDataParser.mapToJson(jsonParams));

		String responseStr = new HttpSendRequest().DoGet(_cbmpParam.getCbmpurl(), urlParams);
		return JsonDataParser.OrderStateFromJson(responseStr);
	}

	/**
	 * order_result is sent as its decimal string under orderstatus.
	 */
	public OrderPayResponse OrderPay(String order_number, int order_result) {
		OrderPayResponse response;
		try {
			// Digest is appkey, session id, order number, then appkey; e.g. K, S and 9 give SHA1
			// of "KS9K".
			String eD = AddSHA1.Sha1(_cbmpParam.getappkey()
					.concat(_cbmpParam.getAppsessionid().concat(order_number).concat(_cbmpParam.getappkey())));

			String method = "OrderPay";

			// 计算URL串
			Map<String, String> urlParams = new HashMap<String, String>();
			urlParams.put(GLOBALAREACODE, _cbmpParam.getGlobalareacode());
			urlParams.put(METHOD, method);

			Map<String, String> jsonParams = new HashMap<String, String>();
			jsonParams.put("appsessionid", _cbmpParam.getAppsessionid());
			jsonParams.put("cbmporderno", order_number);
			jsonParams.put("orderstatus", String.valueOf(order_result));
			jsonParams.put("encryptdata", eD);
			urlParams.put(POSTJSON, JsonDataParser.mapToJson(jsonParams));

			String responseStr = new HttpSendRequest().DoGet(_cbmpParam.getCbmpurl(), urlParams);
			response = JsonDataParser.OrderPayFromJson(responseStr);
		} catch (Exception e) {
			LogService.e("ApplicationServices", "OrderPay\u51fa\u9519\uff1a" + e.getMessage());
			response = null;
		}

		return response;
	}
}
