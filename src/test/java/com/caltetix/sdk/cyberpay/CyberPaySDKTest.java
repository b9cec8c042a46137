package com.caltetix.sdk.cyberpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import com.caltetix.sdk.cyberpay.HandleThread.CalteTix.ThreadSessionHb;
import com.caltetix.sdk.cyberpay.Interface.ICallback;
import com.cloud.cyber.PaySdkSetting;
import com.cloud.cyber.popwindowmanager.PopWindowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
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

import standin.CyberPayServers;
import standin.CyberServiceStandIn;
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
        CyberPayServers.userID = "cyber-user-1";
    }

    @Test
    public void initOpensASessionThroughTheServiceAppAndTheSessionServer() throws Exception {
        int mark = StandInServer.REQUESTS.size();
        CyberPaySDK.init(game, "1001", "appkey", false, results);

        ResultBase init = results.next();
        assertTrue(init instanceof InitResult);
        assertEquals(0, init.getResultCode());
        awaitRequest("/cbmp/AppSessionMgr/V1/sessionHb");
        assertEquals(Arrays.asList("getAccessToken", "appCheckup", "sessionHb"),
                requestsSince(mark, "/cbmp/AppSessionMgr/V1/"));
        assertTrue(ThreadSessionHb.isLive());
    }

    @Test
    public void initWithoutTheServiceAppOpensItsInstallPage() {
        Intent page = installPage().getIntent();

        assertEquals(PopWindowActivity.class.getName(), page.getComponent().getClassName());
        assertTrue(page.getStringExtra("url").startsWith("http://www.apkhost.example:10716/apk/install?"));
        assertTrue(page.getStringExtra("url").endsWith("&scenarioCode=InstallAPK&appPackageName="
                + game.getPackageName() + "&cyberPackageName=com.cloud.cyber"));
    }

    @Test
    public void closingTheInstallPageAfterTheInstallContinuesTheInit() throws Exception {
        PopWindowActivity page = installPage();
        StandInApps.register(RuntimeEnvironment.getApplication());

        page.closeWebWindow(0, null);

        assertEquals(0, results.next().getResultCode());
        assertFalse(game.isFinishing());
    }

    @Test
    public void leavingTheInstallPageWithoutTheAppEndsTheGame() {
        PopWindowActivity page = installPage();

        page.closeWebWindow(0, null);

        assertTrue(game.isFinishing());
    }

    /** Init without the service app, then the install page it opens. */
    private PopWindowActivity installPage() {
        shadowOf(game.getPackageManager()).removePackage("com.cloud.cyber");
        CyberPaySDK.init(game, "1001", "appkey", false, results);
        Intent page = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return Robolectric.buildActivity(PopWindowActivity.class, page).setup().get();
    }

    @Test
    public void orderProductReturnsTheServersOrderNumber() throws Exception {
        initialized();

        CyberPaySDK.orderProduct(order("app-order-1"), "cpkey");

        OrderProductResult order = (OrderProductResult) results.next();
        assertEquals(0, order.getResultCode());
        assertEquals("CYapp-order-1", order.getOrderNo());
    }

    @Test
    public void payOrderReportsTheUnpaidOrderToTheGame() throws Exception {
        initialized();

        CyberPaySDK.payOrder("CYapp-order-1", "cpkey");

        PayResult pay = (PayResult) results.next();
        assertEquals(2, pay.getResultCode());
        assertEquals("not paid", pay.getDescription());
    }

    @Test
    public void balanceOrderReportsTheUnpaidOrderToTheGame() throws Exception {
        initialized();

        CyberPaySDK.balanceOrder("CYapp-order-1", "cpkey");

        BalanceResult balance = (BalanceResult) results.next();
        assertEquals(2, balance.getResultCode());
    }

    @Test
    public void deinitEndsTheSessionOnTheServer() throws Exception {
        initialized();
        awaitRequest("/cbmp/AppSessionMgr/V1/sessionHb");
        int mark = StandInServer.REQUESTS.size();

        CyberPaySDK.deinit();

        assertEquals(Arrays.asList("sessionHb"), requestsSince(mark, "/cbmp/AppSessionMgr/V1/"));
        assertTrue(StandInServer.REQUESTS.get(StandInServer.REQUESTS.size() - 1).bodyText().contains("teardown"));
        assertFalse(ThreadSessionHb.isLive());
    }

    @Test
    public void aHeartbeatClosedBeforeItRunsNeverBeats() throws Exception {
        CyberPaySDK.setSdkRuning(true);
        ThreadSessionHb heartbeat = new ThreadSessionHb("http://127.0.0.1:9/", "u1", "s1", 1);
        ThreadSessionHb.close();
        try {
            heartbeat.start();
            heartbeat.join(3000);
            assertFalse(heartbeat.isAlive());
        } finally {
            CyberPaySDK.setSdkRuning(false);
            ThreadSessionHb.close();
        }
    }

    @Test
    public void startParametersWithoutAUserFailTheInit() throws Exception {
        CyberPayServers.userID = "";

        CyberPaySDK.init(game, "1001", "appkey", false, results);

        ResultBase init = results.next();
        assertEquals(ErrorCode.GetStartParamCbmpUrlNull, init.getResultCode());
        assertFalse(ThreadSessionHb.isLive());
    }

    @Test
    public void aServiceThatRefusesTheBindingFailsTheInit() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setThrowInBindService(new SecurityException("not exported"));

        CyberPaySDK.init(game, "1001", "appkey", false, results);

        assertEquals(ErrorCode.InitUnkonownException, results.next().getResultCode());
    }

    @Test
    public void aForcedUpgradeEndsTheGameAndFailsTheInit() throws Exception {
        StandInApps.cyberService.minVersionCode = 1000;

        CyberPaySDK.init(game, "1001", "appkey", false, results);

        assertEquals(CyberServiceStandIn.FORCED_UPGRADE, results.next().getResultCode());
        assertTrue(game.isFinishing());
    }

    @Test
    public void anExpiredCachedTokenIsDroppedAndTheAppAuthorizedAgain() throws Exception {
        PaySdkSetting.getSetting(game).putString("1001", "token-from-an-old-session");
        int mark = StandInServer.REQUESTS.size();

        CyberPaySDK.init(game, "1001", "appkey", false, results);

        assertEquals(0, results.next().getResultCode());
        awaitRequest("/cbmp/AppSessionMgr/V1/sessionHb");
        assertEquals(Arrays.asList("appCheckup", "getAccessToken", "appCheckup", "sessionHb"),
                requestsSince(mark, "/cbmp/AppSessionMgr/V1/"));
        assertNotEquals("token-from-an-old-session", PaySdkSetting.getSetting(game).getString("1001", ""));
    }

    private void initialized() throws Exception {
        CyberPaySDK.init(game, "1001", "appkey", false, results);
        assertEquals(0, results.next().getResultCode());
    }

    /** The order map as the game's pay model fills it. */
    static Map<String, String> order(String appOrderNo) {
        Map<String, String> order = new HashMap<>();
        order.put("notifyUrl", "http://game.example/notify");
        order.put("appOrderNo", appOrderNo);
        order.put("productCode", "gold100");
        order.put("amount", "1");
        order.put("privateParam", "p");
        order.put("money", "600");
        order.put("note", "100 gold");
        return order;
    }

    /** Waits (at most 5 s) until the last request is to path. */
    static void awaitRequest(String path) throws InterruptedException {
        for (int i = 0; i < 100 && !StandInServer.REQUESTS.get(StandInServer.REQUESTS.size() - 1).path.equals(path); i++) {
            Thread.sleep(50);
        }
    }

    /** The last path part of each request since mark whose path starts with prefix. */
    static List<String> requestsSince(int mark, String prefix) {
        List<String> names = new ArrayList<>();
        for (StandInServer.Request request : StandInServer.REQUESTS.subList(mark, StandInServer.REQUESTS.size())) {
            if (request.path.startsWith(prefix)) {
                names.add(request.path.substring(prefix.length()));
            }
        }
        return names;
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
