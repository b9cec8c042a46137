/*
 * Sends payment-page analytics events through HeliosBIManager. Each public method builds a
 * JSONObject with its own logType and fields and passes it to sendLog. sendLog adds the shared
 * fields, uploads the JSON text to LogUrl.TV_PAYLOG with Strategy.DEFAULT and echoes it to the
 * debug log. The instance holds no state, and getInstance creates it on first use.
 */
package com.alnofen.pay.utility.b;

import com.alnofen.middleware.bi.HeliosBIManager;
import com.alnofen.middleware.bi.LogUrl;
import com.alnofen.middleware.bi.Strategy;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayBILogger {
	private PayBILogger(){
		
	}
	
	private static PayBILogger instance = null;
	
	public static PayBILogger getInstance(){
		if(instance == null){
			instance = new PayBILogger();
		}
		
		return instance;
	}
	
	private static void sendLog(JSONObject data, LogUrl distinction, Strategy strategy) {
        try {
            // The shared fields are put after the caller's, so a caller key with the same name
            // would be overwritten. For example, logPayStatus("x") uploads logType, event,
            // logVersion, action, vipPackageType and buyThing.
            data.put("logVersion", "02");
            data.put("action", "购买");
            data.put("vipPackageType", "应用商店");
            data.put("buyThing", "应用商店");
            HeliosBIManager.getInstance().uploadLog(distinction, strategy, data.toString());
            DebugLog.info("mineBI-->" + "paysdk", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	public void logPageView(String paypage) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("logType", "paypageview");
            jsonObject.put("event", "view");
            jsonObject.put("page", paypage);
            sendLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
	
	public void logSource(String source){
		JSONObject jsonObject = new JSONObject();
		
		try{
			// Uses the same logType as logPageView, but carries source instead of event and page.
			jsonObject.put("logType", "paypageview");
			jsonObject.put("source", source);
			sendLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
		}catch(JSONException e){
			e.printStackTrace();
		}
		
	}
	
	public void logPayStatus(String event){
		JSONObject jsonObject = new JSONObject();
		
		try{
			jsonObject.put("logType", "paystatus");
			jsonObject.put("event", event);
			sendLog(jsonObject, LogUrl.TV_PAYLOG, Strategy.DEFAULT);
		}catch(JSONException e){
			e.printStackTrace();
		}
	}
}
