package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import ssp.api.ad.util.AdUtils;
import standin.StandInServer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdFullViewTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void tvFullScreenAdIsDownloadedShownOpenedAndClosed() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        AdJobs.Results results = new AdJobs.Results();
        // as the game SDK's AdImageDialog calls it
        AdFullView full = (AdFullView) new AdFullView(activity).setPosId("tvfull").setAdSeparation(true).setAdResultCallBack(results);
        full.setAdCloseCallBack(results);
        full.forFullTV();
        full.setFullTVCloseText("关闭");
        full.setFullTVCloseTime(5);
        full.attachTo(root);
        AdJobs.waitFor("the image", () -> results.statuses.contains(AdStatus.DOWNLOAD_COMPLETES));
        assertEquals(Arrays.asList(AdStatus.REQUEST_SUCCEED, AdStatus.DOWNLOAD_COMPLETES), results.statuses);
        assertNotNull(AdUtils.loadLockValue(activity, "adDatatvfullTVFull"));
        assertTrue(new File(AdUtils.getAdFileDir(activity), "TVFulltvfull.jpg").length() > 0);

        full.showFullTVAds();
        assertEquals(View.VISIBLE, root.getVisibility());
        BitmapDrawable image = (BitmapDrawable) AdProvider.getAdJsonView().getDrawable();
        assertEquals(160, image.getBitmap().getWidth());
        assertNull("an ad is shown once", AdUtils.loadLockValue(activity, "adDatatvfullTVFull"));
        AdJobs.waitFor("the view tracking", () -> StandInServer.REQUESTS.stream().anyMatch(r -> r.path.equals("/track/view/tvfull")));

        AdProvider.getAdJsonView().performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("http://api.adx.adserver.example/click/tvfull", opened.getDataString());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertEquals(false, results.closed);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue("closed after its close time", results.closed);
        assertEquals(0, ((FrameLayout) root.getChildAt(0)).getChildCount());
    }

    @Test
    public void htmlFullScreenAdLoadsTheAdsSnippet() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        AdJobs.Results results = new AdJobs.Results();
        AdFullView full = new AdFullView(activity);
        full.attachTo(root).setPosId("full").setAdResultCallBack(results);
        full.forFullViewHtml().showAds();
        AdJobs.waitFor("the ad", () -> results.statuses.contains(AdStatus.REQUEST_SUCCEED));
        assertEquals(View.VISIBLE, root.getVisibility());
        String page = shadowOf(AdProvider.getAdHtmlView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("http://api.adx.adserver.example/media/full.png"));
    }

    @Test
    public void jsonFullScreenAdShowsItsImage() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        AdJobs.Results results = new AdJobs.Results();
        AdFullView full = new AdFullView(activity);
        full.attachTo(root).setPosId("full").setAdResultCallBack(results);
        full.forFullViewJson().showAds();
        AdJobs.waitFor("the image", () -> AdProvider.getAdJsonView().getDrawable() != null);
        assertEquals(View.VISIBLE, root.getVisibility());
    }

    @Test
    public void adServerRefusingTheAppIsReportedAsAFailure() throws Exception {
        Activity activity = AdJobs.start("999", "UNKNOWN_APP_KEY");
        AdJobs.Results results = new AdJobs.Results();
        AdFullView full = (AdFullView) new AdFullView(activity).setPosId("tvfull").setAdSeparation(true).setAdResultCallBack(results);
        full.forFullTV();
        AdJobs.waitFor("the failure", () -> !results.statuses.isEmpty());
        assertEquals(Arrays.asList(AdStatus.REQUEST_FAILURE), results.statuses);
    }

    @Test
    public void failedAdIsNotRecordedAsASuccessInSeparationMode() throws Exception {
        Activity activity = AdJobs.start("999", "UNKNOWN_APP_KEY");
        AdJobs.Results results = new AdJobs.Results();
        AdFullView full = (AdFullView) new AdFullView(activity).setPosId("full").setAdSeparation(true).setAdResultCallBack(results);
        full.attachTo(AdJobs.root(activity));
        full.forFullViewJson();
        AdJobs.waitFor("the failure", () -> !results.statuses.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(AdProvider.isAdSucceed);
    }
}
