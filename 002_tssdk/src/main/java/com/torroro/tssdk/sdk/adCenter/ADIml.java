/*
 * Implements the SDK ad center on top of an external ad library. Image ads open an AdImageDialog.
 * Video ads replace the activity's content with an asset layout and play into a view found by tag.
 * Both paths call initAd first, which sets up the ad library with an app id and key read from the
 * application's manifest meta-data. Video outcomes are sent to other components as STATUS_CHANGE
 * broadcasts that carry an integer status.
 */
package com.torroro.tssdk.sdk.adCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.torroro.tssdk.manager.api.IAdCenter;
import com.torroro.tssdk.sdk.dialog.AdImageDialog;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.MapBuilder;
import com.torroro.tssdk.sdk.utils.UITools;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdInit;
import ssp.api.ad.port.AdResultCallBack;
import ssp.api.ad.port.AdVideo;

public class ADIml implements IAdCenter {

    private View mVideoView;
    private AdVideo mVideo;
    /**
     * Guards initAd so AdInit runs at most once per ADIml instance, whichever activity is passed
     * later.
     */
    boolean isAdInit = false;

    @Override
    public boolean showFullImageAd(final Activity activity, final String adid, String text, int time) {
        initAd(activity);
        // The dialog reads the ad id, the close text and the close time from the map keys imageid,
        // closetext and closetime.
        new AdImageDialog(activity).setData(new MapBuilder().put("imageid",adid).put("closetext",text).put("closetime",time).build()).show();
        return true;
    }

    public void initAd(Activity activity){
        if(!isAdInit) {
            AdInit adinit = new AdInit(activity);
            // The app id is stored in the manifest as an integer and is passed to init as its
            // decimal text.
            adinit.init("" + getAnInt(activity, "VCGAME_AD_APPID"), getAnString(activity, "VCGAME_AD_APPKEY"));
            isAdInit = true;
        }
    }

    @Override
    public boolean showFullVideoAd(final Activity activity, final String adid) {
        initAd(activity);
        UITools toolUtils = UITools.getToolUtils(activity);
        // The content is replaced before the ad id is checked, so a null or empty adid still shows
        // the video layout, loads no ad and returns true.
        View v = toolUtils.setActivityContentView("com_51ivc_activity_full_video.xml",activity);
        mVideoView = toolUtils.getViewByTag(v,"fullVideo_view");
        mVideo = new AdVideo(activity);
        if(adid == null || adid.isEmpty())return true;
        mVideo.setPosId(adid).setAdSeparation(true).setAdResultCallBack(new AdResultCallBack() {
            @Override
            public void adSucceed(int status) {
                sendBroadcast(activity, status);
                LogUtils.i("TSSdkManager","视频- adSucceed - status - >"+status);
                // Every result is broadcast first, success or failure. Only status 201 attaches
                // the video to the tagged view and starts playback.
                if(status==201){
                    mVideo.attachTo(mVideoView).setPosId(adid).showVideoTVAds();
                }
            }

            @Override
            public void adFailure(int status) {
                sendBroadcast(activity, status);
                LogUtils.i("TSSdkManager","视频- adFailure - status - >"+status);
            }
        });
        mVideo.setAdCloseCallBack(new AdCloseCallBack() {
            @Override
            public void adClose() {
                // A close is broadcast as status 300. The ad is then cleared and the hosting
                // activity finished.
                sendBroadcast(activity, 300);
                mVideo.adClear();
                LogUtils.i("TSSdkManager","视频- AdCloseCallBack");
                activity.finish();
            }
        });
        mVideo.forFullVideoTV();

        return true;
    }

    private int getAnInt(Context mContext, String key){
        // The ApplicationInfo is loaded on first use and then reused for every later key lookup.
        if (mAppInfo == null){
            getAppInfo(mContext);
        }
        return mAppInfo.metaData.getInt(key);
    }

    private String getAnString(Context mContext, String key){
        if (mAppInfo == null){
            getAppInfo(mContext);
        }
        return mAppInfo.metaData.getString(key);
    }

    private void getAppInfo(Context mContext) {
        String pkName = mContext.getPackageName();
        try {
            // GET_META_DATA is required, or metaData would not be filled in.
            mAppInfo = mContext.getPackageManager().getApplicationInfo(pkName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
    ApplicationInfo mAppInfo;

    /**
     * Receivers must listen for the action STATUS_CHANGE and read the int extra "status".
     */
    public void sendBroadcast(Activity activity,int status){
        Intent intent = new Intent();
        intent.setAction("STATUS_CHANGE");
        intent.putExtra("status", status);
        activity.sendBroadcast(intent);
    }
}
