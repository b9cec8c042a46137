package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdBannerTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void jsonBannerShowsItsImageAndClosesThroughItsCross() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        AdJobs.Results results = new AdJobs.Results();
        AdBanner banner = new AdBanner(activity).setAdCloseCallBack(results);
        banner.attachTo(root).setPosId("banner").setAdResultCallBack(results);
        banner.forBannerJson().showAds();
        AdJobs.waitFor("the image", () -> AdProvider.getAdJsonView().getDrawable() != null);
        assertEquals(View.VISIBLE, root.getVisibility());

        banner.attach.closeTarget.performClick();
        assertTrue(results.closed);
        assertEquals(0, AdProvider.attachView.getChildCount());
    }

    @Test
    public void htmlBannerLoadsTheAdsSnippet() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        AdJobs.Results results = new AdJobs.Results();
        AdBanner banner = new AdBanner(activity);
        banner.attachTo(root).setPosId("banner").setAdResultCallBack(results);
        banner.forBannerHtml().showAds();
        AdJobs.waitFor("the ad", () -> results.statuses.contains(AdStatus.REQUEST_SUCCEED));
        assertEquals(View.VISIBLE, root.getVisibility());
        String page = shadowOf(AdProvider.getAdHtmlView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("http://api.adx.adserver.example/media/banner.png"));
    }

    @Test
    public void tvBannerClosesAfterItsCloseTime() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        AdJobs.Results results = new AdJobs.Results();
        AdBanner banner = new AdBanner(activity).setBannerTVCloseText("关闭").setBannerTVCloseTime(3).setAdCloseCallBack(results);
        banner.attachTo(root).setPosId("banner").setAdResultCallBack(results);
        banner.forBannerTV().showAds();
        AdJobs.waitFor("the image", () -> AdProvider.getAdJsonView().getDrawable() != null);
        assertEquals(View.VISIBLE, root.getVisibility());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(results.closed);
        assertEquals(0, AdProvider.attachView.getChildCount());
    }

    @Test
    public void htmlBannerOfARefusedAppIsReportedAsAFailure() throws Exception {
        Activity activity = AdJobs.start("999", "UNKNOWN_APP_KEY");
        AdJobs.Results results = new AdJobs.Results();
        AdBanner banner = new AdBanner(activity);
        banner.attachTo(AdJobs.root(activity)).setPosId("banner").setAdResultCallBack(results);
        banner.forBannerHtml();
        AdJobs.waitFor("the failure", () -> !results.statuses.isEmpty());
        assertEquals(AdStatus.REQUEST_FAILURE, (int) results.statuses.get(0));
    }
}
