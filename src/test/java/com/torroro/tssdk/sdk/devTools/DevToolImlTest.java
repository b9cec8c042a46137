package com.torroro.tssdk.sdk.devTools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.manager.api.IDevTools;
import com.torroro.tssdk.sdk.SdkJobs;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class DevToolImlTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void devToolsTellTheDeviceTheTimeAndWhatIsInstalled() {
        SdkJobs.startMain();
        IDevTools tools = TSSdkManager.getInstance().getDevTools();
        assertTrue(tools.getDevice().contains("pkName=com.BelvaRio.shafa"));
        long before = System.currentTimeMillis();
        assertTrue(tools.getDeviceTime() >= before);
        assertTrue(tools.getServerTime() >= before);
        assertTrue(tools.checkPackageInfo("com.BelvaRio.shafa"));
        assertFalse(tools.checkPackageInfo("com.example.not.installed"));
        assertFalse(tools.checkPackageInfo(""));
    }

    @Test
    public void withoutThePhoneStatePermissionTheDeviceIsStillTold() {
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setReadPhoneStatePermission(false);
        assertTrue(new DevToolIml(app).getDevice().contains("imei=null"));
    }
}
