package ssp.api.ad.internal;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import ssp.api.ad.base.TimeCallback;
import ssp.api.ad.port.AdCloseCallBack;
import ssp.api.ad.port.VideoStateCallBack;
import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.LayoutBuilder;

/**
 * Lays an ad view out with its close cross and its countdown label. The countdown (updateRunnable,
 * posted on attachedView) shows the seconds left; at its end a video ad is marked as played to the
 * end, and an ad laid out with a close time is removed and its close callback told.
 */
public class AdViewAttacher {

    /**
     * The ad's close cross: the banners bind it as closeTarget, the full-screen video as adView.
     */
    public CrossView closeTarget;
    public CrossView adView;
    /**
     * The countdown label, on which updateRunnable runs.
     */
    public View attachedView;
    public Runnable updateRunnable;

    private Activity activity;
    private View view;
    private boolean isVideo;
    private FrameLayout frameLayout;
    private TextView timeText;
    private TextView closeTextView;
    private int time;
    private boolean closeAtEnd;
    private VideoStateCallBack videoStateCallBack;
    private AdCloseCallBack adCloseCallBack;

    public AdViewAttacher(Activity activity, View view, boolean isVideo) {
        this.activity = activity;
        this.view = view;
        this.isVideo = isVideo;
        closeTarget = adView = AdUtils.createCloseView(activity);
        attachedView = AdUtils.LabelLayout.createLabelLayout(activity);
        timeText = AdUtils.LabelLayout.getSecondText();
        closeTextView = AdUtils.LabelLayout.getFirstText();
        updateRunnable = new Runnable() {
            @Override
            public void run() {
                if (time <= 0) {
                    return;
                }
                time--;
                if (time > 0) {
                    timeText.setText(time + " ");
                    attachedView.postDelayed(this, 1000);
                } else {
                    end();
                }
            }
        };
    }

    /**
     * The ad with its close cross.
     */
    public FrameLayout createView() {
        frameLayout = new LayoutBuilder(activity).wrapInFrameLayout(view);
        frameLayout.addView(closeTarget);
        return frameLayout;
    }

    /**
     * A video ad with its close cross and a countdown of the time the ad gives.
     */
    public FrameLayout attach(VideoStateCallBack videoStateCallBack) {
        this.videoStateCallBack = videoStateCallBack;
        createView();
        addCountdown("", 0);
        return frameLayout;
    }

    /**
     * A video ad that closes at the end of the time the ad gives.
     */
    public FrameLayout attach(VideoStateCallBack videoStateCallBack, AdCloseCallBack adCloseCallBack) {
        this.videoStateCallBack = videoStateCallBack;
        return attach("", 0, adCloseCallBack);
    }

    /**
     * An ad that closes after closeTime seconds.
     */
    public FrameLayout attach(String closeText, int closeTime, AdCloseCallBack adCloseCallBack) {
        frameLayout = new LayoutBuilder(activity).wrapInFrameLayout(view);
        addClosingCountdown(closeText, closeTime, adCloseCallBack);
        return frameLayout;
    }

    /**
     * An ad that closes after closeTime seconds or through its close cross.
     */
    public FrameLayout attachWithClose(String closeText, int closeTime, AdCloseCallBack adCloseCallBack) {
        createView();
        addClosingCountdown(closeText, closeTime, adCloseCallBack);
        new AdUtils().new AdCloseBinder(frameLayout).bindCloseListener(closeTarget, adCloseCallBack);
        return frameLayout;
    }

    /**
     * Sets the countdown's seconds.
     */
    public TimeCallback getRequest() {
        return new TimeCallback() {
            @Override
            public void onTimeReceived(int time) {
                AdViewAttacher.this.time = time;
                timeText.setText(time + " ");
            }
        };
    }

    private void addClosingCountdown(String closeText, int closeTime, AdCloseCallBack adCloseCallBack) {
        this.adCloseCallBack = adCloseCallBack;
        closeAtEnd = true;
        addCountdown(closeText, closeTime);
    }

    private void addCountdown(String closeText, int closeTime) {
        closeTextView.setText(closeText);
        getRequest().onTimeReceived(closeTime);
        if (closeTarget.getParent() != null) {
            // the cross holds the right-hand corner
            ((FrameLayout.LayoutParams) attachedView.getLayoutParams()).gravity = Gravity.START;
        }
        frameLayout.addView(attachedView);
    }

    private void end() {
        if (isVideo) {
            AdFlags.setEnabled(true);
            if (videoStateCallBack != null) {
                videoStateCallBack.playComplete(100);
            }
        }
        if (closeAtEnd) {
            frameLayout.removeAllViews();
            if (adCloseCallBack != null) {
                adCloseCallBack.adClose();
            }
        }
    }
}
