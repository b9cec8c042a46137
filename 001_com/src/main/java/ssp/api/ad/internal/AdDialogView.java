package ssp.api.ad.internal;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import ssp.api.ad.base.TimeCallback;
import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.VideoStateCallBack;

/**
 * An ad shown in a dialog, laid out by an AdViewAttacher: with its close cross, and with a
 * countdown for the video and the TV interstitial. The dialog is shown once the ad has loaded.
 */
public class AdDialogView {

    public Dialog dialog;
    /**
     * The close cross: the interstitials bind it as dialogView, the video as closeView.
     */
    public CrossView closeView;
    public CrossView dialogView;
    public FrameLayout contentView;
    /**
     * The countdown label, on which delayRunnable runs.
     */
    public View delayView;
    public Runnable delayRunnable;

    private AdViewAttacher attacher;

    public AdDialogView(Activity activity, View adView, boolean isVideo) {
        attacher = new AdViewAttacher(activity, adView, isVideo);
        build(activity, attacher.createView());
    }

    public AdDialogView(Activity activity, View adView, boolean isVideo, VideoStateCallBack videoStateCallBack) {
        attacher = new AdViewAttacher(activity, adView, isVideo);
        build(activity, attacher.attach(videoStateCallBack));
    }

    /**
     * A dialog that closes after closeTime seconds.
     */
    public AdDialogView(Activity activity, View adView, String closeText, int closeTime, final AdCloseCallBack adCloseCallBack) {
        attacher = new AdViewAttacher(activity, adView, false);
        build(activity, attacher.attach(closeText, closeTime, new AdCloseCallBack() {
            @Override
            public void adClose() {
                dialog.cancel();
                if (adCloseCallBack != null) {
                    adCloseCallBack.adClose();
                }
            }
        }));
    }

    /**
     * Sets the countdown's seconds.
     */
    public TimeCallback getActivity() {
        return attacher.getRequest();
    }

    private void build(Activity activity, FrameLayout content) {
        contentView = content;
        closeView = dialogView = attacher.closeTarget;
        delayView = attacher.attachedView;
        delayRunnable = attacher.updateRunnable;
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }
}
