/*
 * Waits in the background until any network reports CONNECTED, then notifies the caller through a
 * Handler. startPolling runs a loop on TaskExecutor that checks every two seconds and posts a
 * one-off Toast while offline. On success it sends a Message carrying the given tag as obj and the
 * given what code, then stops. The shared checking flag lets only one loop run at a time on the
 * singleton.
 */
package com.torroro.tssdk.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

public class NetworkMonitor  {
    boolean toastShown = false;
    boolean polling = true;
    boolean checking = false;
    private static NetworkMonitor instance;

    public static NetworkMonitor getInstance() {
        if (instance == null) {
            synchronized (NetworkMonitor.class) {
                if (instance == null) {
                    instance = new NetworkMonitor();
                }
            }
        }
        return instance;
    }


    public void startPolling(final Context context, final Handler handler,final String tag, final int what, final String toastText) {
        LogUtils2.logInfo("=="+checking);
        // A call made while a loop is running returns at once, so its handler, tag and toast text
        // are ignored.
        if (checking) {
            return;
        }
        checking = true;
        polling = true;
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                checking = true;
                while (polling) {
                    try {
                        Thread.sleep(2000);
                        boolean success = isNetworkConnected(context);
                        if (success) {
                            Message message = new Message();
                            message.obj = tag;
                            message.what = what;
                            handler.sendMessage(message);
                            toastShown = false;
                            checking = false;
                            polling = false;
                        } else {
                            // toastShown is set inside the posted runnable and reset only on
                            // success, so the toast appears once per polling run.
                            if (!toastShown) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        toastShown = true;
                                        Toast.makeText(context, toastText, Toast.LENGTH_SHORT).show();
                                    }
                                });
                            }
                        }
                    } catch (InterruptedException e) {
                        // An interrupt is only printed and the loop keeps polling; only a
                        // successful check, or polling being cleared, ends the loop.
                        e.printStackTrace();
                    }
                }
                checking = false;
            }
        });
    }


    public  boolean isNetworkConnected(Context context) {
        boolean result = false;
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] networkInfos = cm.getAllNetworkInfo();
        // True if any network, of any type, is in the CONNECTED state.
        for (int i = 0; i < networkInfos.length; i++) {
            if (networkInfos[i].getState() == NetworkInfo.State.CONNECTED) {
                result = true;
                break;
            }
        }
        return result;
    }
}
