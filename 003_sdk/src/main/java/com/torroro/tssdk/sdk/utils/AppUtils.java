package com.torroro.tssdk.sdk.utils;

import android.text.TextUtils;

public class AppUtils {

    public static boolean isEmptyText(String text) {
        return TextUtils.isEmpty(text);
    }
}
