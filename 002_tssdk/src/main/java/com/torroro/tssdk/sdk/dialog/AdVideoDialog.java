/*
 * Shows a full-screen video ad inside a dialog. The constructor path loads the asset layout, looks
 * up the video container and creates the AdVideo. setData with a non-empty videoid, or a direct
 * call to forFullVideoTV, registers the callbacks and starts the request. Callback statuses are
 * rebroadcast, and close is the only callback that dismisses the dialog. The dismiss listener then
 * clears the ad again through destroy.
 */
package com.torroro.tssdk.sdk.dialog;

import android.app.Activity;
import android.view.View;

import com.torroro.tssdk.sdk.constant.PayResultStatus;
import com.torroro.tssdk.sdk.utils.LogUtils;

import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.AdResultCallBack;
import ssp.api.ad.port.AdVideo;

public class AdVideoDialog extends BaseDialog {

    private AdVideo video;
    /**
     * This field has no initializer, so the values that initViews stores during the superclass
     * constructor are kept.
     */
    private View videoView;

    public AdVideoDialog(Activity activity) {
        super(activity);
    }

    public AdVideoDialog(Activity mActivity, int dialog) {
        // The second argument goes to Dialog as a theme resource id.
        super(mActivity,dialog);
    }

    @Override
    void OnDialogCreate() {
        setMyContentView("com_51ivc_activity_full_video.xml", null);
    }

    @Override
    void initViews() {
        videoView = findviewByTag("fullVideo_view");
        video = new AdVideo(activity);
    }

    @Override
    void getData() {
        String videoid = (String) getdataValue("videoid");
        if (videoid != null && (!videoid.isEmpty())) {
            forFullVideoTV(videoid);
        }
    }

    /**
     * Public entry point. OnDialogCreate's layout has run initViews, so video is set.
     */
    public void forFullVideoTV(final String adid) {
        video.setPosId(adid).setAdSeparation(true).setAdResultCallBack(new AdResultCallBack() {
            @Override
            public void adSucceed(int status) {
                sendBroadcast(status);
                LogUtils.i("TSSdkManager", "视频- adSucceed - status - >" + status);
                if (status == PayResultStatus.COMMON_FAIL_CODE) {
                    // On status 201 the video is attached to the container, given its position id
                    // again, and shown.
                    video.attachTo(videoView).setPosId(adid).showVideoTVAds();
                }
            }

            @Override
            public void adFailure(int status) {
                // Failure only broadcasts the status; the dialog stays open and nothing is cleared
                // here.
                sendBroadcast(status);
                LogUtils.i("TSSdkManager", "视频- adFailure - status - >" + status);
            }
        });
        video.setAdCloseCallBack(new AdCloseCallBack() {
            @Override
            public void adClose() {
                sendBroadcast(300);
                video.adClear();
                LogUtils.i("TSSdkManager", "视频- AdCloseCallBack");
                dismiss();
            }
        });
        video.forFullVideoTV();

    }

    @Override
    void destroy() {
        super.destroy();
        if (video != null) {
            video.adClear();
        }
    }
}
