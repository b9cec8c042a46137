package com.alnofen.middleware.bi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alnofen.MiddlewareTestStart;
import com.alnofen.pay.utility.helper.BIHelper;

import java.util.List;

import org.json.JSONObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInApps;

@RunWith(RobolectricTestRunner.class)
public class HeliosBIManagerTest {

    @Test
    public void payEventsReachTheBIServiceAsPayLogs() throws Exception {
        BIHelper.getInstance().init(MiddlewareTestStart.start());
        shadowOf(Looper.getMainLooper()).idle();

        BIHelper.getInstance().upLoadPayStatus("exit");

        List<String> logs = StandInApps.middlewareBI.logs;
        assertEquals(1, logs.size());
        assertEquals("24 1 ", logs.get(0).substring(0, 5));
        assertEquals("exit", new JSONObject(logs.get(0).substring(5)).optString("event"));
    }
}
