/*
 * Sends a periodic encrypted heartbeat. getConnet stores the game, version, device, platform and
 * key values in static fields and starts the service with flags "3". On API levels above 20,
 * onStartCommand starts a loop that reports every 120 seconds until onDestroy clears pushthread.
 * Below that level, a repeating AlarmManager alarm redelivers the intent every 120 seconds, each
 * delivery reports once, and stop cancels the alarm.
 */
package com.torroro.tssdk.sdk.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroro.tssdk.sdk.bean.HeartBeatBean;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.OKUtils;
import com.torroro.tssdk.sdk.utils.SignUtils;

public class TimerService extends Service {
    protected static final String TAG = "TimerService";
    /**
     * Marked volatile so the loop thread sees the false written by onDestroy; the flag also stops
     * a repeated start command from launching a second loop.
     */
    private volatile boolean pushthread = false ;
    private OKUtils manager;
    /**
     * These fields are static so that values set by getConnet before the service exists reach the
     * instance the system creates; until getConnet runs they are null.
     */
    private static String mgameid,mversionid,mdev_id,mplatformid,msecretkey;
    private Gson gson;

    public TimerService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        LogUtils.i(TAG, "onStartCommand");
        manager = OKUtils.getInstance();
        gson = new GsonBuilder().disableHtmlEscaping().create();
        // a restarted service may be delivered without an intent
        String flag = intent != null ? intent.getStringExtra("flags") : null;
        // A start without the "3" extra, including a null intent, does nothing here.
        if ("3".equals(flag)){
            if(Build.VERSION.SDK_INT > 20){
                getPushThread();
            }else{
                heartBeatReport();
            }
        }

        return super.onStartCommand(intent, flags, startId);
    }

    public void getPushThread(){
        if (pushthread) {
            return;
        }
         pushthread =true;
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Sleeps before each report, so the first heartbeat goes out 120 seconds after the
                // loop starts; an interrupt skips that report and the loop continues.
                while (pushthread) {
                    try{
                        Thread.sleep(1000*120);
                        heartBeatReport();
                    }catch (InterruptedException e){
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    private void heartBeatReport() {
        try {
            HeartBeatBean datas = new HeartBeatBean(mgameid,mversionid,mdev_id,mplatformid,"wait");
            String gjson = gson.toJson(datas);
            String endata = SignUtils.encrypt(gjson, msecretkey);
            // The outer bean carries the game id in plain form next to the encrypted payload.
            HeartBeatBean senddata = new HeartBeatBean(mgameid,endata);
            String sendjson = gson.toJson(senddata);
            OKUtils.Func1 funcs = new OKUtils.Func1() {
                @Override
                public void onResponse(String responseBean) {
                    LogUtils.i("heartBeatReport--resultCode-->" + responseBean);
                }
            };
            manager.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, funcs);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        pushthread =false;
        Log.i(TAG, "onDestroy");
        super.onDestroy();
    }

    public static void getConnet(Context mContext, String gameid, String versionId, String devid, String platformid, String secretkey) {
        mgameid = gameid;
        mversionid = versionId;
        mdev_id =devid;
        mplatformid = platformid ;
        msecretkey = secretkey;
        try {
            Intent intent = new Intent(mContext,TimerService.class);
            intent.putExtra("flags","3");
            if(Build.VERSION.SDK_INT > 20) {
                mContext.startService(intent);

            }else{
                PendingIntent pIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
                // The first trigger is the current time, so a report runs at once and then every
                // 120000 ms.
                alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, System.currentTimeMillis(), 1000*120, pIntent);
            }

            LogUtils.i( "游戏日志启动");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public static void stop(Context mContext){
        Intent intent = new Intent(mContext,TimerService.class);
        // Uses the same component and request code 0; alarm cancellation matches intents ignoring
        // extras, so this removes the alarm set in getConnet.
        PendingIntent pIntent = PendingIntent.getService(mContext, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        AlarmManager alarmManager = (AlarmManager) mContext.getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(pIntent);
    }

}
