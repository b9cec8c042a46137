/*
 * Gathers game telemetry and posts it to one report endpoint: payments, currency, purchases, item
 * use, events, roles, chapters, and session start and exit. init must run first, because it loads
 * the game id, platform id and secret key from manifest metadata and creates the device info, Gson
 * and HTTP client used by every report method. A report called before init hits a
 * NullPointerException, which it catches and returns as false. Each report serializes a bean of
 * shared identity fields plus its own values, encrypts that JSON with the secret key, wraps the
 * ciphertext with the game id in a second bean, and posts it. gameStartReport's callback starts a
 * heartbeat service and exitReport's callback stops it.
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
import com.torroro.tssdk.sdk.utils.CryptoUtils2;
import com.torroro.tssdk.sdk.utils.HttpClient2;
import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;

import java.lang.reflect.Field;

public class GameCenterIml implements IGameCenter {
    /**
     * Used for manifest metadata, device info and starting and stopping TimerService.
     */
    private Context mContext;
    private Gson mGson;
    private DeviceInfoBean mDeviceInfoBean;
    private HttpClient2 mOKUtils;
    /**
     * Written only by gameChapterReport. A single start time is held, so one chapter is timed at a
     * time.
     */
    private long startTime , endTime;
    /**
     * Elapsed chapter time in whole seconds, as text.
     */
    private String chapterTime;
    private String mGameId;
    private String mPlatformId;
    private String mSecretKey;

    public GameCenterIml(Context context) {
        mContext = context;
    }


    /*小米Login*/
    @Override
    public boolean xmLogin(Activity activity, OnLoginProcessListener listener) {
        // Returns true at once; the login outcome arrives only through listener.
        MiCommplatform.getInstance().miLogin(activity, listener);
        return true;
    }

    public boolean init() {
        ApplicationInfo appInfo;
        try {
            appInfo = mContext.getPackageManager()
                    .getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            // Without metadata the method returns false and leaves every field unset.
            if (appInfo.metaData == null) {
                return false;
            }
            // Bundle.getInt returns 0 for a missing key, so an absent id becomes "0". getString
            // returns null when absent.
            mGameId = appInfo.metaData.getInt("VCGAME_GAMEID") + "";
            mPlatformId = appInfo.metaData.getInt("VCGAME_PLATFORMID") + "";
            mSecretKey =  appInfo.metaData.getString("VCGAME_SECRETKEY");

            // A repeated init keeps the existing device info.
            if (mDeviceInfoBean == null){
                mDeviceInfoBean = new DeviceInfoBean(mContext);
            }
            mGson = new GsonBuilder().disableHtmlEscaping().create();
            mOKUtils = com.torroro.tssdk.sdk.utils.HttpClient2.getInstance();
            return true;

        } catch (PackageManager.NameNotFoundException e1) {
            e1.printStackTrace();
        }
        return false;
    }


    @Override
    public boolean paymentReport(String ordernum, String payment, String currency, String other) {
        boolean flag = false;
        try {
            RechargeBean bean = new RechargeBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    ordernum,
                    payment,
                    currency,
                    other
            );
            // The full payload is encrypted, and only the game id and ciphertext travel in the
            // outer bean.
            String dataStr = mGson.toJson(bean);
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            RechargeBean soData = new RechargeBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            // The callback only logs the result code. true means the request was built and handed
            // to post without an exception, not that the server accepted it.
            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("paymentReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean currencyReport(String money, String moneyType, String other) {
        boolean flag = false;
        try {
            GetCurrencyBean bean = new GetCurrencyBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    money,
                    moneyType,
                    other
            );
            String dataStr = mGson.toJson(bean);
            // Same two-stage encrypt-and-wrap as paymentReport.
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            GetCurrencyBean soData = new GetCurrencyBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("currencyReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean buyPropReport(String props, String moneyType, String count) {
        boolean flag = false;
        try {
            BuyPropBean bean = new BuyPropBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    "BuyProps",
                    props,
                    moneyType,
                    count
            );
            String dataStr =mGson.toJson(bean);
            String  contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            BuyPropBean soData = new BuyPropBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("buyPropReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean propBehaviorReport(String props, String behavior) {
        boolean flag = false;
        try {
            UsePropBean  bean;
            bean = new UsePropBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    props,
                    behavior
            );
            String dataStr = mGson.toJson(bean);
            // Same encrypt-and-wrap sequence; only the bean type and its fields differ.
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            UsePropBean soData = new UsePropBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("propBehaviorReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean eventReport(String eventName, String eventValue, String other) {
        boolean flag = false;
        try {
            GameEventBean bean = new GameEventBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    eventName,
                    eventValue,
                    other
            );
            String dataStr = mGson.toJson(bean);
            // Same encrypt-and-wrap sequence; only the bean type and its fields differ.
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            GameEventBean soData = new GameEventBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("eventReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean useRoleReport(String roleClass, String roleInfo) {
        boolean flag = false;
        try {
            GetRoleBean bean = new GetRoleBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    roleClass,
                    roleInfo
            );
            String dataStr = mGson.toJson(bean);
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            GetRoleBean soData = new GetRoleBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            mOKUtils.post("http://report-api.example/getGameData.php" , json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    // The log tag reads "getRoleReport", so search logs for that name when tracing
                    // this method.
                    LogUtils2.logInfo("getRoleReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean gameChapterReport(String chapterId, String chapterStatus) {
        // chapterStatus is dereferenced outside the try, so null throws NullPointerException to
        // the caller. "1" records a start with chapterTime "0". Any other value reports whole
        // seconds since the last start, truncated: a start at 10000 ms and an end at 75500 ms
        // gives 65. With no earlier "1", startTime is still 0, so the time counts from the epoch.
        if (chapterStatus.equals("1")){
            startTime = getTime();
            chapterTime = "0";
        }else if (!chapterStatus.equals("1")){
            endTime = getTime();
            long time = (endTime - startTime) / 1000;
            // startTime is not reset, so repeated end reports all measure from the same start.
            chapterTime = time+"";
        }
        boolean flag = false;
        try {
            GameChapterBean bean = new GameChapterBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    chapterId,
                    chapterStatus,
                    chapterTime
            );
            String dataStr = mGson.toJson(bean);
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            GameChapterBean soData = new GameChapterBean(mGameId, contentStr);
            String json = mGson.toJson(soData);

            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("gameChapterReport--resultCode-->"+resultCode);
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    private long getTime(){
        // Wall-clock time, so a device clock change during a chapter alters the measured duration.
        return System.currentTimeMillis();
    }
    @Override
    public boolean gameStartReport(String roleId, String PlayerName, String server) {
        boolean flag = false;
        try {
            GameStartRecordBean bean = new GameStartRecordBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    roleId,
                    PlayerName,
                    "begin",
                    mDeviceInfoBean.getVersionCode(),
                    mDeviceInfoBean.getModel(),
                    server,
                    mDeviceInfoBean.getDeviceName(),
                    mDeviceInfoBean.getWlanMac(),
                    mDeviceInfoBean.getAndroidId(),
                    mDeviceInfoBean.getSn(),
                    mDeviceInfoBean.getImei()
            );
            String dataStr = mGson.toJson(bean);
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            GameStartRecordBean soData = new GameStartRecordBean(mGameId, contentStr);
            String json = mGson.toJson(soData);

            mOKUtils.post("http://report-api.example/getGameData.php" , json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("gameStartReport--resultCode-->"+resultCode);
                    // The heartbeat starts inside the post callback, whatever result code is
                    // passed. It therefore depends on that callback being invoked.
                    startHeartBeat();
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean exitReport() {
        boolean flag = false;
        try {
            ExitGameBean bean = new ExitGameBean(
                    mGameId,
                    mDeviceInfoBean.getVersionid(),
                    mDeviceInfoBean.getDev_id(),
                    mPlatformId,
                    "end"
            );
            String dataStr = mGson.toJson(bean);
            String contentStr = CryptoUtils2.encrypt(dataStr,mSecretKey);
            ExitGameBean soData = new ExitGameBean(mGameId, contentStr);
            String json = mGson.toJson(soData);
            mOKUtils.post("http://report-api.example/getGameData.php", json, new HttpClient2.HttpCallback() {
                @Override
                public void onResult(String resultCode) {
                    LogUtils2.logInfo("exitReport--resultCode-->"+resultCode);
                    // The heartbeat is released only when the post callback runs.
                    releaseResource();
                }
            });
            flag = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    @Override
    public boolean removeFullScreenTip(){
        try {
            // Any Throwable, including a missing class or field, is swallowed and the method
            // returns false.
            Class<?> clazz = Class.forName("com.unity3d.player.o");
            Field field = clazz.getDeclaredField("a");
            field.setAccessible(true);
            // For a static field the target argument is ignored, so passing the Class object
            // works. For an instance field the call would throw, and false would be returned.
            field.setBoolean(clazz, false);
            return true;
        } catch (Throwable e) {

        }
        return false;
    }

    private void startHeartBeat(){
        // Hands TimerService the same identity values and secret key the report methods use.
        TimerService.getConnet
                (mContext, mGameId, mDeviceInfoBean.getVersionid(), mDeviceInfoBean.getDev_id(), mPlatformId,mSecretKey);
    }

    private void releaseResource(){
        // The service is shut down through both TimerService.stop and Context.stopService.
        TimerService.stop(mContext);
        mContext.stopService(new Intent(mContext, TimerService.class));
    }
}
