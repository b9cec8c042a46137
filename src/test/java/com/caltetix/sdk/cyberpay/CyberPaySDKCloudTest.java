package com.caltetix.sdk.cyberpay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.Sdk.Thread.ThreadConfirmOrder;
import com.caltetix.sdk.cyberpay.AsyncTask.MyHandler;
import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.cloud.androidserviceauto.AndroidSdkProvider;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import standin.CyberPayServers;
import standin.StandInApps;
import standin.StandInServer;
import standin.StandIns;

/**
 * The cyber pay SDK on the operator's cloud devices: the provider names the app service (3.0), or only
 * the 2.0 pay API.
 */
@RunWith(RobolectricTestRunner.class)
public class CyberPaySDKCloudTest {

    private Activity game;
    private final CyberPaySDKTest.Results results = new CyberPaySDKTest.Results();

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void setUp() {
        ShadowBuild.setModel("STV Virtual Device");
        StandInApps.register(RuntimeEnvironment.getApplication());
        game = Robolectric.buildActivity(com.vcgame.niupixuan.MainActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        CyberPaySDK.deinit();
        AndroidSdkProvider.serves30 = false;
        CyberPayServers.userID = "cyber-user-1";
    }

    @Test
    public void initOnA30DeviceTakesItsStartParametersFromTheAppService() throws Exception {
        AndroidSdkProvider.serves30 = true;
        int mark = StandInServer.REQUESTS.size();

        CyberPaySDK.init(game, "1001", "appkey", false, results);

        assertEquals(0, results.next().getResultCode());
        assertEquals(3, CyberManager.EnableSdkVersion);
        assertEquals(Arrays.asList("getStartParam", "appAuthorize"),
                CyberPaySDKTest.requestsSince(mark, "/cyberapp/CyberAppService/"));
        assertTrue(CyberPaySDKTest.requestsSince(mark, "/cbmp/AppSessionMgr/V1/").contains("appCheckup"));
    }

    @Test
    public void orderProductOnA20DeviceWaitsUntilTheOrderIsPlaced() throws Exception {
        initialized20();

        CyberPaySDK.orderProduct(CyberPaySDKTest.order("app-order-2"), "cpkey");

        OrderProductResult order = (OrderProductResult) results.next();
        assertEquals(0, order.getResultCode());
        assertEquals("cbapp-order-2", order.getOrderNo());
        assertEquals("app-order-2", order.getAppOrderNo());
    }

    @Test
    public void payOrderOnA20DeviceReportsTheUnpaidOrderToTheGame() throws Exception {
        initialized20();

        CyberPaySDK.payOrder("cbapp-order-2", "cpkey");

        PayResult pay = (PayResult) results.next();
        assertEquals(9, pay.getResultCode());
    }

    @Test
    public void startParametersWithoutAUserFailTheInitOnA30Device() throws Exception {
        AndroidSdkProvider.serves30 = true;
        CyberPayServers.userID = "";

        CyberPaySDK.init(game, "1001", "appkey", false, results);

        assertEquals(ErrorCode.GetCloudStartParamCbmpUrlNull, results.next().getResultCode());
    }

    @Test
    public void balanceOrderIsRefusedOnA20Device() throws Exception {
        initialized20();

        CyberPaySDK.balanceOrder("cbapp-order-2", "cpkey");

        BalanceResult balance = (BalanceResult) results.next();
        assertEquals(ErrorCode.UnPayOrderBaseError + 4, balance.getResultCode());
    }

    @Test
    public void aPaymentCheckStoppedByDeinitStillReportsToTheGame() throws Exception {
        initialized20();
        ThreadConfirmOrder confirm = new ThreadConfirmOrder(new MyHandler(results), "cbapp-order-3", 0, "");
        ThreadConfirmOrder.StopThread = true;

        confirm.run();

        assertEquals(ErrorCode.PayOrderBaseError + 4, results.next().getResultCode());
    }

    private void initialized20() throws Exception {
        CyberPaySDK.init(game, "1001", "appkey", false, results);
        assertEquals(0, results.next().getResultCode());
        assertEquals(2, CyberManager.EnableSdkVersion);
    }
}
