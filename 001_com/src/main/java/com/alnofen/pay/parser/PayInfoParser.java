/*
 * Turns a pay-info JSON reply into a PayInfo, returning null for empty text, invalid JSON, a
 * missing "status" or any status other than "200".
 */
package com.alnofen.pay.parser;

import android.text.TextUtils;

import com.alnofen.pay.data.PayInfo;

import org.json.JSONObject;

public class PayInfoParser extends BaseParser {

	private static PayInfo mPayInfo;

	public static PayInfo parserPayInfo(String mData) {
		// Cleared first, so a failing call never returns the object left by an earlier call.
		mPayInfo = null;
		if (mData == null || TextUtils.isEmpty(mData)) {
		} else {
			try {
				JSONObject rootObject = new JSONObject(mData);
				if (rootObject != null) {
					String status = rootObject.getString("status");
					if ("200".equalsIgnoreCase(status)) {
						mPayInfo = new PayInfo();
						mPayInfo.setOrder_no(getStringValue(rootObject,
								"orderNo"));
						mPayInfo.setPay_info(getStringValue(rootObject, "data"));
						mPayInfo.setStatus(getIntValue(rootObject, "status"));
						mPayInfo.setMsg(getStringValue(rootObject, "msg"));
					}
				}
			} catch (Exception e) {
			}
		}
		return mPayInfo;
	}
}
