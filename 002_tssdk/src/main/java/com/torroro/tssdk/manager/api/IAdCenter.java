package com.torroro.tssdk.manager.api;

import android.app.Activity;

/**
 * VcSdkIml hands out its ADIml for this, or a fresh one if init has not run.
 */
public interface IAdCenter extends DontObfuscateInterface {

    /**
     * 显示全屏图片广告
     * @param activity
     * @param wxAppId
     * @param adUnitId
     */
    public boolean showFullImageAd(Activity activity,String wxAppId,String adUnitId,int or);

    /**
     * 显示全屏视频广告
     * @param activity
     * @param adUnitId
     * @return
     */
    public boolean showFullVideoAd(Activity activity, String adUnitId);


}
