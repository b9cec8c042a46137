/*
 * Reads a single string column from the first row that a content provider returns for a URI,
 * logging each step. It falls back to an empty string when the cursor is null, the column is
 * absent, there are no rows, or the query throws.
 */
package com.caltetix.sdk.cyberpay.Tool;

import android.content.ContentResolver;
import android.database.Cursor;
import android.net.Uri;

import com.cloud.cyber.logservice.LogService;

public class ContentProvideTool {
	private static String TAG = "ContentProvideTool";
	public String getServiceUrl(ContentResolver resolver,Uri uri,String colunName){
		LogService.i(TAG, "开启从contentporvide读取数据 Uri:" + uri);
		Cursor cursor = null;
		try {
			cursor = resolver.query(uri, null, null, null, null);
			if (cursor == null) {
				LogService
						.e(TAG,
								"ContentResolver获取游标为空，。请检查Uri是否存在。");
			} else {
                int cbmpurlIndex=cursor.getColumnIndex(colunName);
                // getColumnIndex gives -1 for an unknown column name, so a negative index means
                // the column is missing.
                if (cbmpurlIndex < 0) {
                    LogService.e(TAG, "从androidserver获取colunName:"+colunName+"为空，无法进行初始化。");
                }
                else {
                    LogService.d(TAG,"checked url Index is"+cbmpurlIndex);
                    cursor.moveToFirst();
                    // On an empty cursor, moveToFirst leaves it after the last row, so this check
                    // catches a result with zero rows.
                    if (!cursor.isAfterLast()) {
                        String ServiceUrl=cursor.getString(
                                cbmpurlIndex);
                        LogService.i(TAG, "colunName:"+colunName+"value："
                                + ServiceUrl);
						cursor.close();
						return ServiceUrl;
                    }
                }
				// no value found: release the cursor before falling back to ""
				cursor.close();
			}
		} catch (Exception e) {
			// The cursor is still null here if the query itself threw.
			if (cursor!=null){
				cursor.close();
			}
			LogService.e(TAG, "获取contentprovide异常" + e.getMessage());
			e.printStackTrace();
		}
		return "";

	};
}
