/*
 * Persists a list of download holders into SharedPreferences as one string and reads it back.
 * Saving joins each holder's toString text with the "&class&" separator and commits it under the
 * given key, and a null list stores an empty string instead. Loading reads that key, splits on the
 * same separator and rebuilds one holder from each segment, so holder text must not itself contain
 * the separator. A parse failure yields null rather than a partial list.
 */
package com.cloud.cyber.terminal.serializable;

import android.content.SharedPreferences;
import android.util.Log;

import java.util.ArrayList;

import org.json.JSONException;

public class Serialize2Local {
	private static String TAG = "Serialize2Local";

	/**
	 * Returns "" for a null or empty list, and also when any toString call throws, so a failure
	 * stores an empty value rather than part of the list.
	 */
	private static String getStringByObject(ArrayList<DownloadHolder> target) {
		if (target == null) {
			return "";
		}
		String result = "";
		try {

			for (int i = 0; i < target.size(); i++) {
				DownloadHolder obj = target.get(i);
				if (result.isEmpty()) {
					result = obj.toString();
				} else {
					result = result + CLASSSAPARTOR + obj.toString();
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.e(TAG, "转换obj到string失败");
			result = "";
		}
		return result;
	}

	/**
	 * Returns null for null or empty text and when any segment fails to parse; for example
	 * "A&class&B" gives two holders, built from "A" and from "B".
	 */
	private static ArrayList<DownloadHolder> getObjectByString(String text) {
		ArrayList<DownloadHolder> list = null;
		try {
			if (text == null || text.isEmpty() || text == "null") {
				return null;
			}
			String[] arr = text.split(CLASSSAPARTOR);
			if (arr != null && arr.length > 0) {
				list = new ArrayList<DownloadHolder>();
				for (int i = 0; i < arr.length; i++) {
					String json = arr[i];

					DownloadHolder downObj = new DownloadHolder(json);

					list.add(downObj);
				}
			}
			return list;
		} catch (JSONException e) {
			Log.e(TAG, "解析下载列表失败 str：" + text);
			e.printStackTrace();
		} catch (Exception e) {
			Log.e(TAG, "Exception e" + e.getMessage());
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * Logs the full serialized text and the time each step takes; any exception, including one
	 * from a null sp, is caught and printed, and the stored value is then left as it was.
	 */
	public static void serialize2SLocalNew(ArrayList<DownloadHolder> target, SharedPreferences sp, String spName) {
		try {
			if (target != null) {

				long startTime = System.currentTimeMillis();
				String serStr = getStringByObject(target);

				Log.d(TAG, "serialize str =" + serStr);
				long endTime = System.currentTimeMillis();
				Log.d(TAG, "serialize2SLocalNew 序列化耗时为:" + (endTime - startTime));

				saveObject(serStr, sp, spName);
				long endTime1 = System.currentTimeMillis();
				Log.d(TAG, "serialize2SLocalNew 序列化存储耗时为:" + (endTime1 - endTime));
			} else {
				Log.d(TAG, "清空缓存下载列表");
				saveObject("", sp, spName);
			}
		} catch (Exception e1) {
			e1.printStackTrace();
		}
	}

	private static void saveObject(String strObject, SharedPreferences sp, String spName) {
		SharedPreferences.Editor edit = sp.edit();
		edit.putString(spName, strObject);
		// commit writes synchronously, and its boolean result is ignored.
		edit.commit();
	}

	private static final String CLASSSAPARTOR = "&class&";

	public static ArrayList<DownloadHolder> getObjectFromLocalNew(SharedPreferences sp, String spName, String path) {
		ArrayList<DownloadHolder> mlist = null;

		try {
			// An absent key yields the text "null"; a stored empty string, as written for a null
			// list, returns null here.
			String text = sp.getString(spName, "null");
			if (text == null || text.isEmpty()) {
				return null;
			}
			mlist = getObjectByString(text);
			Log.d("serial", "getObjectFromLocalNew 反序列化");

		} catch (Exception e) {
			Log.e("serial", "Exception e:" + e.getMessage());
			e.printStackTrace();
			mlist = null;
		}

		return mlist;
	}
}
