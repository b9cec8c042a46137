/*
 * Gathers device identifiers and the host app's version once, in the constructor, and exposes them
 * through getters only. The device name, Wi-Fi MAC, serial, Android ID and IMEI are joined and
 * hashed with SignUtils.myMD5Encode into dev_id. All values are also joined into a summary string,
 * which is logged and returned by getDeviceInfo.
 */
package com.torroro.tssdk.sdk.bean;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.SignUtils;

/**
 * 设备信息对象
 */
public class DeviceInfoBean {

    private Context mContext;

    private String deviceName;
    private String wlanMac;
    private String sn;
    private String model;
    private String androidId;
    private String imei;
    private String versionid;

    private String versionCode;
    private String dev_id;

    private String mDeviceInfo;

    public DeviceInfoBean(Context context) {
        mContext = context;
        deviceName = Build.DEVICE;

        WifiManager wm = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
        // The MAC comes from the current Wi-Fi connection info.
        wlanMac = wm.getConnectionInfo().getMacAddress();

        sn = Build.SERIAL;
        model = Build.MODEL;
        androidId = Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
        versionCode = Build.VERSION.RELEASE;
        String pkName = mContext.getPackageName();
        TelephonyManager TelephonyMgr = (TelephonyManager)mContext.getSystemService(Context.TELEPHONY_SERVICE);    //获取IMEI码

        try {
            // getDeviceId throws SecurityException when the app lacks permission. The exception is
            // caught and imei is left null, and string concatenation then writes "null" into both
            // the hash input and the summary.
            imei = TelephonyMgr.getDeviceId();
        } catch (SecurityException e) {
            imei = null;
        }
        // The parts are joined with no separators, in this order: device name, MAC, serial,
        // Android ID, IMEI. A change to any part changes dev_id.
        dev_id = SignUtils.myMD5Encode(deviceName+wlanMac+sn+androidId+imei);
        versionid = getVersion();
        mDeviceInfo = "deviceName="+deviceName+"wlanMac="+wlanMac+"sn="+sn+"model"+model+"androidId="+androidId+"versionCode="+versionCode+"pkName="+pkName+"imei="+imei+"version_id="+versionid;
        LogUtils.i(mDeviceInfo);
    }

    /**
     * Returns the app's integer versionCode as text, for example 12 becomes "12". If any exception
     * is thrown it falls back to "1.0".
     */
    private String getVersion()
    {
        String version = "1.0";
        try {
            PackageManager manager = mContext.getPackageManager();
            PackageInfo info = manager.getPackageInfo(mContext.getPackageName(), 0);
            int versioncode = info.versionCode;
            version = versioncode + "";
        } catch (Exception e) {
            e.printStackTrace();

        }
        return version;
    }
    public String getDeviceName() {
        return deviceName;
    }

    public String getWlanMac() {
        return wlanMac;
    }

    public String getSn() {
        return sn;
    }

    public String getModel() {
        return model;
    }

    public String getAndroidId() {
        return androidId;
    }

    public String getImei() {
        return imei;
    }

    public String getVersionid() {
        return versionid;
    }

    public String getDev_id() {
        return dev_id;
    }

    public String getDeviceInfo() {
        return mDeviceInfo;
    }

    public String getVersionCode() {
        return versionCode;
    }
}
