package com.torroro.tssdk.sdk.utils;

import android.content.Context;

/**
 * The name that VcSdkIml reads the device through: {@link DeviceInfo2} under its method names.
 */
public class DeviceUtils extends DeviceInfo2 {

    public static int getOSSDKCode() {
        return getSdkVersion();
    }

    public static String getDeviceid(Context context) {
        return getDeviceId(context);
    }

    public static String getIP(Context context) {
        return getIpAddress(context);
    }
}
