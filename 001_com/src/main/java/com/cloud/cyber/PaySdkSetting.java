package com.cloud.cyber;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SDK 的本地设置（按 appid 缓存的访问令牌），存于 SharedPreferences "PaySdkSetting"
 */
public class PaySdkSetting {
    private static final String NAME = "PaySdkSetting";
    private final SharedPreferences preferences;

    private PaySdkSetting(Context context) {
        preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static PaySdkSetting getSetting(Context context) {
        return new PaySdkSetting(context);
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }
}
