package com.torroro.tssdk.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.BelvaRio.shafa.MainActivity;
import com.google.gson.JsonObject;
import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.sdk.paycenter.ShaFaModel;
import com.torroro.tssdk.sdk.paycenter.XiaomiModel;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class VcSdkImlTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void startLoadsTheSdkWithTheManifestsPayChannel() {
        SdkJobs.startMain();
        TSSdkManager sdk = TSSdkManager.getInstance();
        assertEquals("2.0.0", sdk.getSDKVersion());
        assertNotNull(sdk.getGameCenter());
        // VCGAME_PAYID 2
        assertTrue(sdk.getPayHelper() instanceof ShaFaModel);
    }

    @Test
    public void testInitPicksAnotherChannelAndInitsIt() {
        TSSdkManager.getInstance().testInit(8, RuntimeEnvironment.getApplication());
        assertTrue(TSSdkManager.getInstance().getPayHelper() instanceof XiaomiModel);
        assertNotNull("the Xiaomi platform is set up from mi_appId and mi_appKey", MiCommplatform.getInstance());
    }

    @Test
    public void anUnknownChannelKeepsTheOneBefore() {
        TSSdkManager.getInstance().testInit(99, RuntimeEnvironment.getApplication());
        assertTrue(TSSdkManager.getInstance().getPayHelper() instanceof ShaFaModel);
    }

    @Test
    public void aManifestWithoutAPayChannelStillStarts() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName())
                .applicationInfo.metaData.remove("VCGAME_PAYID");
        VcSdkIml sdk = new VcSdkIml();
        assertTrue(sdk.init(app, false, false));
        assertNull(sdk.getPayHelper());
    }

    @Test
    public void aPayValueOfTheWrongTypeIsRefused() {
        MainActivity main = SdkJobs.startMain();
        Map<String, Object> order = new HashMap<>();
        order.put("price", 1);
        try {
            TSSdkManager.getInstance().getPayHelper().pay(order, main, null);
            fail("a price must be text");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("not String"));
        }
        assertTrue(TSSdkManager.getInstance().getPayHelper().checkPayResult("any order", null));
    }

    @Test
    public void updateParamsAreSignedWithTheAppKey() throws Exception {
        JsonObject params = TSSdkManager.getInstance().getSDKUpatdeParams(TSSdkManager.SDK_HOST_VERSION_CODE);
        String sign = params.remove("sign").getAsString();
        assertEquals(770, params.get("host_version_code").getAsInt());
        assertEquals(200, params.get("client_version_code").getAsInt());
        byte[] digest = MessageDigest.getInstance("MD5").digest((params + "YOUR_APP_KEY").getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, digest)), sign);
    }
}
