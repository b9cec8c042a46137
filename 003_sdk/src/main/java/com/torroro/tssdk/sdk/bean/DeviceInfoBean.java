/*
 * Gathers device and app identifiers once, in the constructor: build device name and serial,
 * model, OS release, Android id, a MAC address, the IMEI when permitted and the app's version
 * code. From these it derives dev_id, an encoded device key, and one summary string that is logged
 * and returned by getDeviceInfo. No setters exist, so the values stay as read, and the bean keeps
 * the Context it was given.
 */
package com.torroro.tssdk.sdk.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torroro.tssdk.sdk.utils.CryptoUtils2;
import com.torroro.tssdk.sdk.utils.DeviceInfo2;
import com.torroro.tssdk.sdk.utils.LogUtils2;

public class DeviceInfoBean extends BaseBean{
    private String deviceName;
    private String wlanMac;
    private String sn; // sn号
    private String model; //设备型号
    private String androidId;
    private String versionCode; // 设备系统版本
    private String imei;
    private String versionid; // 是APP应用程序的版本
    private String dev_id; // 是设备编码
    private String mDeviceInfo; //设备信息
    /**
     * Used by getVersion, kept afterwards, and printed by toString.
     */
    private Context mContext;

    public DeviceInfoBean(Context context) {
        init(context);
    }

    private void init(Context context) {
        this.mContext = context;
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);

        this.deviceName = Build.DEVICE;

        WifiManager manager = (WifiManager) this.mContext.getSystemService(Context.WIFI_SERVICE);

        wlanMac = DeviceInfo2.getMacAddress2(context);

        sn = Build.SERIAL;

        this.model = android.os.Build.MODEL;

        androidId = Settings.Secure.getString(this.mContext.getContentResolver(), Settings.Secure.ANDROID_ID);

        versionCode = Build.VERSION.RELEASE;

        String pkName = this.mContext.getPackageName();

        // getDeviceId needs READ_PHONE_STATE; without it the platform throws SecurityException and
        // imei stays null.
        try {
            imei = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }

        // String concatenation turns a null part into the text "null", so with no IMEI the input
        // reads serial + "null" + androidId + mac. The key stays the same only while all four
        // parts do.
        dev_id = CryptoUtils2.encode
                (sn + imei + androidId + wlanMac);

        versionid = getVersion();
        // Pairs are joined with no separator, and missing values appear as "null".
        mDeviceInfo = "deviceName=" + deviceName + "wlanMac=" + wlanMac + "sn=" + sn + "model" + model + "androidId=" + androidId + "versionCode=" + versionCode + "pkName=" + pkName + "imei=" + imei + "version_id=" + versionid;
        LogUtils2.logInfo(mDeviceInfo);
    }

    /**
     * Returns the numeric versionCode as text, for example "12"; any lookup failure falls back to
     * "1.0".
     */
    private String getVersion() {
        String version;
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            version = "" + info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            version = "1.0";
        }
        return version;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getDev_id() {
        return dev_id;
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getImei() {
        return imei;
    }

    public String getModel() {
        return model;
    }

    public String getSn() {
        return sn;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public String getVersionid() {
        return versionid;
    }

    public String getWlanMac() {
        return wlanMac;
    }

    @Override
    public String toString() {
        return "DeviceInfoBean{" + "deviceName='" + deviceName + '\'' + ", wlanMac='" + wlanMac + '\'' + ", sn='" + sn + '\'' + ", model='" + model + '\'' + ", androidId='" + androidId + '\'' + ", imei='" + imei + '\'' + ", versionid='" + versionid + '\'' + ", dev_id='" + dev_id + '\'' + ", mDeviceInfo='" + mDeviceInfo + '\'' + ", versionCode='" + versionCode + '\'' + ", mContext=" + mContext + '}';
    }
}
