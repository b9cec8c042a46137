package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.VideoView;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowVideoView;

import ssp.api.ad.internal.AdFlags;
import ssp.api.ad.internal.VideoContainer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdVideoTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void tvVideoAdIsDownloadedPlayedAndClosedAtItsEnd() throws Exception {
        Activity activity = AdJobs.start();
        AdJobs.Results results = new AdJobs.Results();
        // as the game SDK's ADIml.showFullVideoAd calls it
        AdVideo video = new AdVideo(activity);
        video.setPosId("tvvideo").setAdSeparation(true).setAdResultCallBack(results);
        video.setAdCloseCallBack(results);
        video.forFullVideoTV();
        AdJobs.waitFor("the video", () -> results.statuses.contains(AdStatus.DOWNLOAD_COMPLETES));
        assertEquals(Arrays.asList(AdStatus.REQUEST_SUCCEED, AdStatus.DOWNLOAD_COMPLETES), results.statuses);

        FrameLayout root = AdJobs.root(activity);
        video.attachTo(root).setPosId("tvvideo").showVideoTVAds();
        assertEquals(View.VISIBLE, root.getVisibility());
        ShadowVideoView player = shadowOf(VideoContainer.videoView);
        assertTrue(player.getVideoPath().endsWith("AdFile/TVVideotvvideo.mp4"));
        assertEquals(ShadowVideoView.START, player.getCurrentVideoState());

        player.getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue("played to its end", AdFlags.getEnabled());
        assertTrue(results.closed);
    }

    @Test
    public void fullScreenHtmlVideoPlaysItsTimeAndClosesThroughItsCross() throws Exception {
        Activity activity = AdJobs.start();
        AdJobs.Results results = new AdJobs.Results();
        AdVideo video = new AdVideo(activity);
        video.attachTo(AdJobs.root(activity));
        video.setPosId("video").setAdResultCallBack(results);
        video.setAdCloseCallBack(results);
        video.forFullVideoHtml().showAds();
        AdJobs.waitFor("the ad", () -> results.statuses.contains(AdStatus.REQUEST_SUCCEED));
        String page = shadowOf(AdProvider.getAdHtmlView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("function autoplay()"));

        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue("played to its end", AdFlags.getEnabled());
        video.attach.adView.performClick();
        assertTrue(results.closed);
        assertEquals(0, AdProvider.attachView.getChildCount());
    }

    @Test
    public void interstitialVideoShowsInADialogUntilPaused() throws Exception {
        Activity activity = AdJobs.start();
        AdJobs.Results results = new AdJobs.Results();
        AdVideo video = new AdVideo(activity);
        video.setPosId("video").setAdResultCallBack(results);
        video.forInterstitialVideoHtml().showAds();
        AdJobs.waitFor("the ad", () -> results.statuses.contains(AdStatus.REQUEST_SUCCEED));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        video.videoPause();
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
