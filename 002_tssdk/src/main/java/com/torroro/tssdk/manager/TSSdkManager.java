/*
 * Process-wide entry point that forwards every call to a single VcSdkIml, which the singleton's
 * constructor creates. Callers take the singleton and call init, or testInit, with a Context. They
 * then fetch the pay, game-center, ad, tool and message modules through the getters. Those getters
 * return what initialisation built on the delegate, so calling them before init gives null pay and
 * game-center modules.
 */
package com.torroro.tssdk.manager;

import android.content.Context;

import com.google.gson.JsonObject;
import com.torroro.tssdk.manager.api.IAdCenter;
import com.torroro.tssdk.manager.api.IDevTools;
import com.torroro.tssdk.manager.api.IGameCenter;
import com.torroro.tssdk.manager.api.IMessageCenter;
import com.torroro.tssdk.manager.api.IPayHelper;
import com.torroro.tssdk.manager.api.IVcGameSDK;
import com.torroro.tssdk.sdk.VcSdkIml;

public class TSSdkManager {
    /**
     * Declared volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    private static volatile TSSdkManager tsSdkManager = null;

    public static TSSdkManager getInstance() {
        // The unsynchronized first check avoids locking once the instance exists. The second check
        // inside the lock stops two racing threads from both constructing one.
        if (tsSdkManager == null) {
            synchronized (TSSdkManager.class) {
                if (tsSdkManager == null) {
                    tsSdkManager = new TSSdkManager();
                }
            }
        }
        return tsSdkManager;
    }

    private IVcGameSDK mVcGameSDK = null;

    private TSSdkManager() {
        // This is the only assignment of mVcGameSDK, so the delegate is fixed for the life of the
        // singleton.
        mVcGameSDK = new VcSdkIml();
    }

    /*********************************************对外接口**********************************************************/

    /**
     * 三个参数
     * context应用上下文
     * @param isDebug    是否打开调试模块 true ，false
     * @param isReportLog   是否准许上报日志 true ,false
     */
    public boolean init(Context context, boolean isDebug, boolean isReportLog) {
        return mVcGameSDK.init(context, isDebug, isReportLog);
    }

    /**
     * 测试初始化函数(支付测试)
     *
     * @param payId
     */
    public void testInit(int payId, Context context) {
        // The cast always succeeds because the constructor only ever assigns a VcSdkIml; the cast
        // is needed because testInit is not part of IVcGameSDK.
        VcSdkIml vcSDK = (VcSdkIml) mVcGameSDK;
        vcSDK.testInit(payId, context);
    }

    /**
     * 获取支付模块
     *
     * @return
     */
    public IPayHelper getPayHelper() {
        return mVcGameSDK.getPayHelper();
    }

    /**
     * 获取游戏中心模块
     *
     * @return
     */
    public IGameCenter getGameCenter() {
        return mVcGameSDK.getGameCenter();
    }

    /**
     * 获取广告中心
     *
     * @return
     */
    public IAdCenter getAdCenter() {
        return mVcGameSDK.getAdCenter();
    }

    /**
     * 获取工具模块
     *
     * @return
     */
    public IDevTools getDevTools() {
        return mVcGameSDK.getDevTools();
    }

    /**
     * 获取消息中心模块
     *
     * @return
     */
    public IMessageCenter getMessageCenter() {
        return mVcGameSDK.getMessageCenter();
    }

    /**
     * 回收资源 切换账号时使用
     */
    public void releaseResource() {
        mVcGameSDK.releaseResource();
    }

    /**
     * 获取SDK版本号
     *
     * @return
     */
    public String getSDKVersion() {
        return mVcGameSDK.getSDKVersion();
    }

    /**
     * 获取SDK版本号
     *
     * @return
     */
    public int getSDKVersionCode() {
        return mVcGameSDK.getSDKVersionCode();
    }

    /**
     * 获取SDK版本更新接口参数
     *
     * @param context
     * @param host_version
     * @return
     */
    public JsonObject getSDKUpatdeParams(Context context, int host_version) {
        return mVcGameSDK.getSDKUpatdeParams(context, host_version);
    }


    /**
     * 获取签名key
     *
     * @return
     */
    public String getSignKey() {
        return mVcGameSDK.getSignKey();
    }


}
