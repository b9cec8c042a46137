/*
 * Parses the order-result reply into a PayResult. With status "200" it copies status and msg, then
 * builds a PayOrderInfo from "info" holding order_status and one Product per "products" entry,
 * each with code, name and a ValidDate parsed from "validDate". Any other status, empty text or
 * invalid JSON gives null.
 */
package com.alnofen.pay.parser;

import android.text.TextUtils;

import com.alnofen.pay.data.PayOrderInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.Product;
import com.alnofen.pay.data.ValidDate;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PayResultParser extends BaseParser {

	private static PayResult mPayResultInfo;

	public static PayResult parserPayResult(String mData) {
		mPayResultInfo = null;
		if (mData == null || TextUtils.isEmpty(mData)) {
		} else {
			try {
				JSONObject rootObject = new JSONObject(mData);
				if (rootObject != null) {
					String status = rootObject.getString("status");
					if ("200".equalsIgnoreCase(status)) {
						mPayResultInfo = new PayResult();
						mPayResultInfo
								.setStatus(getIntValue(rootObject, "status"));
						mPayResultInfo.setMsg(getStringValue(rootObject, "msg"));
						// A missing "info" throws here, and the result comes back with status and
						// msg only.
						JSONObject infoObject = rootObject.getJSONObject("info");
						if (infoObject != null) {
							PayOrderInfo info = new PayOrderInfo();
							info.setOrder_status(getStringValue(infoObject,"order_status"));	
							// A missing "products" also throws, before setInfo runs, so
							// order_status is lost as well.
							JSONArray products = infoObject.getJSONArray("products");
							// An empty array returns early with info set but no product list.
							if (products == null || products.length() == 0) {
								mPayResultInfo.setInfo(info);
								return mPayResultInfo;
							}
							List<Product> productGroup = new ArrayList<Product>();
							for (int i = 0; i < products.length(); i++) {
								Product tempProduct = new Product();
								tempProduct.setCode(getStringValue(products
										.getJSONObject(i), "code"));
								tempProduct.setName(getStringValue(products
										.getJSONObject(i), "name"));
								// optString on a nested object returns its JSON text, which
								// parseValidDate then parses a second time.
								tempProduct.setValidDate(parseValidDate(getStringValue(products
										.getJSONObject(i), "validDate")));
								productGroup.add(tempProduct);
							}
							info.setProducts(productGroup);
							mPayResultInfo.setInfo(info);
						}
					}
				}
			} catch (Exception e) {
				
			}
			
		}
		return mPayResultInfo;
	}
	private static ValidDate parseValidDate(String json) {
		ValidDate date = null;
		// A missing key gives "", whose length of 0 is under 10, so the product gets a null date.
		if (json == null || json.length() < 10) {
			return date;
		}
		try {
			date = new ValidDate();
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject != null) {
				date.setDate(getIntValue(jsonObject,"date"));
				date.setDay(getIntValue(jsonObject,"day"));
				date.setHours(getIntValue(jsonObject,"hours"));
				date.setMinutes(getIntValue(jsonObject,"minutes"));
				date.setMonth(getIntValue(jsonObject,"month"));
				date.setSeconds(getIntValue(jsonObject,"seconds"));
				date.setTime(getStringValue(jsonObject,"time"));
				date.setTimezoneOffset(getIntValue(jsonObject,"timezoneOffset"));
				date.setYear(getIntValue(jsonObject,"year"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
			// Malformed text yields null rather than a half-filled date.
			date = null;
		}
		return date;
	}
}
