/*
 * Static helpers that report device identity and configuration. Most values come from Android
 * Build constants or system properties, and the serial number in getSN comes from the vendor
 * HardwareInfoManager. Nothing is cached, so each call reads its source again. Only
 * getInnerIpAddress needs a Context, which it uses to choose the DHCP property from the active
 * network type.
 */
package com.alnofen.middleware.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.SystemProperties;

import tv.whaley.vendor.HardwareInfoManager;

public class DeviceInfo {
    /**
     * 获取当前安卓的固件版本
     *
     * @return 当前固件版本
     */
    public static String getFirmwareVersion() {
        // Builds the version from the build ID, a dot, and then the incremental build string.
        String ret = Build.ID + "." + Build.VERSION.INCREMENTAL;
        if (null == ret || ret.equalsIgnoreCase("<NULL>")) {
            ret = "";
        }

        return ret;
    }

    /**
     * 获取当前安卓的SDK版本
     *
     * @return 返回SDK版本,，格式为：Android_SDK_Xx, 如：Android_SDK_16
     */
    public static String getSystemVersion() {
        return "Android_SDK_" + Build.VERSION.SDK_INT;
    }

    /**
     * 获取当前设备的型号
     *
     * @return 当前设备型号
     */
    public static String getProductModel() {
        // Spaces are removed from the model name, so a model "A B C" becomes "ABC". The result is
        // replaced with an empty string only when it reads "<NULL>", in any letter case.
        String ret = Build.MODEL.replace(" ", "");
        if (null == ret || ret.equalsIgnoreCase("<NULL>")) {
            ret = "";
        }

        return ret;
    }

    /**
     * 获取当前设备的设备名称
     *
     * @return 当前设备的设备名称
     */
    public static String getProductName() {
        return Build.DEVICE;
    }

    /**
     * 通过硬件信息接口获取当前设备的SN码
     *
     * @return 当前设备的SN码
     */
    public static String getSN() {
        // Reads the serial through the vendor hardware interface, which is a different source from
        // the system property used by getProductSN.
        return HardwareInfoManager.getInstance().getSN();
    }

    /**
     * 获取当前设备的SN码
     *
     * @return 当前设备的SN码
     */
    public static String getProductSN() {
        // Reads the serial from a system property. This source is independent of the one getSN
        // queries.
        String sn = SystemProperties.get("ro.helios.sn");
        return sn;
    }

    /**
     * 获取当前设备的CPUID
     *
     * @return 当前设备的CPUID或者空
     */
    public static String getCPUID() {
        return SystemProperties.get("ro.helios.cpuid");
    }

    /**
     * 判断当前设备是否是阿里系统
     *
     * @return 当前设备是否是阿里系统
     */
    public static boolean isYunOSSystem() {
        // Returns false when the property is missing or cannot be read as a boolean.
        return SystemProperties.getBoolean("ro.build.yunos", false);
    }

    /**
     * 获取rc版本号
     *
     * @return rc版本号
     */
    public static String getRCVersion() {
        return SystemProperties.get("persist.helios.RC_VERSION");
    }

    public static String getInnerIpAddress(Context context) {
        String innerIp = "";
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // With no active network, or one that is not connected, this returns a readable message
        // instead of an address, so callers must not assume the result is an IP.
        if (activeNetInfo == null || !activeNetInfo.isConnected()) {
            return "Network Not Available";
        }
        // Wi-Fi reads the wlan0 DHCP address and Ethernet reads the eth0 one. Any other network
        // type, such as mobile, gets a dash placeholder.
        if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_WIFI) {
            innerIp = SystemProperties.get("dhcp.wlan0.ipaddress");
        } else if (connectivityManager.getActiveNetworkInfo().getType() == ConnectivityManager.TYPE_ETHERNET) {
            innerIp = SystemProperties.get("dhcp.eth0.ipaddress");
        } else {
            innerIp = "-------";
        }
        return innerIp;
    }

    /**
     * This getter and the three below it read persisted properties, and each yields an empty
     * string when its property is unset.
     */
    public static String getAccountID() {
        return SystemProperties.get("persist.whaley.mw.accountid");
    }

    public static String getGroupID() {
        return SystemProperties.get("persist.whaley.mw.groupid");
    }

    public static String getServiceID() {
        return SystemProperties.get("persist.whaley.mw.serviceid");
    }

    public static String getWeatherCode() {
        return SystemProperties.get("persist.whaley.mw.weathercode");
    }
}
