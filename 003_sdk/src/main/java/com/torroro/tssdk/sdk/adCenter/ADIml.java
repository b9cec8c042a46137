/*
 * Implements the SDK ad-center interface on top of the ssp ad library. It initialises that library
 * with an app id and key read from the host manifest's meta-data, then shows full-screen video or
 * image ads. Video results are reported through the library callbacks and also as STATUS_CHANGE
 * broadcasts carrying a status code, and closing a video finishes the calling activity. The
 * manifest ApplicationInfo and the current video objects are kept in fields that these calls
 * share.
 */
package com.torroro.tssdk.sdk.adCenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.View;

import com.torroro.tssdk.manager.api.IAdCenter;
import com.torroro.tssdk.sdk.dialog2.FullImageAdDialog;
import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.torroro.tssdk.sdk.utils.RequestParams2;
import com.torroro.tssdk.sdk.utils.ResourceLoader;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdInit;
import ssp.api.ad.port.AdResultCallBack;
import ssp.api.ad.port.AdVideo;

public class ADIml implements IAdCenter {

    /**
     * Filled on the first meta-data read, so the package manager is queried once per instance.
     */
    ApplicationInfo mAppInfo;

    /**
     * Bundle.getInt returns 0 when the key is missing or is not an int, and initAd then sends that
     * as the text "0".
     */
    private int getAnInt(Context context, String keyName) {
        if (mAppInfo == null) {
            getAppInfo(context);
        }
        return mAppInfo.metaData.getInt(keyName);
    }

    private String getAnString(Context context, String keyName) {
        if (mAppInfo == null) {
            getAppInfo(context);
        }
        return mAppInfo.metaData.getString(keyName);
    }

    private void getAppInfo(Context context) {
        String pkgName = context.getPackageName();
        try {
            mAppInfo = context.getPackageManager()
                    .getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * The guard is per instance; a new ADIml initialises the library again.
     */
    boolean isAdInit = false;

    public void initAd(Activity a) {
        if (!isAdInit) {
            AdInit adInit = new AdInit(a);
            adInit.init(getAnInt(a, "VCGAME_AD_APPID") + "",
                    getAnString(a, "VCGAME_AD_APPKEY"));
            isAdInit = true;
        }
    }

    private View mVideoView;
    private AdVideo mVideo;


    /**
     * Sends an implicit broadcast with action STATUS_CHANGE and the int extra "status", which any
     * receiver registered for that action gets.
     */
    @Override
    public void sendBroadcast(Activity act, int status) {
        final Intent intent = new Intent();
        intent.setAction("STATUS_CHANGE");
        intent.putExtra("status", status);
        act.sendBroadcast(intent);

    }


    /**
     * Each call loads a fresh layout and AdVideo and overwrites mVideoView and mVideo, so
     * callbacks left over from an earlier call act on the newest objects.
     */
    @Override
    public boolean showFullVideoAd(final Activity activity, final String posID) {
        initAd(activity);
        ResourceLoader sdkHelper = ResourceLoader.create(activity);
        View view = sdkHelper.loadLayout("com_51ivc_activity_full_video.xml", activity);
        mVideoView = sdkHelper.findView(view, "fullVideo_view");
        mVideo = new AdVideo(activity);
        // When posID is null or empty, no ad is requested and no callback fires, yet the method
        // still returns true.
        if (posID != null && !posID.isEmpty()) {
            mVideo.setPosId(posID)
                    .setAdSeparation(true)
                    .setAdResultCallBack(new AdResultCallBack() {
                        @Override
                        public void adFailure(int status) {
                            sendBroadcast(activity, status);
                            LogUtils2.logInfo("TSSdkManager", "视频- adFailure - status - >" + status);
                        }

                        @Override
                        public void adSucceed(int status) {
                            sendBroadcast(activity, status);
                            LogUtils2.logInfo("TSSdkManager", "视频- adSucceed - status - >" + status);
                            // Only status 201 attaches the player to the container and starts
                            // playback; any other success code is only broadcast.
                            if (status == 201) {
                                mVideo.attachTo(mVideoView)
                                        .setPosId(posID)
                                        .showVideoTVAds();
                            }
                        }
                    });
            mVideo.setAdCloseCallBack(new AdCloseCallBack() {
                @Override
                public void adClose(int status) {
                    // Closing broadcasts 300 whatever status was passed in, then clears the ad and
                    // finishes the activity that hosted it.
                    sendBroadcast(activity, 300);
                    mVideo.adClear();
                    LogUtils2.logInfo("TSSdkManager", "视频- AdCloseCallBack");
                    activity.finish();
                }
            });
            mVideo.forFullVideoTV();
        }
        return true;
    }

    @Override
    public boolean showFullImageAd(Activity activity, String imageid, String closetext,
            int closetime) {
        initAd(activity);

        // The three values reach the dialog as one parameter map under these key names, with
        // closetime stored as an int.
        FullImageAdDialog dialog = new FullImageAdDialog(activity);
        RequestParams2 rp = new RequestParams2();
        rp.put("imageid", imageid);
        rp.put("closetext", closetext);
        rp.put("closetime", closetime);
        dialog.setParams(rp.getParams()).show();
        return true;
    }
}
