/*
 * Turns server reply text into response objects, and a string map into JSON text for outgoing
 * requests. Each parser lowercases the whole text first, so keys and values alike arrive in lower
 * case, then reads resultcode and resultdescription as required and other fields only when
 * present. A JSONException, including the one raised for DoGet's empty failure result, sets
 * resultcode to -1 with a labelled description; fields read before the error keep their values.
 * cbmpparamFromJson has no result code and on error returns whatever was filled.
 */
package com.Sdk.AsyncTask;

import com.Sdk.Response.OrderPayResponse;
import com.Sdk.Response.OrderStateResponse;
import com.Sdk.Response.ProductOrderResponse;
import com.Sdk.Response.QueryStartParamsResponse;
import com.Sdk.Response.QueryUserInfoResponse;
import com.Sdk.Response.ResponseBase;
import com.Sdk.Vo.cbmpparam;
import com.cloud.cyber.logservice.LogService;

import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JSON解析类
 */
public class JsonDataParser {
	/**
	 * Keys every result parser requires; they are lowercase to match the lowercased text.
	 */
	private static String Resultcode = "resultcode";
	private static String Resultdescription = "resultdescription";

	/**
	 * Private constructor, since every member is static.
	 */
	private JsonDataParser() {
	}

	public static QueryStartParamsResponse QueryStartParamsResponseFromJson(String jsonText) {
		QueryStartParamsResponse response = new QueryStartParamsResponse();
		try {
			String jsonData = jsonText;
			// Locale.US keeps the mapping independent of the device locale, where e.g. Turkish
			// rules turn "I" into a dotless i and would break key matches.
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			// getInt throws when resultcode is absent or not numeric, which sends control to the
			// catch.
			response.resultcode = jsonObject.getInt(Resultcode);
			response.resultdescription = jsonObject.getString(Resultdescription);
			
			if(jsonObject.has("cbmpparam")) {
				// Kept as text here; this method does no nested parsing of it.
				response.setCbmpparam(jsonObject.getString("cbmpparam"));
			}
		} catch(JSONException e) {
			response.resultcode = -1;
			response.resultdescription = "QueryStartParamsResponse" + e.getMessage(); 
			LogService.e("JsonDataParser","QueryStartParamsResponse" + e.getMessage());		
			e.printStackTrace();
		}
		return response;
	}
	
	public static cbmpparam cbmpparamFromJson(String jsonText) {
		// Starts empty, so each key missing from the text leaves its setter uncalled.
		cbmpparam response = new cbmpparam();
		try {
			String jsonData = jsonText;
			// Lowercasing also changes the cbmpurl, appsessionid and appkey values, which
			// ApplicationServices later puts into request URLs and SHA1 digests.
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			
			if (jsonObject.has("cbmpurl")) {
				response.setCbmpurl(jsonObject.getString("cbmpurl"));
			}

			if (jsonObject.has("appsessionid")) {
				response.setAppsessionid(jsonObject.getString("appsessionid"));
			}

			if (jsonObject.has("appkey")) {
				response.setappkey(jsonObject.getString("appkey"));
			}

			if (jsonObject.has("globalareacode")) {
				response.setGlobalareacode(jsonObject.getString("globalareacode"));
			}

			if (jsonObject.has("globalusercode")) {
				response.setGlobalusercode(jsonObject.getString("globalusercode"));
			}

		} catch(JSONException e) {  
			LogService.e("JsonDataParser","cbmpparamFromJson" + e.getMessage());		
			e.printStackTrace();
		} 
		return response;
	}
	
	public static QueryUserInfoResponse QueryUserInfoResponseFromJson(String jsonText) {
		QueryUserInfoResponse response = new QueryUserInfoResponse();
		try {
			String jsonData = jsonText;
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			response.resultcode = jsonObject.getInt(Resultcode);
			response.resultdescription = jsonObject.getString(Resultdescription);
			
			if (jsonObject.has("userbirth")) {
				response.userbirth = jsonObject.getString("userbirth");
			}

			if (jsonObject.has("usercoin")) {
				response.usercoin = jsonObject.getString("usercoin");
			}

			if (jsonObject.has("username")) {
				response.username = jsonObject.getString("username");
			}
			
			if (jsonObject.has("usersex")) {
				// Read with getInt, so a non-numeric usersex throws and turns the whole response
				// into resultcode -1.
				response.usersex = jsonObject.getInt("usersex");
			}
			
			if (jsonObject.has("globalusercode")) {
				response.globalusercode = jsonObject.getString("globalusercode");
			}
			
			if (jsonObject.has("nickname")) {
				response.nickname = jsonObject.getString("nickname");
			}
			
			if (jsonObject.has("telephone")) {
				response.telephone = jsonObject.getString("telephone");
			}
		} catch(JSONException e) {
			response.resultcode = -1;
			response.resultdescription = "QueryUserInfoResponseFromJson" + e.getMessage(); 
			LogService.e("JsonDataParser","QueryUserInfoResponseFromJson" + e.getMessage());		
			e.printStackTrace();
		}
		return response;
	}
	
	public static ProductOrderResponse ProductOrderFromJson(String jsonText) {
		ProductOrderResponse response = new ProductOrderResponse();
		try {
			String jsonData = jsonText;
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			response.resultcode = jsonObject.getInt(Resultcode);
			response.resultdescription = jsonObject.getString(Resultdescription);
			
			if (jsonObject.has("cbmporderno")) {
				response.cbmporderno = jsonObject.getString("cbmporderno");
			}
		} catch(JSONException e) {
			response.resultcode = -1;
			response.resultdescription = "ProductOrderFromJson" + e.getMessage();
			LogService.e("JsonDataParser","ProductOrderFromJson" + e.getMessage());		
			e.printStackTrace();
		}
		return response;
	}
	
	public static OrderStateResponse OrderStateFromJson(String jsonText) {
		OrderStateResponse response = new OrderStateResponse();
		try {
			String jsonData = jsonText;
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			response.resultcode = jsonObject.getInt(Resultcode);
			response.resultdescription = jsonObject.getString(Resultdescription);
			
			if (jsonObject.has("orderstatus")) {
				// As with usersex, a non-numeric orderstatus or amount fails the whole parse and
				// overwrites the already-read resultcode with -1.
				response.orderstatus = jsonObject.getInt("orderstatus");
			}
			
			if (jsonObject.has("orderstatusdescription")) {
				response.orderstatusdescription = jsonObject.getString("orderstatusdescription");
			}
			
			if (jsonObject.has("apporderno")) {
				response.apporderno = jsonObject.getString("apporderno");
			}
			
			if (jsonObject.has("globalusercode")) {
				response.globalusercode = jsonObject.getString("globalusercode");
			}
			
			if (jsonObject.has("ordertime")) {
				response.ordertime = jsonObject.getString("ordertime");
			}
			
			if (jsonObject.has("paytime")) {
				response.paytime = jsonObject.getString("paytime");
			}
			
			if (jsonObject.has("productcode")) {
				response.productcode = jsonObject.getString("productcode");
			}
			
			if (jsonObject.has("extrainfo")) {
				response.extrainfo = jsonObject.getString("extrainfo");
			}
			
			if (jsonObject.has("amount")) {
				response.amount = jsonObject.getInt("amount");
			}
		} catch(JSONException e) {
			response.resultcode = -1;
			response.resultdescription = "ProductOrderFromJson" + e.getMessage();
			LogService.e("JsonDataParser","ProductOrderFromJson" + e.getMessage());		
			e.printStackTrace();
		}
		return response;
	}
	
	public static OrderPayResponse OrderPayFromJson(String jsonText) {
		OrderPayResponse response = new OrderPayResponse();
		try {
			String jsonData = jsonText;
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			// Only the two base fields are read; nothing else from the reply reaches
			// OrderPayResponse.
			response.resultcode = jsonObject.getInt(Resultcode);
			response.resultdescription = jsonObject.getString(Resultdescription);
		} catch(JSONException e) {
			response.resultcode = -1;
			response.resultdescription = "ResponseBaseFromJson" + e.getMessage();
			LogService.e("JsonDataParser","ResponseBaseFromJson" + e.getMessage());		
			e.printStackTrace();
		}
		return response;
	}

	public static ResponseBase ResponseBaseFromJson(String jsonText) {
		ResponseBase response = new ResponseBase();
		try {
			String jsonData = jsonText;
			jsonData = jsonData.toLowerCase(Locale.US);
			JSONObject jsonObject = new JSONObject(jsonData);
			response.resultcode = jsonObject.getInt(Resultcode);
			response.resultdescription = jsonObject.getString(Resultdescription);
		} catch(JSONException e) {
			response.resultcode = -1;
			response.resultdescription = "ResponseBaseFromJson" + e.getMessage();
			LogService.e("JsonDataParser","ResponseBaseFromJson" + e.getMessage());		
			e.printStackTrace();
		}
		return response;
	}

	/**
	 * Every value is stored as a JSON string, so numbers go out quoted: OrderPay's orderstatus 1
	 * becomes "orderstatus":"1".
	 */
	public static String mapToJson(Map<String, String> parameters) {
		// 转换参数
		JSONObject jsonObject = new JSONObject();

		for (Map.Entry<String, String> me : parameters.entrySet()) {
			// Each entry is also printed to standard output, including the session ids and digests
			// that ApplicationServices passes in.
			System.out.print(me.getKey() + ": ");
			System.out.println(me.getValue());

			String name = me.getKey();
			String value = me.getValue();
			// 忽略参数名或参数值为空的参数
			if (name != null && value != null) {
				try {
					jsonObject.put(name, value);
				} catch (JSONException e) {
					// A failed put is logged and only that entry skipped; the remaining entries
					// are still written.
					LogService.e("JsonDataParser", "JSONException" + e.getMessage());
				}
			}
		}
		return jsonObject.toString();
	}
}
