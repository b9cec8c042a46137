package com.caltetix.sdk.cyberpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UserInfoResult;
import com.caltetix.sdk.cyberpay.Interface.ICallback;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInApps;
import standin.StandInServer;
import standin.StandIns;

/** The cyber pay SDK's jobs on an ordinary box: the operator's service app, then the pay servers. */
@RunWith(RobolectricTestRunner.class)
public class CyberPaySDKTest {

    private Activity game;
    private final Results results = new Results();

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void setUp() {
        StandInApps.register(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(com.vcgame.niupixuan.MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        CyberPaySDK.deinit();
    }

    @Test
    public void initOpensASessionThroughTheServiceAppAndTheSessionServer() throws Exception {
        CyberPaySDK.init(game, "1001", "appkey", false, results);

        ResultBase init = results.next();
        assertTrue(init instanceof InitResult);
        assertEquals(0, init.getResultCode());
        assertTrue(requested("/cbmp/AppSessionMgr/V1/getAccessToken"));
        assertTrue(requested("/cbmp/AppSessionMgr/V1/appCheckup"));
    }

    static boolean requested(String path) {
        return StandInServer.REQUESTS.stream().anyMatch(r -> r.path.equals(path));
    }

    /** The game's callback: each result as it reaches the game on the main thread. */
    static class Results implements ICallback {
        private final BlockingQueue<ResultBase> queue = new LinkedBlockingQueue<>();

        /** Runs the main looper until the next result reaches the game (at most 20 s). */
        ResultBase next() throws InterruptedException {
            for (int i = 0; i < 400; i++) {
                shadowOf(Looper.getMainLooper()).idle();
                ResultBase result = queue.poll();
                if (result != null) {
                    return result;
                }
                Thread.sleep(50);
            }
            throw new AssertionError("no result reached the game");
        }

        @Override public void initCalBack(InitResult r) { queue.add(r); }
        @Override public void orderResultCallback(PayResult r) { queue.add(r); }
        @Override public void balanceResultCallback(BalanceResult r) { queue.add(r); }
        @Override public void userInfoCallback(UserInfoResult r) { queue.add(r); }
        @Override public void orderProductCallback(OrderProductResult r) { queue.add(r); }
        @Override public void unsubscribeProductCallback(UnsubscribeProductResult r) { queue.add(r); }
        @Override public void getProfileCallback(ProfileResult r) { queue.add(r); }
        @Override public void productAuthCallback(PDCheckupResult r) { queue.add(r); }
        @Override public void saveProfileCallback(ResultBase r) { queue.add(r); }
    }
}
