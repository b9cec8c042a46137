/*
 * Device tools for the SDK. The class lazily builds one DeviceInfoBean from the stored Context and
 * shares it between getDeviceInfoBean and getDevice. It also reports times from the device clock
 * and checks whether a package is known to the package manager.
 */
package com.torroro.tssdk.sdk.devtools;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.torroro.tssdk.manager.api.IDevTools;
import com.torroro.tssdk.sdk.bean.DeviceInfoBean;
import com.torroro.tssdk.sdk.utils.LogUtils2;

public class DevToolsImpl implements IDevTools {
    private Context context;
    private DeviceInfoBean deviceInfo;

    public DevToolsImpl(Context context) {this.context = context;}

    /**
     * Whichever accessor runs first builds the bean, reading all identifiers once; later calls
     * return the same object. The check is not synchronized.
     */
    public DeviceInfoBean getDeviceInfoBean() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoBean(context);
        }
        return deviceInfo;
    }

    @Override
    public String getDevice() {
        if (deviceInfo == null) {
            deviceInfo = new DeviceInfoBean(context);
        }
        return deviceInfo.getDeviceInfo();
    }

    @Override
    public long getDeviceTime() {
        return System.currentTimeMillis();
    }

    @Override
    public long getServerTime() {
        return System.currentTimeMillis();
    }

    /**
     * Returns false for a null or empty name and for a package the manager does not know. Any
     * package that is found yields true, and its flags only feed the log lines.
     */
    @Override
    public boolean checkPackageInfo(String pkgName) {
        boolean isSystemApp = false;
        if (pkgName == null || "".equals(pkgName)) {
            return isSystemApp;
        }

        ApplicationInfo appInfo = null;
        try {
            // GET_UNINSTALLED_PACKAGES also matches packages that were removed but kept their
            // data, so such a package counts as found.
            appInfo = context.getPackageManager().getApplicationInfo(pkgName, PackageManager.GET_UNINSTALLED_PACKAGES);
            if (appInfo == null) {
                return isSystemApp;
            } else {
                LogUtils2.logInfo("App info: " + appInfo.flags);
            }
        } catch (PackageManager.NameNotFoundException e) {
            isSystemApp = false;
            return isSystemApp;
        }

        LogUtils2.logInfo("System App: " + ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP ) != 0 || (appInfo.flags & ApplicationInfo.FLAG_SYSTEM ) == 0));
        return true;
    }
}
