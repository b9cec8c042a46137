/*
 * Builds a VideoView whose layout params come from AdUtils.buildLayoutParams, centred in a
 * FrameLayout, and publishes it through a static field.
 */
package ssp.api.ad.internal;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

import ssp.api.ad.util.AdUtils;

/**
 * 视频广告容器
 */
public class VideoContainer {
    /**
     * Static, so each new container replaces the view every other caller sees.
     */
    public static VideoView videoView;

    private Context context;
    private FrameLayout.LayoutParams layoutParams;

    public VideoContainer(Context context, int maxBannerWidth, int maxBannerHeight, int percentage, boolean isSynchronizeAd) {
        this.context = context;
        layoutParams = AdUtils.buildLayoutParams(context, maxBannerWidth, maxBannerHeight, percentage, isSynchronizeAd);
        layoutParams.gravity = Gravity.CENTER;

        //创建一个VideoView对象
        videoView = new VideoView(context);
        // The first MediaController is replaced a few lines later by a second one that is set to
        // GONE and anchored to the video view. Only that second controller stays attached.
        MediaController controller = new MediaController(context);
        videoView.setMediaController(controller);
        controller = new MediaController(context);
        controller.setVisibility(View.GONE);
        controller.setAnchorView(videoView);
        videoView.setMediaController(controller);
        videoView.requestFocus();
        videoView.setLayoutParams(layoutParams);
    }
}
