package ssp.api.ad.port;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ssp.api.ad.util.AdUtils;

@RunWith(RobolectricTestRunner.class)
public class AdInitTest {

    @Test
    public void initKeepsTheAppIdAndKeyForTheRequests() {
        Activity activity = AdJobs.start();
        assertEquals(AdJobs.APP_ID, AdUtils.loadLockValue(activity, "appid"));
        assertEquals(AdJobs.APP_KEY, AdUtils.loadLockValue(activity, "appkey"));
    }
}
