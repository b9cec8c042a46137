package com.cloud.cyber.base;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * 正在显示的 BaseActivity，按类名登记
 */
public class ActivityListManage {
    public static Map<String, Activity> map = new HashMap<String, Activity>();
}
