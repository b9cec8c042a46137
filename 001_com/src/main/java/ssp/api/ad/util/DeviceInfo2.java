/*
 * Collects device, network, app and screen facts as strings for the ad SDK. The constructor stores
 * its Activity in a static field shared by every instance, and the static getters that need a
 * Context read that field, so some DeviceInfo2 must be constructed before they run; the latest
 * construction wins. Many getters swallow exceptions and return "", "0" or 0 instead of failing.
 * getTimestampMillis and getFormattedTime need no activity and feed the request throttling in
 * AdUtils.
 */
package ssp.api.ad.util;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Surface;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DeviceInfo2 {
    /**
     * Static even though the constructor sets it: every new instance overwrites it, and it stays
     * null until the first construction.
     */
    private static Activity activity;

    /**
     * Kept across calls: when neither GPS nor network is enabled, getLocation reuses the provider
     * found last time.
     */
    private static String cachedLocationProvider;

    public DeviceInfo2(Activity activity) {
        this.activity = activity;
    }

    /**
     * Delegates to AdUtils with the shared activity, producing e.g. "androidId{||}" followed by
     * the id.
     */
    public static String getDeviceId() {
        // 调用 AdUtils.getDeviceIdentifier 方法获取设备标识
        return AdUtils.getDeviceIdentifier(activity);
    }

    public static String getSubscriberId() {
        String subscriberId = "0";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) activity
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Returns "0" when the subscriber id is null or reading it throws, e.g. without the
            // phone-state permission.
            subscriberId = telephonyManager.getSubscriberId() == null ? "0" : telephonyManager
                    .getSubscriberId();
        } catch (Exception e) {
        }
        return subscriberId;
    }

    public static String getAppName() {
        PackageManager packageManager = activity.getPackageManager();
        String appName = "";
        try {
            // Stays an empty string if the package lookup fails.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(getPackageName(),
                    PackageManager.GET_META_DATA);
            appName = packageManager.getApplicationLabel(applicationInfo).toString();
        } catch (Exception e) {
        }
        return appName;
    }

    public static String getPackageName() {
        String packageName = "";
        try {
            packageName = activity.getPackageName();
        } catch (Exception e) {
        }
        return packageName;
    }

    /**
     * 获取MAC地址：采用 WifiManager 获取
     */
    public static String getMacAddress3() {
        String macAddress = "";
        try {
            // Any exception, such as a missing WifiManager, yields an empty string.
            macAddress = ((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getMacAddress();
        } catch (Exception e) {
        }
        return macAddress;
    }


    // 获取网络类型
    public static String getNetworkType() {
        String netType = "";
        ConnectivityManager connManager = (ConnectivityManager) activity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = connManager.getActiveNetworkInfo();
        // Codes: "0" no active network, "1" Wi-Fi, "2" GPRS/EDGE/CDMA, "3" UMTS/HSPA/EVDO, "4"
        // LTE. Other mobile subtypes and non-Wi-Fi, non-mobile types stay "". Unlike most getters,
        // this one does not catch exceptions.
        if (info == null) {
            netType = "0"; // 没有网络
        } else {
            int nType = info.getType();
            if (nType == ConnectivityManager.TYPE_WIFI) {
                netType = "1"; // WIFI网络
            } else if (nType == ConnectivityManager.TYPE_MOBILE) {
                int nSubType = info.getSubtype();
                if (nSubType == TelephonyManager.NETWORK_TYPE_GPRS
                        || nSubType == TelephonyManager.NETWORK_TYPE_EDGE
                        || nSubType == TelephonyManager.NETWORK_TYPE_CDMA) {
                    netType = "2"; // 2G
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_UMTS
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSDPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSUPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSPA
                        || nSubType == TelephonyManager.NETWORK_TYPE_HSPAP
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_0
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_A
                        || nSubType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
                    netType = "3"; // 3G
                } else if (nSubType == TelephonyManager.NETWORK_TYPE_LTE) {// LTE是3g到4g的过渡，是3.9G的全球标准
                    netType = "4"; // 4G
                } else {
                    netType = "";
                }
            }
        }
        return netType;
    }

    public static String getIpAddress2() {
        WifiManager wifiManager = (WifiManager) activity.getSystemService(Context.WIFI_SERVICE);
        int ip = wifiManager.getConnectionInfo().getIpAddress();
        // The int holds the address low byte first, so 0x0100A8C0 becomes 192.168.0.1.
        return (ip & 0xFF) + "." + (ip >> 8 & 0xFF) + "." + (ip >> 16 & 0xFF) + "."
                + (ip >> 24 & 0xFF);
    }


    public static String getLocation() {
        String location = "";
        try {
            // 获取 LocationManager 实例
            LocationManager locationManager = (LocationManager) activity.getSystemService(Context.LOCATION_SERVICE);
            List<String> providers = locationManager.getProviders(true);
            // 尝试使用 GPS 提供者获取位置
            if (providers.contains(LocationManager.GPS_PROVIDER)) {
                // GPS is preferred over the network provider when both are enabled.
                cachedLocationProvider = LocationManager.GPS_PROVIDER;
            } else if (providers.contains(LocationManager.NETWORK_PROVIDER)) {
                cachedLocationProvider = LocationManager.NETWORK_PROVIDER;
            }

            // If no provider was ever found, the null provider makes this throw and the catch
            // returns an empty string; a missing location permission ends the same way.
            Location bestLocation = locationManager.getLastKnownLocation(cachedLocationProvider);
            // 获取经纬度
            if (bestLocation != null) {
                double latitude = bestLocation.getLatitude();
                double longitude = bestLocation.getLongitude();
                // Formatted as "latitude:longitude" using Java's default double text, e.g.
                // "31.2:121.5".
                location = latitude + ":" + longitude;
            }

        } catch (Exception e) {

        }
        return location;
    }

    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    public static String getModel() {
        // 返回设备型号
        return Build.MODEL;
    }


    public static String getAndroidVersion() {
        // 返回具体 Android 的版本号
        return "Android " + Build.VERSION.RELEASE;
    }

    public static String getSdkVersion() {
        // 返回具体 SDK  版本号
        return "Android SDK " + Build.VERSION.SDK_INT;
    }


    public static String getLanguage() {
        return activity.getResources().getConfiguration().locale.getLanguage();
    }

    public static int getDensityDpi() {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return metrics.densityDpi;
    }

    public static String getTimestampMillis() {
        // Formats now to text and parses it back with the same pattern, giving epoch milliseconds
        // at full precision. If parsing fails, date keeps the current time from new Date().
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(getFormattedTime());
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return String.valueOf(date.getTime());
    }

    public static String getFormattedTime() {
        // 创建 SimpleDateFormat 对象，指定时间格式
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

        // 获取当前时间戳
        long currentTimeMillis = System.currentTimeMillis();

        // 将时间戳转换为指定格式的时间字符串
        return sdf.format(new Date(currentTimeMillis));
    }


    public static int getScreenRotation() {

        // Without an activity the rotation is reported as 0, so isPortrait then treats the screen
        // as portrait.
        if (activity != null) {
            // 获取旋转
            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();

            // 将旋转方式转换为角度,0 表示手机方向是竖屏，90 表示手机方向是横屏，180 表示手机方向是反向竖屏，270 表示手机方向是反向横屏
            switch (rotation) {
                case Surface.ROTATION_0:
                    return 0;
                case Surface.ROTATION_90:
                    return 90;
                case Surface.ROTATION_180:
                    return 180;
                case Surface.ROTATION_270:
                    return 270;
                default:
                    return 0;
            }
        } else {
            return 0;
        }
    }

    public static class ScreenSize {
        public int width;
        public int height;

        public ScreenSize(Activity activity) {
            // Pixel size of the default display in its current orientation, so width and height
            // swap when the device rotates.
            DisplayMetrics metrics = new DisplayMetrics();
            activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
            width = metrics.widthPixels;
            height = metrics.heightPixels;
        }
    }


}
