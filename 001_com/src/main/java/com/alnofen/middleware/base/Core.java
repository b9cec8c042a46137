/*
 * Core keeps one process-wide binding to a remote Helios service and exposes static accessors over
 * it. init stores the application context and binds to the service by action and package. The
 * connection callbacks fill and clear the shared heliosService field. The ID and token getters
 * forward a fixed key through onEvent and return an empty string while unbound or when the remote
 * call throws. unInit unbinds only once init has set the context.
 */
package com.alnofen.middleware.base;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.net.Uri;
import android.os.IBinder;
import android.os.RemoteException;

import com.alnofen.middleware.base.utils.DeviceInfo;
import com.alnofen.middleware.iservice.IHeliosService;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Core
{
    // 全局上下文
    private static Context appContext;

    static IHeliosService heliosService;

    // HeliosService 的连接
    private static ServiceConnection serviceConnection = new ServiceConnection()
    {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service)
        {
            // Until this callback runs, every getter returns its fallback, so calls made right
            // after init still see no service.
            heliosService = IHeliosService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name)
        {
            // Clearing the field makes later getters fall back to an empty string instead of
            // calling a dead binder.
            heliosService = null;
        }
    };

    // 获取上下文
    public static Context getContext()
    {
        return appContext;
    }


    public static String getSN() {
        return DeviceInfo.getSN();
    }

    public static boolean isYunOSSystem() {
        return DeviceInfo.isYunOSSystem();
    }


    /**
     * 获取服务ID
     */
    public static String getServiceID()
    {
        if (heliosService != null)
        {
            try
            {
                // The key string selects which value the service returns, with empty strings
                // passed for the two remaining arguments.
                return heliosService.onEvent("serviceid", "", "");
            } catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取groupid
     */
    public static String getGroupID()
    {
        if (heliosService != null)
        {
            try
            {
                return heliosService.onEvent("groupid", "", "");
            } catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 获取servicetoken
     */
    public static String getServiceToken()
    {
        if (heliosService != null)
        {
            try
            {
                return heliosService.onEvent("servicetoken", "", "");
            } catch (RemoteException e)
            {
                e.printStackTrace();
            }
        }
        return "";
    }

    public static IHeliosService getHeliosService()
    {
        return heliosService;
    }

    /**
     * Joins entries as key=value pairs separated by ampersands in the map's iteration order, for
     * example {a=1, b=2} gives "a=1&b=2". Values are appended as they are, without encoding, and a
     * null or empty map yields "".
     */
    public String mapToUrlString(Map<String, String> map) {
        // 用StringBuffer存放参数
        StringBuffer params = new StringBuffer();
        int count = 0;
        Iterator iterator;
        if ((map != null) && (!map.isEmpty())) {
            iterator = map.keySet().iterator();
            while (iterator.hasNext()) {
                count++;
                String key = (String) iterator.next();
                params.append(key).append("=").append(map.get(key));
                // Comparing the running count with the map size keeps a trailing ampersand off the
                // last pair.
                if (count < map.size()) {
                    params.append("&");
                }
            }
        }
        return params.toString();
    }

    public static void setProgramTableSql(List<String> sqls) {
        // Statements sent before the connection arrives are dropped silently.
        if (heliosService == null) {
            return;
        }
        try {
            heliosService.setProgramTableSql(sqls);
            return;
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

    /**
     * 绑定HeliosService
     */
    public static void init(Context context)
    {
        // Keeping the application context rather than the caller's lets the binding outlive the
        // component passed in.
        appContext = context.getApplicationContext();
        Intent intent = new Intent("com.alnofen.middleware.iservice");
        // Setting the package makes the intent explicit, which bindService requires for service
        // intents.
        intent.setPackage("com.alnofen.middleware.iservice");
        // BIND_AUTO_CREATE starts the service if needed, and the binder arrives later through
        // onServiceConnected.
        appContext.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    public static void unInit() {
        // Skips unbinding when init never ran.
        if (appContext == null) {
            return;
        }
        try {
            appContext.unbindService(serviceConnection);
            return;
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
    }


    // 内容提供者地址
    static {
        Uri.parse("content://com.alnofen.middleware.iservice.programinfo/");
        Uri.parse("content://com.alnofen.middleware.iservice.globaldata/my_globaldata");
    }

}
