package com.torroro.tssdk.sdk.adCenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;

import com.BelvaRio.shafa.MainActivity;
import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.sdk.SdkJobs;
import com.torroro.tssdk.sdk.dialog.AdImageDialog;
import com.torroro.tssdk.sdk.dialog.AdVideoDialog;
import com.torroro.tssdk.sdk.utils.MapBuilder;

import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import ssp.api.ad.internal.VideoContainer;
import ssp.api.ad.port.AdJobs;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class ADImlTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void fullImageAdShowsInItsDialogAndClosesAfterItsTime() throws Exception {
        MainActivity main = SdkJobs.startMain();
        TSSdkManager.getInstance().getAdCenter().showFullImageAd(main, "tvfull", "关闭", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof AdImageDialog);
        // 201: the image is ready and shown
        AdJobs.waitFor("the ad", () -> statuses().contains(201));
        assertEquals("广告", ShadowToast.getTextOfLatestToast());
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue("closed after its close time", statuses().contains(300));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullImageAdWithoutAnIdClosesOnBack() {
        MainActivity main = SdkJobs.startMain();
        TSSdkManager.getInstance().getAdCenter().showFullImageAd(main, "", "关闭", 3);
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void fullVideoAdTakesTheScreenAndItsCloseEndsTheActivity() throws Exception {
        MainActivity main = SdkJobs.startMain();
        TSSdkManager.getInstance().getAdCenter().showFullVideoAd(main, "tvvideo");
        ViewGroup content = main.findViewById(android.R.id.content);
        assertEquals("fullVideo_view", String.valueOf(content.getChildAt(0).findViewWithTag("fullVideo_view").getTag()));
        AdJobs.waitFor("the video", () -> statuses().contains(201));
        assertFalse(main.isFinishing());
        shadowOf(VideoContainer.videoView).getOnPreparedListener().onPrepared(null);
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertTrue("closed at its end", statuses().contains(300));
        assertTrue(main.isFinishing());
    }

    @Test
    public void fullVideoAdInItsDialogLoads() throws Exception {
        MainActivity main = SdkJobs.startMain();
        ((ADIml) TSSdkManager.getInstance().getAdCenter()).initAd(main);
        new AdVideoDialog(main).setData(new MapBuilder().put("videoid", "tvvideo").build()).show();
        AdJobs.waitFor("the video", () -> statuses().contains(201));
    }

    /** The ad statuses broadcast as STATUS_CHANGE, oldest first. */
    private static List<Integer> statuses() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                .filter(intent -> "STATUS_CHANGE".equals(intent.getAction()))
                .map((Intent intent) -> intent.getIntExtra("status", 0)).collect(Collectors.toList());
    }
}
