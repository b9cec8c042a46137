/*
 * Parses the pay-method list reply. When "status" is "200" it builds a PayMethodInfo with msg,
 * status and one PayMethodMent per "payment" entry (imgUrl, payMethodNo, payMethodName). Empty
 * text, invalid JSON or another status give null.
 */
package com.alnofen.pay.parser;

import android.text.TextUtils;
import android.util.Log;

import com.alnofen.pay.data.PayMethodInfo;
import com.alnofen.pay.data.PayMethodMent;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayMethodParser extends BaseParser {

	private static PayMethodInfo mPayMethod;

	public static PayMethodInfo parserPayMethod(String mData) {
		// Reset so a failed parse can't return a previous call's result.
		mPayMethod = null;
		if (mData == null || TextUtils.isEmpty(mData)) {
		} else {
			try {
				JSONObject rootObject = new JSONObject(mData);
				if (rootObject != null) {
					// getString throws when "status" is absent, which ends in null. A numeric 200
					// still matches because org.json turns it into a string.
					String status = rootObject.getString("status");
					if ("200".equalsIgnoreCase(status)) {
						mPayMethod = new PayMethodInfo();
						mPayMethod.setMsg(getStringValue(rootObject, "msg"));
						mPayMethod
								.setStatus(getIntValue(rootObject, "status"));
						// If "payment" is missing or not an array, this throws after mPayMethod
						// exists, so the caller gets msg and status with no payment list set. A
						// non-object entry in the array has the same outcome.
						JSONArray mPayMentGroup = rootObject
								.getJSONArray("payment");
						List<PayMethodMent> mPayMethodMent = new ArrayList<PayMethodMent>();
						if (mPayMentGroup != null && mPayMentGroup.length() > 0) {
							for (int i = 0; i < mPayMentGroup.length(); i++) {
								PayMethodMent tempMent = new PayMethodMent();
								tempMent.setImUrl(getStringValue(
										mPayMentGroup.getJSONObject(i),
										"imgUrl"));
								tempMent.setPayMethodNo(getStringValue(
										mPayMentGroup.getJSONObject(i),
										"payMethodNo"));
								tempMent.setPayMethodName(getStringValue(
										mPayMentGroup.getJSONObject(i),
										"payMethodName"));
								Log.i("mTxtMethod==>Parser",
										getStringValue(
												mPayMentGroup.getJSONObject(i),
												"payMethodNo")
												+ " / "
												+ getStringValue(
														mPayMentGroup
																.getJSONObject(i),
														"payMethodName"));
								mPayMethodMent.add(tempMent);
							}
						}
						mPayMethod.setPayment(mPayMethodMent);
					}
				}
			} catch (Exception e) {
			}
		}
		return mPayMethod;
	}
}
