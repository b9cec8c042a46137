/*
 * Base for the pay JSON parsers. Its static getters read one key and return a default instead of
 * throwing when the object is null or lacks the key.
 */
package com.alnofen.pay.parser;

import org.json.JSONObject;

public class BaseParser implements Runnable{
	
	public String mParseData = "";
	public Object mParseParam = null;
	
	public boolean parseLocalCache() {
		return false;
	}
	
	public static String getStringValue(JSONObject jData, String attr) {
		String attValue = (jData != null && jData.has(attr)) ? jData.optString(attr) : "";
		return attValue;
	}
	
	public static int getIntValue(JSONObject jData, String attr) {
		// -1 marks an absent key, while a present but non-numeric value gives 0 from optInt.
		int attValue = (jData != null && jData.has(attr)) ? jData.optInt(attr) : -1;
		return attValue;
	}
	
	public static boolean getBooleanValue(JSONObject jData, String attr) {
		boolean attValue = ((jData != null && jData.has(attr))) ? jData.optBoolean(attr) : false;
		return attValue;
	}
	
	@Override
	public void run() {
	}
}
