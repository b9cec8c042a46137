package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdInterstitialTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void jsonInterstitialShowsItsDialogAndClosesThroughItsCross() throws Exception {
        Activity activity = AdJobs.start();
        AdJobs.Results results = new AdJobs.Results();
        AdInterstitial interstitial = new AdInterstitial(activity).setAdCloseCallBack(results);
        interstitial.setPosId("insert").setAdResultCallBack(results);
        interstitial.forInterstitialJson().showAds();
        AdJobs.waitFor("the image", () -> AdProvider.getAdJsonView().getDrawable() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        AdProvider.fensterView.dialogView.performClick();
        assertTrue(results.closed);
        assertEquals(0, AdProvider.fensterView.contentView.getChildCount());
    }

    @Test
    public void htmlInterstitialLoadsTheAdsSnippetInItsDialog() throws Exception {
        Activity activity = AdJobs.start();
        AdJobs.Results results = new AdJobs.Results();
        AdInterstitial interstitial = new AdInterstitial(activity);
        interstitial.setPosId("insert").setAdResultCallBack(results);
        interstitial.forInterstitialHtml().showAds();
        AdJobs.waitFor("the ad", () -> results.statuses.contains(AdStatus.REQUEST_SUCCEED));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        String page = shadowOf(AdProvider.getAdHtmlView()).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("http://api.adx.adserver.example/click/insert"));
    }

    @Test
    public void tvInterstitialClosesItsDialogAfterItsCloseTime() throws Exception {
        Activity activity = AdJobs.start();
        AdJobs.Results results = new AdJobs.Results();
        AdInterstitial interstitial = new AdInterstitial(activity).setInterstitialTVCloseText("关闭").setInterstitialTVCloseTime(3).setAdCloseCallBack(results);
        interstitial.setPosId("insert").setAdResultCallBack(results);
        interstitial.forInterstitialTV().showAds();
        AdJobs.waitFor("the image", () -> AdProvider.getAdJsonView().getDrawable() != null);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(results.closed);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
