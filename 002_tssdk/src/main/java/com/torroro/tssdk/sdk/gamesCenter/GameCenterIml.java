/*
 * Sends game analytics events (start, role use, chapter progress, payment, prop purchase and use,
 * currency, custom events and exit) to a statistics endpoint, and also forwards login to
 * MiCommplatform. Each report builds a bean from the caller's values plus device data, serializes
 * it with Gson, encrypts the JSON with the secret key, wraps the ciphertext in a second bean with
 * the game id, and posts that JSON through OKUtils. init must succeed before any report, because
 * it loads the ids, key, device bean, Gson and HTTP helper into fields that every report reads. A
 * start report launches TimerService heartbeats once its response arrives, and an exit report
 * stops that service once its own response arrives.
 */
package com.torroro.tssdk.sdk.gamesCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.torroro.tssdk.manager.api.IGameCenter;
import com.torroro.tssdk.sdk.bean.BuyPropBean;
import com.torroro.tssdk.sdk.bean.DeviceInfoBean;
import com.torroro.tssdk.sdk.bean.ExitGameBean;
import com.torroro.tssdk.sdk.bean.GameChapterBean;
import com.torroro.tssdk.sdk.bean.GameEventBean;
import com.torroro.tssdk.sdk.bean.GameStartRecordBean;
import com.torroro.tssdk.sdk.bean.GetCurrencyBean;
import com.torroro.tssdk.sdk.bean.GetRoleBean;
import com.torroro.tssdk.sdk.bean.RechargeBean;
import com.torroro.tssdk.sdk.bean.UsePropBean;
import com.torroro.tssdk.sdk.service.TimerService;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.OKUtils;
import com.torroro.tssdk.sdk.utils.SignUtils;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

public class GameCenterIml implements IGameCenter{

    /**
     * Used to read manifest metadata, to build the device info bean, and to start and stop
     * TimerService.
     */
    private Context mContext;
    private DeviceInfoBean mDeviceInfoBean;
    private Gson mGson;
    /**
     * Filled by init from manifest metadata; the two ids are stored as decimal strings of integer
     * values.
     */
    private String mGameId, mPlatformId, mSecretKey;
    private OKUtils mOKUtils;

    public GameCenterIml(Context context) {
        this.mContext = context;
    }


    /**
     * Returns false, leaving every field null, when the package info cannot be found or carries no
     * metadata; callers should not send reports after a false result.
     */
    public boolean init() {
        //获取application中的值
        ApplicationInfo appInfo;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(),
                            PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return false;
        }

        // Without a metadata bundle none of the keys below can be read, so init fails here rather
        // than storing empty values.
        if (appInfo.metaData == null) {
            return false;
        }

        //取出对应的值
        mGameId = "" + appInfo.metaData.getInt("VCGAME_GAMEID");
        // Bundle.getInt yields 0 for a missing key, so an absent id becomes the string "0" instead
        // of failing, while getString below yields null for a missing secret key.
        mPlatformId = "" + appInfo.metaData.getInt("VCGAME_PLATFORMID");
        mSecretKey = appInfo.metaData.getString("VCGAME_SECRETKEY");


        // The device bean is created only once, so calling init again keeps the same instance.
        if (mDeviceInfoBean == null) {
            mDeviceInfoBean = new DeviceInfoBean(mContext);
        }

        /*创建Gson*/
        mGson = new GsonBuilder().disableHtmlEscaping().create();

        /*获取okUtils实例*/
        mOKUtils = OKUtils.getInstance();
        // Gson is set up without HTML escaping so characters such as '<' and '=' stay literal in
        // the JSON before it is encrypted.
        return true;
    }

    /**
     * This is the one report that marks the session start ("begin") and starts the heartbeat; if
     * init has not run, the null fields throw inside the try and the method returns false.
     */
    @Override
    public boolean gameStartReport(String remain, String rolelevel, String role_id) {
        try {
            GameStartRecordBean datas = new GameStartRecordBean(mGameId,
                    mDeviceInfoBean.getVersionid(),mDeviceInfoBean.getDev_id(),
                    mPlatformId,remain, rolelevel, "begin", mDeviceInfoBean.getVersionCode(),
                    mDeviceInfoBean.getModel(), role_id, mDeviceInfoBean.getDeviceName(),
                    mDeviceInfoBean.getWlanMac(), mDeviceInfoBean.getAndroidId(), mDeviceInfoBean.getSn(),
                    mDeviceInfoBean.getImei());

            String gjson = mGson.toJson(datas);
            // Only this encrypted form of the full payload is sent; the outer JSON exposes just
            // the game id beside it.
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            // The two-argument constructor builds the envelope that carries the game id and the
            // ciphertext.
            GameStartRecordBean senddata = new GameStartRecordBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);

            // The heartbeat starts only inside this callback, so it runs after the server has
            // answered, not when the request is queued.
            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("gameStartReport--resultCode-->" + result);
                    //启动心跳service
                    startHeartBeat();
                }
            });

            // True means the request was handed to OKUtils, not that the server accepted it.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean xmLogin(Activity activity, OnLoginProcessListener loginProcessListener) {
        // Login is passed straight to MiCommplatform, and its outcome reaches the caller through
        // the listener; the method itself always returns true.
        MiCommplatform.getInstance().miLogin(activity, loginProcessListener);
        return true;
    }

    /**
     * Reports which role is in use and its level, following the same encrypt-and-wrap steps as the
     * other reports.
     */
    @Override
    public boolean useRoleReport(String rolelevel, String role_id) {
        try {
            GetRoleBean datas = new GetRoleBean(mGameId,mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, rolelevel, role_id);

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            GetRoleBean senddata = new GetRoleBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("getRoleReport--resultCode-->" + result);
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
    /**
     * These timing fields persist between chapter calls, so a status "1" call must come first to
     * set the start time that a later call measures from.
     */
    private String chapter_time;
    private long start_time;
    private long end_time;
    @Override
    public boolean gameChapterReport(String chapter_id, String chapter_status) {
        // The status is read before the try block, so a null chapter_status throws a
        // NullPointerException instead of returning false.
        if (chapter_status.equals("1")) {
            //进入下个章节
            start_time = getTime();
            // Entering a chapter resets the timer and always reports a duration of "0".
            chapter_time = "0";
        } else if (!chapter_status.equals("1")) {
            end_time = getTime();
            // Whole seconds since the last "1" call, truncated; for example a start of 10000 ms
            // and an end of 75500 ms give 65500 / 1000 = "65". Before any "1" call start_time is
            // 0, so the value equals the current time in seconds.
            chapter_time = String.valueOf((end_time - start_time)/1000);
        }

        try {
            GameChapterBean datas = new GameChapterBean(mGameId, mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, chapter_id, chapter_status,chapter_time );

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            GameChapterBean senddata = new GameChapterBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("gameChapterReport--resultCode-->" + result);
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Payment details are sent as the caller passes them, with the chapter id tying the payment to
     * game progress.
     */
    @Override
    public boolean paymentReport(String pay, String pay_method, String pay_position, String chapter_id) {
        try {
            RechargeBean datas = new RechargeBean(mGameId,mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, pay, pay_method, pay_position, chapter_id);

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            RechargeBean senddata = new RechargeBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("paymentReport--resultCode-->" + result);
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean buyPropReport(String remain, String propid, String coinid) {
        try {
            // The behaviour type is fixed to "BuyProps" here, while propBehaviorReport takes its
            // type from the caller.
            BuyPropBean datas = new BuyPropBean(mGameId,mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, "BuyProps", remain, propid, coinid);

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            BuyPropBean senddata = new BuyPropBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("buyPropReport--resultCode-->" + result);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean propBehaviorReport(String behaviortype, String propid) {
        try {
            // Reports a prop action whose behaviour type is chosen by the caller, under the same
            // envelope format.
            UsePropBean datas = new UsePropBean(mGameId, mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, behaviortype, propid);

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            UsePropBean senddata = new UsePropBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);

            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("propBehaviorReport--resultCode-->" + result);
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Reports where currency came from, which currency it was and how much; the index argument is
     * not part of the payload.
     */
    @Override
    public boolean currencyReport(String currencysource, String currency_id, String currency_count, int index) {

        try {
            GetCurrencyBean datas = new GetCurrencyBean(mGameId, mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, currencysource, currency_id, currency_count);

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            GetCurrencyBean senddata = new GetCurrencyBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("currencyReport--resultCode-->" + result);
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean eventReport(String eventid, String role_id, String event_status) {
        try {
            GameEventBean datas = new GameEventBean(mGameId, mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, eventid, role_id, event_status );

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            GameEventBean senddata = new GameEventBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("eventReport--resultCode-->" + result);
                }
            });

            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean exitReport() {
        try {
            // "end" marks the session close, matching the "begin" sent by the start report.
            ExitGameBean datas = new ExitGameBean(mGameId,mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(), mPlatformId, "end");

            String gjson = mGson.toJson(datas);
            String endata = SignUtils.encrypt(gjson,mSecretKey);

            ExitGameBean senddata = new ExitGameBean(mGameId,endata);
            String sendjson = mGson.toJson(senddata);


            // Resources are released only once the exit report gets its response, so the heartbeat
            // keeps running while that request is in flight.
            mOKUtils.sendStatisticData("http://stats-api.example/getGameData.php", sendjson, new OKUtils.Func1() {
                @Override
                public void onResponse(String result) {
                    LogUtils.i("exitReport--resultCode-->" + result);
                    //关闭心跳service释放连接资源
                    releaseResource();
                }
            });
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    //获取当前时间
    private long getTime(){
        // Wall-clock milliseconds, so the chapter durations above can shift if the device clock is
        // changed between the two calls.
        return System.currentTimeMillis();
    }

    //开启心跳
    private void startHeartBeat(){
        // The heartbeat receives the same ids, device values and secret key as the reports.
        TimerService.getConnet(mContext, mGameId, mDeviceInfoBean.getVersionid(),
                mDeviceInfoBean.getDev_id(), mPlatformId, mSecretKey);
    }

    //退出停止心跳，释放连接资源
    private void releaseResource(){
        // TimerService.stop runs before the service itself is stopped through an explicit intent
        // that names TimerService.
        TimerService.stop(mContext);
        Intent intent = new Intent(mContext, TimerService.class);
        mContext.stopService(intent);
    }
}
