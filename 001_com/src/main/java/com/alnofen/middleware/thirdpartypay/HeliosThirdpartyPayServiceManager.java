/*
 * Keeps one process-wide manager that binds to the pay service in another package and hands out a
 * PayHandlerManager once the binding succeeds. Callers pass a context and a status listener to
 * init, then call onStart to bind. The connection object turns the returned binder into an
 * IHeliosThirdpartyPay, wraps it in a new PayHandlerManager and reports 100 to the listener. A
 * disconnect reports -100, and onDestory unbinds and drops the listener.
 */
package com.alnofen.middleware.thirdpartypay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.alnofen.middleware.base.utils.MLog;
import com.alnofen.middleware.thirdpartypay.config.ThirdPartyPayConfig;

public class HeliosThirdpartyPayServiceManager extends ThirdPartyPayConfig {

    static final String tag = HeliosThirdpartyPayServiceManager.class.getSimpleName();
    /**
     * volatile makes the double-checked locking in newInstance publish a fully built object to
     * other threads.
     */
    private static volatile HeliosThirdpartyPayServiceManager instance;
    /**
     * Stays null until onServiceConnected builds it, so getPayHandlerManager returns null before
     * the first connection.
     */
    PayHandlerManager payHandlerManager;
    private Context context;
    HeliosThirdpartyPayServiceCallback callback;

    private HeliosThirdpartyPayServiceManager() {
    }

    /**
     * Returns the same shared instance on every call; the second null check inside the lock stops
     * two threads that both saw null from each creating one.
     */
    public static HeliosThirdpartyPayServiceManager newInstance() {
        if (instance == null) {
            synchronized (HeliosThirdpartyPayServiceManager.class) {
                if (instance == null) {
                    instance = new HeliosThirdpartyPayServiceManager();
                }
            }
        }
        return instance;
    }

    /**
     * if you invoke this method, Notice whether ThirdpartyPay Service Connected or not\
     */
    public PayHandlerManager getPayHandlerManager() {
        // This only logs; the null is still returned, so callers must check the result.
        if (payHandlerManager == null) {
            MLog.d(tag, "thirdparty pay service not bind or disconnected");
        }
        return payHandlerManager;
    }

    /**
     * Only stores the values; nothing binds until onStart, and onStart just logs if no context was
     * stored here.
     */
    public void init(Context context, HeliosThirdpartyPayServiceCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void onDestory() {
        if (context != null && thirdpartyPayConnection != null) {
            try {
                // unbindService throws IllegalArgumentException for a connection that is not
                // bound; the catch prints it, and the listener is then kept.
                context.unbindService(thirdpartyPayConnection);
                if(callback != null) {
                    callback = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            MLog.d(tag, "this Context or thirdpartyPayConnection is null, HeliosThirdpartyPayServiceManager ondestory fail");
        }
    }

    public void onStart() {
        if (context != null) {
            Intent intent = new Intent();
            intent.setAction("com.alnofen.middleware.iservice.thirdpartypay");
            // Setting the package makes the intent explicit enough for bindService, which rejects
            // a service intent given only by action.
            intent.setPackage("com.alnofen.middleware.iservice");
            // BIND_AUTO_CREATE starts the remote service if it is not running; the binder arrives
            // later on thirdpartyPayConnection, not when this call returns.
            context.bindService(intent, thirdpartyPayConnection, Context.BIND_AUTO_CREATE);
        } else {
            MLog.d(tag, "this Context is null, bindService fail");
        }
    }

    IHeliosThirdpartyPay service;

    public ServiceConnection thirdpartyPayConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            MLog.d(tag, "===> Thirdparty Pay Service Connected");
            // asInterface gives the local object if the service runs in this process, a Proxy
            // otherwise, and null only for a null binder.
            HeliosThirdpartyPayServiceManager.this.service = IHeliosThirdpartyPay.Stub.asInterface(service);
            if(HeliosThirdpartyPayServiceManager.this.service != null) {
                // A new PayHandlerManager is built on each connection, so one fetched earlier
                // still holds the older binder.
                payHandlerManager = new PayHandlerManager(HeliosThirdpartyPayServiceManager.this.service);
                if (callback != null) {
                    callback.onCallback(100);
                }
            }else{
                MLog.d(tag, "Ibinder IHeliosThirdpartyPay fail");
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            MLog.d(tag, "===> Thirdparty Pay Service Disconnected");
            if (HeliosThirdpartyPayServiceManager.this.service != null) {
                HeliosThirdpartyPayServiceManager.this.service = null;
            }
            // -100 is reported whether or not a service object was ever obtained.
            if (callback != null) {
                callback.onCallback(-100);
            }
        }
    };

}
