/*
 * Plays a full-screen video ad in a dialog. setParams runs loadData, which calls showVideoAd when
 * "videoid" is non-empty. showVideoAd registers result and close callbacks and requests the ad
 * with forFullVideoTV. On success status 201 the ad is attached to the video view and shown; close
 * broadcasts 300, clears the ad and dismisses.
 */
package com.torroro.tssdk.sdk.dialog2;

import android.app.Activity;
import android.view.View;

import com.torroro.tssdk.sdk.utils.LogUtils2;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdResultCallBack;
import ssp.api.ad.port.AdVideo;

public class VideoAdDialog extends BaseDialog {
    private AdVideo videoAd;
    private View videoView;

    public VideoAdDialog(Activity activity,int theme){
        super(activity,theme);
    }
    public VideoAdDialog(Activity activity){
        super(activity);
    }

    @Override
    void initContent() {

    }

    /**
     * videoAd and videoView are assigned only in onViewReady, so that must have run before this is
     * called.
     */
    public void showVideoAd(final String posId) {
        videoAd.setPosId(posId)
                .setAdSeparation(true)
                /**
                 * 设置广告事件回调
                 */
                .setAdResultCallBack(new AdResultCallBack() {
                    @Override
                    public void adFailure(int i) {
                        sendStatusBroadcast(i);
                        LogUtils2.logInfo("TSSdkManager","视频- adFailure - status - >"+i);
                    }

                    @Override
                    public void adSucceed(int i) {
                        sendStatusBroadcast(i);
                        LogUtils2.logInfo("TSSdkManager","视频- adSucceed - status - >"+i);
                        if(i==201){
                            // The view is attached only after status 201, and posId is set again
                            // before playback starts.
                            videoAd.attachTo(videoView).setPosId(posId).showVideoTVAds();
                        }
                    }
                });


                /*
             * 设置广告关闭回调
             */
        videoAd.setAdCloseCallBack(new AdCloseCallBack() {
            @Override
            public void adClose() {
                // Close always broadcasts 300.
                sendStatusBroadcast(300);
                videoAd.adClear();
                LogUtils2.logInfo("TSSdkManager","视频- AdCloseCallBack");
                VideoAdDialog.this.dismiss();
            }
        });

        videoAd.forFullVideoTV();
    }

    @Override
    void onViewReady() {
        // The view is looked up by name in contentView, so it is null unless a layout was inflated
        // through inflateContent or inflateLayout.
        videoView = findView("fullVideo_view");
        videoAd = new AdVideo(activity);
    }

    @Override
    void loadData() {
        String videoid = (String) getParam("videoid");
        if(videoid!=null && !videoid.isEmpty()){
            showVideoAd(videoid);
        }
    }
}
