package com.torroro.tssdk.manager.api;

import android.content.Context;

import com.google.gson.JsonObject;

/**
 * SDK对外接口 功能块划分
 */

public interface IVcGameSDK extends DontObfuscateInterface {

    //初始化 isDebug 是否启动调试模式 isReportLog 是否上报日志
    public boolean init(Context context, boolean isDebug, boolean isReportLog);

    //获取充值接口对象
    public IPayHelper getPayHelper();

    //获取游戏中心接口对象
    public IGameCenter getGameCenter();

    //获取广告接口对象
    public IAdCenter getAdCenter();

    //获取工具接口对象
    public IDevTools getDevTools();

    //获取消息接口对象
    public IMessageCenter getMessageCenter();

    //释放资源
    public void releaseResource();

    //获取版本
    public String getSDKVersion();
    /**
     * Numeric partner of getSDKVersion, for example 200 alongside "2.0.0". VcSdkIml also sends it
     * as client_version_code.
     */
    public int getSDKVersionCode();

    //更新接口参数
    public JsonObject getSDKUpatdeParams(Context context, int version);
    //获取验签密钥
    public String getSignKey();

}
