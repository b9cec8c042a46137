package ssp.api.ad.port;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

import ssp.api.ad.internal.AdFlags;
import ssp.api.ad.request.AdNativeRequest;

/**
 * What the ad jobs' tests share: an activity with a root view and the ad SDK set up as ADIml does
 * (the manifest's ad app), the shared ad state cleared, and a wait for the answers of the stand-in
 * ad server.
 */
public class AdJobs {

    static final String APP_ID = "1001";
    static final String APP_KEY = "YOUR_AD_APP_KEY";

    /** Records the statuses and the close that the ad SDK reports. */
    static class Results implements AdResultCallBack, AdCloseCallBack {
        final List<Integer> statuses = new ArrayList<>();
        boolean closed;

        @Override
        public void adSucceed(int code) {
            statuses.add(code);
        }

        @Override
        public void adFailure(int code) {
            statuses.add(code);
        }

        @Override
        public void adClose() {
            closed = true;
        }
    }

    static Activity start(String appId, String appKey) {
        // ad state is static: one test's ad must not show in the next
        AdProvider.rootView = null;
        AdProvider.fensterView = null;
        AdProvider.adResultCallBack = null;
        AdProvider.isTV = AdProvider.isVideo = AdProvider.isFullVideo = AdProvider.isInterstitialVideo = false;
        AdProvider.isAdSeparation = AdProvider.isAdSucceed = false;
        AdBanner.isBannerTv = AdInterstitial.isInterstitialTV = false;
        AdFlags.setEnabled(false);
        AdVideo.isBack = false;
        AdNativeRequest.reportListener = null;
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        new AdInit(activity).init(appId, appKey);
        return activity;
    }

    static Activity start() {
        return start(APP_ID, APP_KEY);
    }

    static FrameLayout root(Activity activity) {
        return (FrameLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    /** Runs the main looper until done (the stand-in server answers on other threads). */
    public static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting for " + what);
            }
            Thread.sleep(10);
        }
    }
}
