/*
 * Wraps JSON-over-HTTP calls to an order and user service and to a per-user data store. Each call
 * builds a request object or fills the caller's map, serialises it with toJsonString, sends it to
 * the base url plus a CbmpAPIName endpoint through a CyberHttpClient from Client.initHttpClient,
 * and casts the parsed reply. Every call except sessionHb retries after a timeout on the first
 * attempt, up to CalteTixAndTerminalService.HttpMaxLoopTimes attempts in all. Apart from
 * getResultByQueryUrl and sessionHb, callers get the server reply, a fresh response carrying an
 * error retCode when no reply arrived, or null when a protocol or IO error escaped.
 */
package com.caltetix.sdk.cyberpay;

import android.util.Log;

import com.cloud.cyber.Tool.Client;
import com.cloud.cyber.Tool.CyberHttpClient;
import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.Response.Cbmp.AppCheckupResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.ApplyOrderResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.GetAccessTokenResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.GetUserInfoResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.PayOrderResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.ProductCheckupResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.QueryOrderResponse;
import com.caltetix.sdk.cyberpay.Response.Cbmp.SessionHb;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.CalteTixStoreGet;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.CalteTixStoreUpdate;
import com.caltetix.sdk.cyberpay.Response.CalteTixStore.ProfileArgs;
import com.caltetix.sdk.cyberpay.Tool.AddSHA1;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import org.apache.http.client.ClientProtocolException;

public class BusinessService {
	private static String TAG = "BusinessService";
    /**
     * Builds a new default Gson on each call. Default Gson leaves out null fields, so request
     * fields that were never set, such as a missing sessionID, are dropped from the JSON body
     * rather than sent as null.
     */
    public  String toJsonString(Object object){
    	Gson gson = new GsonBuilder().create();
		return gson.toJson(object);
    }
    
    /**
     * A Gson exception is logged and turned into null, and Gson also returns null for null input.
     * Callers therefore cannot tell a parse failure from an empty result by the return value
     * alone.
     */
    public  Object fromJsontoObj(String str, Class<?> Targetclass){
    	Object temp = null;
    	try{
    		Gson gson = new GsonBuilder().create();
    		temp = gson.fromJson(str, Targetclass);
    	    return temp;
    	}catch(Exception e){
    		e.printStackTrace();
    		 LogService.e(TAG, "fromJson error!");
    		return null;
    	}
    }
    
  
    /**
     * 获取访问令牌，超时时重试
     */
    public GetAccessTokenResponse getAccessToken(String url, String UserID,
			String authCode, String digitSign, String appID, int rundMode){
    	// Stays null only if a ClientProtocolException or IOException is caught below; otherwise
    	// it is replaced by either the reply or an error response.
    	GetAccessTokenResponse response = null;
    	try {
            
    		CyberHttpClient service = Client.initHttpClient();
	        getAccessTokenRequest message = new getAccessTokenRequest();
	        message.userID = UserID;
	        message.authCode = authCode;
	        message.digitSign = digitSign;
	        message.appID = appID;
	        message.runMode = rundMode;
	        
	        // The JSON text is built once and reused unchanged for every retry, so each attempt
	        // sends an identical body.
	        String JsonString = toJsonString(message);
	        Object t= null;
	        // loopTimes counts attempts, including the first. Only an OutTimeException from the
	        // first post enters the retry loop, so a first attempt that returns null without
	        // throwing is not retried. With a limit of 3, posts run at loopTimes 1, 2 and 3, and
	        // the loop stops early once t is non-null.
	        int loopTimes = 1;  
	        LogService.i(TAG, "getAccessToken连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.getAccessToken;
	        try {
	        	t = service.doPostObject(queryUrl, JsonString, GetAccessTokenResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) { 
	        	LogService.e(TAG, "getAccessToken本次超时");
	        	// A retry that times out is only logged and the loop continues. Any other
	        	// IOException thrown during a retry leaves the loop and reaches the outer catch,
	        	// so the method then returns null instead of an error response.
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "getAccessToken连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, GetAccessTokenResponse.class);
	        			
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "getAccessToken本次超时");
					}
	        	}	
	         }
	        // The fresh object is kept only when no reply arrived. It then carries
	        // GetAccessTokenNetWorkWrong, so a timeout gives the caller an object with a retCode
	        // rather than null.
	        response = new GetAccessTokenResponse();
	        if(t != null){
	        	response = (GetAccessTokenResponse) t;
	        }else {
	        	response.setRetCode(ErrorCode.GetAccessTokenNetWorkWrong);
	        	response.setDescription("getAccessToken接口调用网络连接异常或结构解析出错");
	        }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "getAccessToken出错：" + e.getMessage());
			response = null;
		}catch (IOException e) {
			LogService.e(TAG, "getAccessToken出错：" + e.getMessage());
			e.printStackTrace();
			response = null;
		}	
			return response;
    }
    
    
    /**
     * 应用鉴权，签名由userID与AccessToken计算
     */
    public AppCheckupResponse appCheckup(String url, String userID,
			String AccessToken, Map<String, String> terminalParam, String transID, int runMode){
    	AppCheckupResponse response = null;
    	 try {
            
    		 CyberHttpClient  service = Client.initHttpClient();			
	        appCheckupRequest message = new appCheckupRequest();
	        message.userID = userID;
	        message.accessToken = AccessToken;
	        
	        // The signed text is userID followed by AccessToken appended twice. For example, "u1"
	        // and "t9" give "u1t9t9", which AddSHA1.Sha1 hashes into digitSign. Changing the order
	        // or the number of appends changes the signature the server receives.
	        StringBuilder EncryptData = new  StringBuilder();
			EncryptData=EncryptData.append(userID);
			EncryptData=EncryptData.append(AccessToken);
			EncryptData=EncryptData.append(AccessToken);
						
			// Only the length of the plain text is logged before hashing; the digest itself is
			// logged afterwards.
			Log.d(TAG, "appCheckup签名加密前：" + EncryptData.length());
			String digitSign = AddSHA1.Sha1(EncryptData.toString());
			Log.d(TAG, "appCheckup签名加密后："+digitSign);
	        
	        // These assignments replace the request class defaults of an empty transID and runMode
	        // 1. A null transID argument is therefore left out of the JSON rather than sent as an
	        // empty string.
	        message.transID = transID;
	        message.digitSign = digitSign;
	        message.runMode = runMode;
	        message.terminalParam = terminalParam;
	        
	        String JsonString = toJsonString(message);
	        Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "appCheckup连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.appCheckup;
	        try {
	        	t = service.doPostObject(queryUrl, JsonString, AppCheckupResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) {
	        	LogService.e(TAG, "appCheckup本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "appCheckup连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, AppCheckupResponse.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "appCheckup本次超时");
					}
	        	}
	        	
	         }
	        // When no reply arrived, the error response carries AppCheckUpNetworkWrong; a reply is
	        // returned as parsed, whatever its own retCode.
	        response = new AppCheckupResponse();
	        if(t != null){
	        	response = (AppCheckupResponse) t;
	        }else {
	        	// appCheckup接口调用网络连接异常或结构解析出错
	        	response.setRetCode(ErrorCode.AppCheckUpNetworkWrong);
	        	response.setDescription("appCheckup接口调用网络连接异常或结构解析出错");
	        }	
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "appCheckup出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "appCheckup出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
		return response;
    }
    
    /**
     * 下单，请求参数写入param_map后提交
     * @param errorcodeHead 错误码基数，网络异常时返回errorcodeHead+2
     */
    public ApplyOrderResponse applyOrder(String url, String userID,
			String appid, Map<String, String> param_map,
			String digitSign, int orderType, String backUrl,String tempCode,String tempParam,
			int errorcodeHead){	
		ApplyOrderResponse response = null;
    	try {
    		 CyberHttpClient service = Client.initHttpClient();
	      	 // The caller's map is filled in place, so after the call it also holds these keys,
	      	 // and any existing values under the same keys are overwritten. A null map skips this
	      	 // block, and Gson serialises it as the text null.
	      	 if(param_map != null){
	        	param_map.put("userID", userID);
	        	param_map.put("appID", appid);

	            param_map.put("digitSign", digitSign);
	            // The map holds only strings, so orderType is sent as text such as "0".
	            param_map.put("orderType", String.valueOf(orderType));
	          
	            param_map.put("backUrl", backUrl);
	            param_map.put("tempCode", tempCode);
	            param_map.put("tempParam", tempParam);
	            // orderType 0 selects the "ProductOrder_For_PropsPurchase" scenario; every other
	            // value, including negative ones, selects "UnProductOrder".
	            if(orderType == 0){
	            	param_map.put("orderScenario", "ProductOrder_For_PropsPurchase");
	            }else{
	            	param_map.put("orderScenario", "UnProductOrder");
	            }
	          
	        }       
	        // The map becomes a flat JSON object made of the caller's entries plus the keys added
	        // above. Entries with null values, such as a null backUrl, are dropped under Gson's
	        // default settings.
	        String JsonString = toJsonString(param_map);
	        Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "applyOrder下单连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.applyOrder;
	        try {
	        	 t = service.doPostObject(queryUrl, JsonString, ApplyOrderResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) {
	        	LogService.e(TAG, "applyOrder下单本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "applyOrder下单连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, ApplyOrderResponse.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "applyOrder下单本次超时");
					}
	        	}	
	         }
	        response = new ApplyOrderResponse();
	        if(t != null){
	        	response = (ApplyOrderResponse) t;
	        }else {
	        	// errorcodeHead lets each caller place the error in its own code range. For
	        	// example, errorcodeHead 1000 with no reply yields retCode 1002.
	        	response.setRetCode(errorcodeHead+2);
	        	response.setDescription("applyOrder下单接口调用网络连接异常或结构解析出错");
	        }	
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "applyOrder下单出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "applyOrder下单出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
			return response;
    }
    
    /**
     * 支付确认
     * @param errorcodeHead 错误码基数，网络异常时返回errorcodeHead+5
     */
    public PayOrderResponse payOrder(String url, String UserID,String orderNo,
			String digitSign,int errorcodeHead){
		PayOrderResponse response = null;
    	try {		
    		 CyberHttpClient service = Client.initHttpClient();	
	        // The body holds only userID, orderNo and digitSign; the digitSign comes from the
	        // caller and is not recomputed here.
	        payOrderRequest message = new payOrderRequest();
	        message.userID = UserID;
	        message.orderNo = orderNo;
	        message.digitSign = digitSign;        
	        String JsonString = toJsonString(message);
	        Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "payOrder支付确认连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.payOrder;
	        try {
	        	t = service.doPostObject(queryUrl, JsonString, PayOrderResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) { 
	        	LogService.e(TAG, "payOrder支付确认本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "payOrder支付确认连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, PayOrderResponse.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "payOrder支付确认本次超时");
					}
	        	}	
	         }
	        response = new PayOrderResponse();
	        if(t != null){
	        	response = (PayOrderResponse) t;
	        }else {
	        	 // Uses the offset 5 from the caller's base, so errorcodeHead 1000 gives retCode
	        	 // 1005 when no reply arrived.
	        	 response.setRetCode(errorcodeHead+5);
	        	 response.setDescription("payOrder支付确认接口调用网络连接异常或结构解析出错");
	        }	
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "payOrder支付确认出错："+e.getMessage());
			response = null;
		}catch (IOException e) {
			LogService.e(TAG, "payOrder支付确认出错："+e.getMessage());
			e.printStackTrace();
			response = null;  
		}	
			return response;
    }
    
    /**
	 * 查询订单结果
	 * @param errorcodeHead 错误码基数，网络异常时返回errorcodeHead+7
	 */
    public QueryOrderResponse queryOrderResult(String url, String UserID,String orderNo,
			String digitSign, int errorcodeHead){
    	QueryOrderResponse response = null;
	    try {		
	    	CyberHttpClient service = Client.initHttpClient();			
	        queryOrderResultRequest message = new queryOrderResultRequest();
	        message.userID = UserID;
	        message.orderNo = orderNo;       
	        message.digitSign = digitSign;
          
	        // The queryOrderResultRequest field errorcodeHead is never assigned here, so the body
	        // carries errorcodeHead 0 alongside userID, orderNo and digitSign.
	        String JsonString = toJsonString(message);
	        Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "queryOrder连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.queryOrder;
	        try {
	        	t = service.doPostObject(queryUrl, JsonString, QueryOrderResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) {
	        	LogService.e(TAG, "queryOrder本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "queryOrder连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, QueryOrderResponse.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "queryOrder本次超时");
					}
	        	}
	         }

	        response = new QueryOrderResponse();
	        if(t != null){
	        	response = (QueryOrderResponse)t;
	        }else {
	            // Uses the offset 7, so errorcodeHead 1000 gives retCode 1007 when all attempts
	            // produce no reply.
	            response.setRetCode(errorcodeHead+7);
	            response.setDescription("queryOrder接口调用网络连接异常或结构解析出错");
	        }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "queryOrder出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "queryOrder出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
			return response;
    }
    
    /**
	 * 产品鉴权
	 * @param productCodeList 待鉴权的产品编码
	 */
	public ProductCheckupResponse productCheckup(String url, String userID,
			String sessionID, String[] productCodeList) {
		ProductCheckupResponse response = null;
		try {
			CyberHttpClient  service = Client.initHttpClient();
			productCheckup product_checkup_message = new productCheckup();
			product_checkup_message.userID = userID;
			product_checkup_message.sessionID = sessionID;
			// The array is sent as a JSON array. A null array is left out of the body, while an
			// empty array is sent as [].
			product_checkup_message.productCodeList = productCodeList;
			//转化为json字串
			String JsonString = toJsonString(product_checkup_message);
			
			Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "productCheckup连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.productCheckup;
	        try {
	        	t = service.doPostObject(queryUrl, JsonString, ProductCheckupResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) {
	        	LogService.e(TAG, "productCheckup本次超时" + loopTimes + "次请求");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "productCheckup连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, ProductCheckupResponse.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "productCheckup本次超时" + loopTimes + "次请求");
					}
	        	}
	        	
	         }
	        
	        response = new ProductCheckupResponse();
	        if(t != null){
	        	// The reply is serialised again only to log it in full; the logged text does not
	        	// affect what is returned.
	        	Gson gson = new GsonBuilder().create();
	        	LogService.i(TAG, "productCheckup result" + gson.toJson(t));
	        	// If the cast throws, the error is logged and the empty response created above is
	        	// returned with no retCode or description set. Callers then see neither a server
	        	// result nor CheckupProductNetWorkWrong.
	        	try {
	        		response = (ProductCheckupResponse) t;
	        	} catch(Exception e) {
	        		LogService.e(TAG, "产品鉴权转换错误");
	        	}
	        } else {
	        	//productCheckup接口调用网络连接异常或结构解析出错
	        	response.setRetCode(ErrorCode.CheckupProductNetWorkWrong);
	        	response.setDescription("productCheckup接口调用网络连接异常或结构解析出错");
	        }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "productCheckup出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "productCheckup出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
		return response;
	}
	
	/**
	 * 获取用户信息
	 */
	public GetUserInfoResponse getUserInfo(String url,String userID, String sessionID,
			String queryCondition){
		GetUserInfoResponse response = null;
		try {
			CyberHttpClient  service = Client.initHttpClient();
			getUserInfoRequest message = new getUserInfoRequest();
			message.userID = userID;
			message.sessionID = sessionID;
			message.queryCondition = queryCondition;
			String JsonString = toJsonString(message);
			Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "getUserInfo连续第："+loopTimes+"次请求");
	    	String queryUrl = url + CbmpAPIName.getUserInfo;
	        try {
	        	t = service.doPostObject(queryUrl, JsonString, GetUserInfoResponse.class);
	        } catch (CyberHttpClient.OutTimeException e) { 
	        	LogService.e(TAG, "getUserInfo本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "getUserInfo连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(queryUrl, JsonString, GetUserInfoResponse.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "getUserInfo本次超时");
					}
	        	}
	         }

			 // When no reply arrived, the error response carries GetUserInfoNetWorkWrong, so a
			 // null result here means only a protocol or IO error.
			 response = new GetUserInfoResponse();
		        if(t != null){
		        	response = (GetUserInfoResponse)t;
		        }else {
		        	//getUserInfo接口调用网络连接异常或结构解析出错
		        	response.setRetCode(ErrorCode.GetUserInfoNetWorkWrong);
		        	response.setDescription("getUserInfo接口调用网络连接异常或结构解析出错");
		        }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "getUserInfo出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "getUserInfo出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}
		return response;
	}
	
	/**
	 * Sends a GET to a complete url supplied by the caller and parses the reply into classType,
	 * using the same timeout retry as the POST methods. It never builds an error response: a null
	 * or empty url, a missing reply, and a protocol or IO error all yield null, so the caller must
	 * test for null and cast the result.
	 */
	public Object getResultByQueryUrl(String queryurl, Class<?> classType){
		Object response = null;
		try {
			CyberHttpClient  httpclient = Client.initHttpClient();			
			int loopTimes = 1;
			LogService.i(TAG, "getResultByQueryUrl loopTimes="+loopTimes+"; queryurl："+queryurl);
			// The http client is already created at this point, but no request is sent for a null
			// or empty url.
			if(queryurl == null || queryurl.isEmpty()){
				LogService.e(TAG, " queryurl is null 无效地址");
				response = null;
			}else{
				
				try {
					response = httpclient.doGetObject(queryurl, classType);
				}catch (CyberHttpClient.OutTimeException e1) {
					LogService.e(TAG, "getResultByQueryUrl本次超时loopTimes="+loopTimes);
					// The loop tests response rather than t, but the rules are the same: only a
					// first-attempt timeout starts it, and it ends on the first non-null reply or
					// at the attempt limit.
					while( response == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
		        		loopTimes++;
		        		LogService.i(TAG, "getResultByQueryUrl loopTimes="+loopTimes+"; queryurl："+queryurl);
		        		try {
		        			response = httpclient.doGetObject(queryurl, classType);
						} catch (CyberHttpClient.OutTimeException e) {
							LogService.e(TAG, "getResultByQueryUrl本次超时"+ " queryurl" + queryurl + "loopTimes="+loopTimes);
						}
		        	}	
				}
				if(response == null){
					response = null;
				}
			}
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "getResultByQueryUrl ClientProtocolException queryurl："+queryurl);
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "getResultByQueryUrl IOException queryurl ："+queryurl);
			e.printStackTrace();
			response = null;
		}	
		return response;
	}
	
	/**
	 * 会话心跳，超时不重试
	 */
	public SessionHb sessionHb(String url, String UserID, String sessionID,
			String action){
		SessionHb response = null;
		try {
			CyberHttpClient  service = Client.initHttpClient();
			sessionHbRequest sessionHbmassage = new sessionHbRequest();
			sessionHbmassage.userID = UserID;
			// A missing sessionID is only logged. The field stays null and Gson omits it, so the
			// heartbeat is still sent with just userID and action.
			if(sessionID != null && !sessionID.isEmpty()){
				sessionHbmassage.sessionID = sessionID;
			}else{
				LogService.e(TAG, "无sessionid");
			}	
			sessionHbmassage.action = action;
			
			String JsonString = toJsonString(sessionHbmassage);
			LogService.i(TAG, "sessionHb发送心跳信息");
			
			String queryUrl = url + CbmpAPIName.sessionHb;
	        // Makes a single attempt. A timeout is logged and the method returns null, the same as
	        // a protocol or IO error, so callers cannot tell a timeout from a failure by the
	        // result.
	        try {
	        	Object obj = service.doPostObject(queryUrl, JsonString, SessionHb.class);
	    		  if(obj != null){
	              	response = (SessionHb) obj;
	              } 
	        } catch (CyberHttpClient.OutTimeException e) {
	        	LogService.e(TAG, "sessionHb本次超时");
	         }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "sessionHb出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "sessionHb出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
			return response;
	}
	
	/**
	 * 应用数据提交
	 */
	public CalteTixStoreUpdate calteTixStoreUpdate(String url,
			String UserID,String areaCode, String appid,List<ProfileArgs> profileList) {
		CalteTixStoreUpdate response = null;
		try {
			CyberHttpClient  service = Client.initHttpClient();
			CalteTixStoreUpdateRequest message = new CalteTixStoreUpdateRequest();
			// Joins areaCode and UserID with an underscore, so "021" and "u1" give "021_u1". A
			// null part becomes the text null through string concatenation.
			message.globalUserID = areaCode + "_" + UserID;
			message.globalAppID = appid;
			// The list is sent as given; a null list is left out of the body by Gson.
			message.profileList = profileList;
			
			//转化为json字串
			String JsonString = toJsonString(message);
			
			Object t = null;
	        int loopTimes = 1;  
	        LogService.i(TAG, "calteTixStoreUpdate连续第："+loopTimes+"次请求");
	        // Only this method and calteTixStoreGet strip a trailing slash from the base url. A
	        // base ending in "/" loses that one character, while a base ending in "//" keeps one
	        // slash. A null url skips the check and is concatenated below as the text null.
	        if (url!= null && url.endsWith("/")){
	         	url = url.substring(0,url.length()-1);
	        } 
	        String storeUpdateurl = url + CbmpAPIName.CalteTixStoreUpdate;
	        try {
	        	t = service.doPostObject(storeUpdateurl, JsonString, CalteTixStoreUpdate.class);
	        } catch (CyberHttpClient.OutTimeException e) { 
	        	LogService.e(TAG, "calteTixStoreUpdate本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "calteTixStoreUpdate连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(storeUpdateurl, JsonString, CalteTixStoreUpdate.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "calteTixStoreUpdate本次超时");
					}
	        	}
	        	
	         }			
			// A missing reply yields CalteTixStoreUpdateNetworkError. A protocol or IO error
			// returns null.
			response = new CalteTixStoreUpdate();
	        // The cast is not guarded here, unlike in productCheckup; a reply of another type
	        // would throw out of the method.
	        if(t != null){
	        	response = (CalteTixStoreUpdate)t;
	        }else {
	        	 response.setRetCode(ErrorCode.CalteTixStoreUpdateNetworkError);
	        	 response.setDescription("calteTixStoreUpdate接口调用网络连接异常或结构解析出错");
	        }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "calteTixStoreUpdate出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "calteTixStoreUpdate出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
			return response;
	}
	
	/**
	 * 应用数据获取，空的profileList按null提交
	 */
	public CalteTixStoreGet calteTixStoreGet(String url, String UserID,
			String areaCode, String appid, String[] profileList){
		CalteTixStoreGet response = null;
		try {
			CyberHttpClient  service = Client.initHttpClient();
			CalteTixStoreGetRequest message = new CalteTixStoreGetRequest();
			message.globalUserID = areaCode + "_" + UserID;
			message.globalAppID = appid;
			// An empty array is replaced by null so Gson omits the field instead of sending []. A
			// null array is likewise omitted, and a non-empty array is sent as is.
			if(profileList != null && profileList.length == 0){
				message.profileList = null;		
			}else{
				message.profileList = profileList;
			}

			String JsonString = toJsonString(message);
			
			Object t = null;
	        int loopTimes = 1;
	        LogService.i(TAG, "calteTixStoreGet连续第："+loopTimes+"次请求");
	        // Strips one trailing slash, as in calteTixStoreUpdate, so the endpoint name is
	        // appended to a base without a final "/".
	        if (url!= null && url.endsWith("/")){
	         	url = url.substring(0,url.length()-1);
	        } 
	        String storeGeturl = url + CbmpAPIName.CalteTixStoreGet;
	        try {
	        	t = service.doPostObject(storeGeturl, JsonString, CalteTixStoreGet.class);
	        } catch (CyberHttpClient.OutTimeException e) { //超时!
	        	LogService.e(TAG, "calteTixStoreGet本次超时");
	        	while( t == null && loopTimes < CalteTixAndTerminalService.HttpMaxLoopTimes){
	        		loopTimes++;
	        		LogService.i(TAG, "calteTixStoreGet连续第："+loopTimes+"次请求");
	        		try {
	        			t = service.doPostObject(storeGeturl, JsonString, CalteTixStoreGet.class);
					} catch (CyberHttpClient.OutTimeException e1) {
						LogService.e(TAG, "calteTixStoreGet本次超时");
					}
	        	}	
	         }
			// A missing reply yields CalteTixStoreGetNetworkError. A protocol or IO error
			// returns null.
			response = new CalteTixStoreGet();
	        if(t != null){
	        	response = (CalteTixStoreGet)t;
	        }else {
	        	 // When no reply arrived, the error response carries CalteTixStoreGetNetworkError;
	        	 // protocol and IO errors still return null.
	        	 response.setRetCode(ErrorCode.CalteTixStoreGetNetworkError);
	        	 response.setDescription("calteTixStoreGet接口调用网络连接异常或结构解析出错");
	        }
		} catch (ClientProtocolException e) {
			LogService.e(TAG, "calteTixStoreGet出错："+e.getMessage());
			response = null;
		} catch (IOException e) {
			LogService.e(TAG, "calteTixStoreGet出错："+e.getMessage());
			e.printStackTrace();
			response = null;
		}	
			return response;
	}
	
    /**
     * The request body classes below are serialised by toJsonString. Gson writes each field under
     * its Java name, so renaming a field changes the JSON key the server receives.
     */
    protected class getAccessTokenRequest {
        public String userID;
        public String authCode;
        public String digitSign;
        public String appID;
        public int runMode;
    }
    
    /**
     * Its defaults, an empty transID and runMode 1, are overwritten by appCheckup before
     * serialisation, so they show up only if that assignment is removed.
     */
    protected class appCheckupRequest {
        public String userID;
        public String accessToken;
        public String transID = "";
        public String digitSign;
        public int runMode = 1;
        public Map<String, String> terminalParam;
      }
    protected class applyOrderRequest {
        public String userID;
        public String sessionID;
        public String digitSign;

        public String appOrderNo;
        public String amount;

        public String money;
        public String productCode;
        public int orderType;
        public String note;

        public String backUrl;
        public String tempCode;
        public String tempParam;
        public String privateParam;
        public String notifyUrl;
        
    }
    
   protected class payOrderRequest {
        public String userID;
        public String orderNo;
        public String digitSign;
  }
    
    /**
     * errorcodeHead is a plain field, so it is serialised with the others; queryOrderResult leaves
     * it at 0.
     */
    protected class queryOrderResultRequest {
        public String userID;
        public String orderNo;
        public String digitSign;
      public int errorcodeHead;
    }

    /**
     * Shares its name with the productCheckup method, but Java keeps method and class names apart.
     * The class name does not appear in the JSON.
     */
    protected class productCheckup {
    	public String userID;
    	public String sessionID;
        public String[] productCodeList;
    }

	protected class getUserInfoRequest {
		public String userID;
		public String sessionID;
		public String queryCondition;
    }
	
	/**
	 * userID and action are always assigned by sessionHb, while sessionID is set only when
	 * non-empty.
	 */
	protected class sessionHbRequest {
		public String sessionID;
		public String userID;
		public String action;
    }
	
	/**
	 * profileList starts as null, so the key is absent from the JSON unless a list is assigned.
	 */
	protected class CalteTixStoreUpdateRequest
	{
			public String globalUserID;
			public String globalAppID;
			public List<ProfileArgs>  profileList = null; 
	}
	
	/**
	 * profileList is set to null for an empty array before serialisation, so the server never sees
	 * an empty list from calteTixStoreGet.
	 */
	protected class CalteTixStoreGetRequest
	{
			public String globalUserID;
			public String globalAppID;
			public String  [] profileList; 
	}

}
