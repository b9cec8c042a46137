/*
 * Implements IDevTools over an Android Context. getDevice and getDeviceBean share one
 * DeviceInfoBean, which is built on the first call to either and then reused. checkPackageInfo
 * asks the PackageManager whether a package name is known and reports true or false.
 */
package com.torroro.tssdk.sdk.devTools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torroro.tssdk.manager.api.IDevTools;
import com.torroro.tssdk.sdk.bean.DeviceInfoBean;
import com.torroro.tssdk.sdk.utils.LogUtils;

public class DevToolIml implements IDevTools {

    private Context mContext;
    private DeviceInfoBean mDeviceInfoBean;

    public DevToolIml(Context context) {
        this.mContext = context;
    }

    @Override
    public String getDevice() {
        String deviceInfo = "";
        // Whichever getter runs first creates the bean, and every later call returns data from
        // that same instance.
        if (mDeviceInfoBean == null) {
            mDeviceInfoBean = new DeviceInfoBean(mContext);
        }
        deviceInfo = mDeviceInfoBean.getDeviceInfo();
        return deviceInfo;
    }

    public DeviceInfoBean getDeviceBean() {
        if (mDeviceInfoBean == null) {
            mDeviceInfoBean = new DeviceInfoBean(mContext);
        }
        return mDeviceInfoBean;
    }

    @Override
    public long getDeviceTime() {
        // Wall-clock time in milliseconds since the epoch.
        return System.currentTimeMillis();
    }

    @Override
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    @Override
    public boolean checkPackageInfo(String packageName) {

        boolean isInstalled = false;
        // A null or empty name returns false without querying the PackageManager.
        if (packageName == null || "".equals(packageName))
            return isInstalled;
        try {
            ApplicationInfo info = mContext.getPackageManager()
                    .getApplicationInfo(packageName,
                            PackageManager.GET_UNINSTALLED_PACKAGES);
            if (info != null) {
                LogUtils.i("App info: " + info.flags);
                // This flag check affects only the log output, never the returned value.
                if ((info.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0 || (info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
                    LogUtils.i("System App: " + true);
                } else {
                    LogUtils.i("System App: " + false);
                }
                isInstalled = true;
            } else {
                isInstalled = false;
            }
        } catch (PackageManager.NameNotFoundException e) {
            isInstalled = false;
        }
        return isInstalled;

    }
}
