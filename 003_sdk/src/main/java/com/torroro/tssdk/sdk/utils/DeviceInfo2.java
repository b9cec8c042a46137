/*
 * Gathers device, screen, network and identity details as strings or ints for the SDK. Most
 * methods read Build fields or a system service directly. getDeviceId joins the serial, IMEI,
 * Android ID and a MAC address chosen by getMacAddress2, then hashes the result with
 * CryptoUtils.md5. getMacAddress2 depends on getActiveNetworkType, which keeps its last answer in
 * a static field, and on the interface scans in getEthernetMac and getWlanMacAddress.
 * getNetworkAccessType maps the telephony network code through getAccessTypeName.
 */
package com.torroro.tssdk.sdk.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;

public class DeviceInfo2 {

    public static String getModel() {
        return android.os.Build.MODEL;
    }

    /**
     * These match the integer codes that getNetworkAccessType reads from
     * TelephonyManager.getNetworkType; the trailing comments give the generation each code is
     * grouped under in getAccessTypeName.
     */
    public static final int NETWORK_TYPE_UNKNOWN = 0; //网络类型未知
    public static final int NETWORK_TYPE_GPRS = 1; //2G
    public static final int NETWORK_TYPE_EDGE = 2; //2G
    public static final int NETWORK_TYPE_UMTS = 3; //3G
    public static final int NETWORK_TYPE_CDMA = 4; //2G
    public static final int NETWORK_TYPE_EVDO_0 = 5; //3G
    public static final int NETWORK_TYPE_EVDO_A = 6; //3G
    public static final int NETWORK_TYPE_1xRTT = 7; //2G
    public static final int NETWORK_TYPE_HSDPA = 8; //3G
    public static final int NETWORK_TYPE_HSUPA = 9; //3G
    public static final int NETWORK_TYPE_HSPA = 10; //3G
    public static final int NETWORK_TYPE_IDEN = 11; //2G
    public static final int NETWORK_TYPE_EVDO_B = 12; //3G
    public static final int NETWORK_TYPE_LTE = 13; //4G
    public static final int NETWORK_TYPE_EHRPD = 14; //3G
    public static final int NETWORK_TYPE_HSPAP = 15; //3G

    public static final String ACCESS_TYPE_OTHER_NAME = "ACCESS_TYPE_OTHER";
    public static final String ACCESS_TYPE_2G_NAME = "ACCESS_TYPE_2G";
    public static final String ACCESS_TYPE_3G_NAME = "ACCESS_TYPE_3G";
    /**
     * Holds the same text as ACCESS_TYPE_3G_NAME, so the 3G branch returns an identical label
     * either way.
     */
    public static final String ACCESS_TYPE_3G_ALT_NAME = "ACCESS_TYPE_3G";

    /**
     * 将网络制式转换为网络类型名
     *
     * @param networkType 网络制式
     * @return 网络制式转换后的网络类型名, 如:"ACCESS_TYPE_3G"
     */
    public static String getAccessTypeName(int networkType) {
        // Any code outside 1 to 15, such as 0 or a newer value like 20, falls to the default and
        // keeps the OTHER name; LTE (13) is the only code that yields the 4G label.
        String accessType = ACCESS_TYPE_OTHER_NAME;

        switch (networkType) {
            case NETWORK_TYPE_GPRS:
            case NETWORK_TYPE_EDGE:
            case NETWORK_TYPE_CDMA:
            case NETWORK_TYPE_1xRTT:
            case NETWORK_TYPE_IDEN:
                accessType = ACCESS_TYPE_2G_NAME;
                break;

            case NETWORK_TYPE_UMTS:
            case NETWORK_TYPE_EVDO_0:
            case NETWORK_TYPE_EVDO_A:
            case NETWORK_TYPE_HSDPA:
            case NETWORK_TYPE_HSUPA:
            case NETWORK_TYPE_HSPA:
            case NETWORK_TYPE_EVDO_B:
            case NETWORK_TYPE_EHRPD:
            case NETWORK_TYPE_HSPAP:
                accessType = ACCESS_TYPE_3G_ALT_NAME;
                break;

            case NETWORK_TYPE_LTE:
                accessType = "ACCESS_TYPE_4G";
                break;

            default:
                accessType = ACCESS_TYPE_OTHER_NAME;
                break;
        }
        return accessType;
    }

    /**
     * Reads the default display's pixel metrics once, at construction; each getter below builds a
     * fresh instance, so each one measures again.
     */
    public static class ScreenSize {
        public int width;
        public int height;

        public ScreenSize(Activity activity) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            width = displayMetrics.widthPixels;
            height = displayMetrics.heightPixels;
        }

    }

    public static String getScreenWidth(Activity activity) {
        return new ScreenSize(activity).width + "";
    }

    public static String getScreenHeight(Activity activity) {
        return new ScreenSize(activity).height + "";
    }

    public static int getDensityDpi(Activity activity) {

        DisplayMetrics outMetrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        return outMetrics.densityDpi;
    }

    public static String getBrand(Context context) {
        return android.os.Build.BRAND;
    }

    //返回设备分辨率
    public static String getScreenSize(Activity activity) {
        ScreenSize size = new ScreenSize(activity);
        // Width comes first, then height, joined by a comma, e.g. "1080,1920".
        return size.width + "," + size.height;
    }

    //返回设备类型
    public static String getDeviceType(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();


        float deviceWidthDp = display.getWidth();
        float deviceHeigthDp = display.getHeight();

        DisplayMetrics metrics = new DisplayMetrics();
        display.getMetrics(metrics);
        // Dividing pixels by dots per inch gives each side in inches, and the diagonal is their
        // Pythagorean sum. Example: 1080x1920 at 420 dpi gives about 2.57 and 4.57 inches, a
        // 5.24-inch diagonal, so the result is "phone".
        double x = Math.pow(metrics.widthPixels / metrics.xdpi, 2);
        double y = Math.pow(metrics.heightPixels / metrics.ydpi, 2);

        double dm = Math.sqrt(x + y);
        if (dm < 6.0) {
            return "phone";
        } else if (dm >= 6.0 && dm < 20.0) {
            return "Pad";
        } else if (dm >= 20.0) {
            return "TV";
        } else {
            // Reached only when dm is NaN, since every comparison with NaN is false.
            return "";
        }
    }

    //返回设备方向
    public static String getOrientation(Context context) {
        String orientation;
        switch (context.getResources().getConfiguration().orientation) {
            case Configuration.ORIENTATION_LANDSCAPE:
                orientation = "1";
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                orientation = "0";
                break;
            case Configuration.ORIENTATION_UNDEFINED:
                orientation = "0";
                break;
            default:
                orientation = "error";
                break;
        }
        return orientation;
    }

    //返回设备屏幕旋转量
    public static int getScreenRotation(Activity activity) {

        // A null activity skips the lookup and reports 0 degrees.
        int surfaceRotation = 0;

        if (activity != null) {
            switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    surfaceRotation = 90;
                    break;
                case Surface.ROTATION_180:
                    surfaceRotation = 180;
                    break;
                case Surface.ROTATION_270:
                    surfaceRotation = 270;
                    break;
                case Surface.ROTATION_0:
                default:
                    surfaceRotation = 0;
            }
        }
        return surfaceRotation;
    }



    /**
     * 返回运营商，SIM卡状态
     *
     * @param context
     * @return
     */
    public static String getOperatorCode(Context context) {
        String iNumeric = "error";
        TelephonyManager phoneManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // An absent or empty operator code yields "0", the four listed codes map to "1", "2" or
        // "3", and any other operator keeps "error".
        String mNumeric = phoneManager.getSimOperator();
        if (mNumeric == null || mNumeric.isEmpty()) {
            iNumeric = "0";//0表示未插卡
        } else if (mNumeric.equals("46000") || mNumeric.equals("46002")) {
            iNumeric = "1";// 1表示中国移动
        } else if (mNumeric.equals("46001")) {
            iNumeric = "2";// 2表示中国联通
        } else if (mNumeric.equals("46003")) {
            iNumeric = "3";// 3表示中国电信
        }
        return iNumeric;
    }

    //返回当前网络类型，WIFI，2G，3G或其他
    public static String getNetworkAccessType(Context context) {
        String currentCarrier = ACCESS_TYPE_OTHER_NAME;
        TelephonyManager phonenNetworkType = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        ConnectivityManager getConnManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = getConnManager.getActiveNetworkInfo();

        // No active network, or an active one that is neither Wi-Fi nor mobile, gives
        // ACCESS_TYPE_OTHER; only mobile connections consult the telephony network code.
        if (networkInfo != null) {
            String netClass = networkInfo.getTypeName();
            if (netClass.equalsIgnoreCase("WIFI")) {
                currentCarrier = "ACCESS_TYPE_WIFI";
            } else if (networkInfo != null && netClass.equalsIgnoreCase("MOBILE")) {
                int networkType = phonenNetworkType.getNetworkType();
                currentCarrier = getAccessTypeName(networkType);
            } else {
                currentCarrier = ACCESS_TYPE_OTHER_NAME;
            }
        } else {
            currentCarrier = ACCESS_TYPE_OTHER_NAME;
        }
        return currentCarrier;
    }

    //返回Android系统版本
    public static String getOsVersion(Context context) {
        return android.os.Build.VERSION.RELEASE;
    }

    /**
     * Returns the same value as the Context overload, for callers without a Context.
     */
    public static String getOsVersion() {
        return android.os.Build.VERSION.RELEASE;
    }

    //返回Android SDK系统版本
    public static int getSdkVersion() {
        int sdkversion = android.os.Build.VERSION.SDK_INT;

        return sdkversion;
    }

    /**
     * 获取设备唯一标识
     *
     * @param context
     * @return
     */
    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        String deviceId = "";
        StringBuilder result = new StringBuilder();
        try {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            String androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
            String imei = null;
            try {
                imei = telephonyManager.getDeviceId();
            } catch (SecurityException e) {
                e.printStackTrace();
            }
            // String concatenation turns any null part into the text "null", so a missing IMEI
            // after a SecurityException still gives a hash of the remaining parts.
            result.append(Build.SERIAL + imei + androidId + getMacAddress2(context));
            deviceId = CryptoUtils.md5(result.toString()).toLowerCase();
        } catch (Exception e) {
            e.printStackTrace();
            // Hashes whatever was appended before the failure; the builder is still empty if the
            // exception came before the append.
            deviceId = CryptoUtils.md5(result.toString()).toLowerCase();
        }
        return deviceId;
    }

    /**
     * 获取SIM序列号
     */
    @SuppressLint("MissingPermission")
    public static String getSimSerialNumber(Context context) {
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Stays "error" if the call throws, for instance on a SecurityException; otherwise it
        // returns what the manager gives, which may be null.
        String imsi = "error";
        try {
            imsi = telephonyManager.getSimSerialNumber();
        } catch (Exception e) {

        }
        return imsi;
    }


    /**
     * WIfi方式获取手机MAC地址
     *
     * @param context
     * @return
     */
    public static String getWifiMacAddress(Context context) {
        // Turns Wi-Fi on as a side effect when it is off, then reads the MAC from the current
        // connection info. A null or empty MAC, or any exception, falls through to the fixed
        // placeholder.
        try {
            WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            if (!wifi.isWifiEnabled()) {
                wifi.setWifiEnabled(true);
            }
            WifiInfo info = wifi.getConnectionInfo();
            String mac = info.getMacAddress();
            if (mac != null && !"".equals(mac)) {
                return mac;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "00:00:00:00";
    }

    /**
     * 获取以太网的唯一标识
     *
     * @return
     */
    public static String getEthernetMac() {
        NetworkInterface iF = null;
        byte[] by = null;
        String address = null;
        try {
            // Only the interface whose display name is "eth0" is read. The method returns null if
            // no such interface exists, if it has no hardware address, or on SocketException.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                iF = en.nextElement();
                String str = iF.getDisplayName();
                if (str != null && str.equals("eth0")) {
                    by = iF.getHardwareAddress();
                    break;
                }
            }
            if (by != null) {
                address = formatBytes(by);
            }

            if (address != null && address.startsWith("0:")) {
                address = "0" + address;
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        return address;
    }

    /**
     * Renders each byte as two uppercase hex digits joined by colons, e.g. bytes 0x0A and 0xFF
     * give "0A:FF"; an empty array gives an empty string.
     */
    private static String formatBytes(byte[] bytes) {
        StringBuilder buf = new StringBuilder();

        for (int i = 0; i < bytes.length; i++) {
            buf.append(String.format("%02X", bytes[i]));
            if (i != bytes.length - 1) {
                buf.append(":");
            }
        }
        return buf.toString();
    }

    /**
     * 获取本机WLAN 的mac地址
     */
    public static String getWlanMacAddress(Context context) {
        String mac = null;
        NetworkInterface iF = null;
        byte[] by = null;
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                iF = en.nextElement();

                // Matches on getName, unlike the display-name match in getEthernetMac. An
                // interface with no hardware address is skipped and the scan goes on.
                if ("wlan0".equals(iF.getName())) {
                    by = iF.getHardwareAddress();
                    if (by == null || by.length == 0) {
                        continue;
                    }

                    StringBuilder builder = new StringBuilder();
                    for (byte b : by) {
                        // Each byte gets a trailing colon and the last colon is removed below,
                        // which gives the same uppercase colon format as formatBytes.
                        builder.append(String.format("%02X:", b));
                    }
                    if (builder.length() > 0) {
                        builder.deleteCharAt(builder.length() - 1);
                    }
                    return builder.toString();
                }
            }
        } catch (SocketException e) {
            e.printStackTrace();
        }
        // Null when no wlan0 interface with a hardware address was found or when enumeration
        // failed.
        return mac;
    }

    /**
     * 检测当前活动中的连接类型 以太网或者wifi
     *
     * @param context
     * @return
     */

    private static int activeNetworkType = 0; //0 wifi net 1 eth0

    /**
     * Type 1 is ConnectivityManager.TYPE_WIFI and maps to 0; every other connected type, mobile
     * included, maps to 1. With no connected network the static field keeps its previous value,
     * which is 0 before any connection was seen, so a later call can return an earlier answer.
     */
    public static int getActiveNetworkType(Context context) {
        ConnectivityManager conn = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = conn.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnected()) {
            if (netInfo.getType() == 1) {
                activeNetworkType = 0;
            } else {
                activeNetworkType = 1;
            }
        }
        return activeNetworkType;
    }


    //获得地址
    private static String currentAddress;

    /**
     * Models whose name contains either of two fixed strings always use the eth0 address. Other
     * models use wlan0 when getActiveNetworkType reports 0 and eth0 otherwise. The chosen address,
     * possibly null, is also stored in currentAddress.
     */
    public static String getMacAddress2(Context context) {
        if (getModel().toLowerCase().contains("changhong") || getModel().contains("长虹")) {
            currentAddress = getEthernetMac();
            return currentAddress;
        }
        if (getActiveNetworkType(context) == 0) { //wlanMac
            currentAddress = getWlanMacAddress(context);
        } else {
            currentAddress = getEthernetMac();
        }
        return currentAddress;
    }

    //返回iPv4的地址
    public static String getIpAddress(Context context) {
        try {
            // Interfaces are visited in enumeration order and the first non-loopback IPv4 address
            // on eth0 or wlan0 wins. Other interfaces are ignored, and "" is returned if nothing
            // matches or enumeration throws.
            for (Enumeration<NetworkInterface> en = NetworkInterface.getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface networkInterface = en.nextElement();
                String netWorkName = networkInterface.getDisplayName();
                Log.i("tag", "网络名字" + netWorkName);
                if (netWorkName.equals("eth0")) {
                    for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            if (inetAddress instanceof Inet4Address) {
                                String ip = inetAddress.getHostAddress().toString() + "   ";
                                Log.i("tag", ip);
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                } else if (netWorkName.equals("wlan0")) {
                    for (Enumeration<InetAddress> enumIpAddr = networkInterface.getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                        InetAddress inetAddress = enumIpAddr.nextElement();
                        if (!inetAddress.isLoopbackAddress()) {
                            if (inetAddress instanceof Inet4Address) {
                                String ip = inetAddress.getHostAddress().toString() + "   ";
                                Log.i("tag", ip);
                                return inetAddress.getHostAddress();
                            }
                        }
                    }
                }
            }
        } catch (SocketException ex) {
            ex.printStackTrace();
        }
        return "";
    }


    /**
     * 获取androidID
     *
     * @param context
     * @return
     */
    public static String getAndroidId(Context context) {
        // A null or empty ID is replaced by "000000"; any other ID is returned as read.
        String androidID = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
        if (androidID == null || androidID.equals("")) {
            androidID = "000000";
        } else {
            return androidID;
        }
        return androidID;
    }

    //判断软件包是否安装
    public static boolean isPackageInstalled(String pkgName, Context context) {
        if (pkgName == null || "".equals(pkgName)) {
            return false;
        }
        try {
            PackageManager pkgManager = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also finds apps that were removed but kept their data. A
            // missing package throws NameNotFoundException, which becomes false.
            pkgManager.getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
