package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ssp.api.ad.entity.AdAcquireResult;
import standin.StandInServer;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AdNativeTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    /** Records what a native data request hands on. */
    static class NativeResults implements AdNativeCallback {
        final List<AdAcquireResult.ListBean.NativeDataBean> ads = new ArrayList<>();
        final List<Integer> failures = new ArrayList<>();

        @Override
        public void adNativeSucceed(List<AdAcquireResult.ListBean.NativeDataBean> nativeLists) {
            ads.addAll(nativeLists);
        }

        @Override
        public void adNativeFailure(int failure) {
            failures.add(failure);
        }
    }

    @Test
    public void nativeDataIsHandedToTheApp() throws Exception {
        Activity activity = AdJobs.start();
        NativeResults results = new NativeResults();
        new AdNative(activity).setPosId("native").forAdNativeData(results);
        AdJobs.waitFor("the ads", () -> !results.ads.isEmpty());
        assertEquals("Ad native", results.ads.get(0).getTitle());
        assertEquals("http://api.adx.adserver.example/click/native", results.ads.get(0).getClickurl());
    }

    @Test
    public void smallTemplateShowsTheAdAndReportsItsView() throws Exception {
        Activity activity = AdJobs.start();
        FrameLayout root = AdJobs.root(activity);
        new AdNative(activity).setPosId("native").setTemplateType(AdNative.NATIVE_TEMPLATE_SMALL).forAdNativeTemplate(root);
        AdJobs.waitFor("the image", () -> root.getChildCount() > 0
                && ((ImageView) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getDrawable() != null);
        LinearLayout template = (LinearLayout) root.getChildAt(0);
        assertEquals(LinearLayout.HORIZONTAL, template.getOrientation());
        TextView title = (TextView) ((ViewGroup) template.getChildAt(1)).getChildAt(0);
        assertEquals("Ad native", title.getText().toString());

        template.getChildAt(0).performClick();
        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals("http://api.adx.adserver.example/click/native", opened.getDataString());

        // once shown, the next answer's view is reported
        int requests = StandInServer.REQUESTS.size();
        new AdNative(activity).setPosId("native").forAdNativeData(new NativeResults());
        AdJobs.waitFor("the view tracking", () -> StandInServer.REQUESTS.subList(requests, StandInServer.REQUESTS.size())
                .stream().anyMatch(r -> r.path.equals("/track/view/native")));
    }

    @Test
    public void adServerRefusingTheAppIsReportedAsAFailure() throws Exception {
        Activity activity = AdJobs.start("999", "UNKNOWN_APP_KEY");
        NativeResults results = new NativeResults();
        new AdNative(activity).setPosId("native").forAdNativeData(results);
        AdJobs.waitFor("the failure", () -> !results.failures.isEmpty());
        assertEquals(AdStatus.REQUEST_FAILURE, (int) results.failures.get(0));
    }
}
