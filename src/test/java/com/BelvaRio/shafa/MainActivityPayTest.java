package com.BelvaRio.shafa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.KeyEvent;
import android.webkit.WebView;

import com.alnofen.MiddlewareTestStart;
import com.selnolix.tvpay.pay.JsInterface;
import com.selnolix.tvpay.pay.PayActivity;
import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.sdk.utils.MapBuilder;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInApps;
import standin.StandIns;

/**
 * Each pay channel as the game runs it: the start with --pay N, MainActivity's method, what the player sees.
 * ChiqPay (13), which no MainActivity method calls, is PayDialogTest's.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityPayTest {
    private static final String PAY_LOSE = "  UnitySendMessage top (1).PayLose()";
    private static final String PAID = "  UnitySendMessage top (1).TianJiaYuanBao()";

    private final ProgramStart.Player player = new ProgramStart.Player();
    private MainActivity main;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    /** Drops the loaded SDK, as a new process has none: the next test's app loads it into its own files. */
    @After
    public void dropTheLoadedSdk() throws Exception {
        Field loaded = TSSdkManager.class.getDeclaredField("tsSdkManager");
        loaded.setAccessible(true);
        loaded.set(null, null);
    }

    /** The start with --pay payId, then the game's calls ("method arg arg"), as ProgramStart runs them. */
    private List<String> play(int payId, String... calls) throws Exception {
        Application app = MiddlewareTestStart.start();
        TSSdkManager.getInstance().testInit(payId, app);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        for (String call : calls) {
            String[] words = call.split(" ");
            ProgramStart.invoke(main, words[0], Arrays.copyOfRange(words, 1, words.length));
            player.show(main);
        }
        return player.seen();
    }

    @Test
    public void daMaiOpensTheCashPayAppAndItsUnpaidResultReachesThePlayer() throws Exception {
        List<String> seen = play(1, "testDamai 0.01 元宝");
        assertTrue(seen.contains("  activity started: com.dravazo.pay.cashpay (request 6)"));
        assertTrue(seen.contains("  toast: 大麦支付失败"));
        assertTrue(seen.contains(PAY_LOSE));
    }

    @Test
    public void aDaMaiPaymentLeftWithoutAResultFails() throws Exception {
        play(1);
        main.testDamai("0.01", "元宝");
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_CANCELED, null);
        player.show(main);
        assertTrue(player.seen().contains(PAY_LOSE));
    }

    @Test
    public void shaFaAndChanghongOrdersAreCreatedAndLeftUnpaid() throws Exception {
        List<String> seen = play(2, "ShafaPay 0.01 元宝 1 info", "ChanghongPay 0.01 元宝 1 info");
        assertEquals(2, seen.stream().filter(PAY_LOSE::equals).count());
    }

    @Test
    public void aSelnolixPaymentThatThePayPageReportsPaidIsPaid() throws Exception {
        play(3);
        main.testSelnolix("0.01", "元宝", 1);
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        PayActivity page = Robolectric.buildActivity(PayActivity.class, started.intent).setup().get();
        // the pay page's script reports the payment (the stand-in page never does)
        WebView pageView = (WebView) page.payContainer.getChildAt(0);
        ((JsInterface) shadowOf(pageView).getJavascriptInterface("pay")).close("{\"ret\":{\"ret_code\":\"0\",\"ret_msg\":\"ok\"}}");
        shadowOf(main).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
        player.show(main);
        assertTrue(player.seen().contains("  toast: 康佳支付成功"));
        assertTrue(player.seen().contains(PAID));
    }

    @Test
    public void aWiJingOrderPaidOnItsQrCodeIsPaid() throws Exception {
        play(4);
        StandInApps.middlewareAccount.phoneScanned("{\"accountid\":\"u1\",\"nickname\":\"Ann\"}");
        main.testWhaley();
        player.show(main);
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        player.show(main);
        String orderNo = StandInApps.middlewarePay.orders.get(0)[3];
        assertTrue(orderNo.startsWith("WJabcd123456789"));
        StandInApps.middlewarePay.setOrderStatus(orderNo, "PAY_SUCCESS");
        player.show(main);
        assertTrue(player.seen().contains("  toast: 支付成功"));
        assertTrue(player.seen().contains(PAID));
    }

    @Test
    public void aWiJingOrderIsForThePriceInCents() throws Exception {
        play(4);
        StandInApps.middlewareAccount.phoneScanned("{\"accountid\":\"u1\",\"nickname\":\"Ann\"}");
        main.WhaleyPay("0.29", "001", "元宝");
        player.show(main);
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        player.show(main);
        assertEquals("29", StandInApps.middlewarePay.orders.get(0)[4]);
    }

    @Test
    public void aWiJingPaymentThatThePayServiceRefusesFails() throws Exception {
        play(4);
        StandInApps.middlewareAccount.phoneScanned("{\"accountid\":\"u1\",\"nickname\":\"Ann\"}");
        StandInApps.middlewarePay.failWith(500);
        main.testWhaley();
        player.show(main);
        ShadowDialog.getLatestDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_CENTER));
        player.show(main);
        assertTrue(player.seen().contains(PAY_LOSE));
    }

    @Test
    public void hisenseWithoutItsPayAppOpensTheMarket() throws Exception {
        List<String> seen = play(5, "testHisense");
        assertTrue(seen.contains("  activity started: android.intent.action.VIEW "
                + "himarket://details?id=com.hisense.hitv.payment (request -1)"));
    }

    @Test
    public void aHisensePaymentThatItsPayAppReportsPaidIsPaid() throws Exception {
        play(5);
        PackageInfo payApp = new PackageInfo();
        payApp.packageName = "com.hisense.hitv.payment";
        payApp.applicationInfo = new ApplicationInfo();
        shadowOf(main.getPackageManager()).installPackage(payApp);
        main.testHisense();
        ShadowActivity.IntentForResult started = shadowOf(main).getNextStartedActivityForResult();
        assertEquals("com.hisense.hitv.payment.QC 1", started.intent.getAction() + " " + started.requestCode);
        // the pay app reports the payment (no stand-in of it here)
        shadowOf(main).receiveResult(started.intent, Activity.RESULT_OK, new Intent().putExtra("payResult", "TRADE_SUCCESS"));
        player.show(main);
        assertTrue(player.seen().contains("  toast: 海信支付成功"));
    }

    @Test
    public void kuKaiPurchaseFails() throws Exception {
        assertTrue(play(6, "testKukai").contains(PAY_LOSE));
    }

    @Test
    public void mikuBillsMonthlyPaysAndChecksTheSubscriptionOneAfterAnother() throws Exception {
        List<String> seen = play(7, "testMiku", "testMikuMonthPay", "testMikuMonthAuth");
        assertEquals(3, seen.stream().filter(PAY_LOSE::equals).count());
    }

    @Test
    public void xiaomiPayNeedsASignedInPlayer() throws Exception {
        assertTrue(play(8, "testXiaoMiPay").contains(PAY_LOSE));
    }

    @Test
    public void huanWangPayPageAnswersUnpaid() throws Exception {
        List<String> seen = play(9, "testHuanWang");
        assertTrue(seen.contains("  result of HuanPayActivity: -1"));
        assertTrue(seen.contains("  toast: 欢网支付失败"));
    }

    @Test
    public void dangBeiPayPageAnswersUnpaid() throws Exception {
        List<String> seen = play(10, "testDangBei");
        assertTrue(seen.contains("  activity started: com.dangbei.dangbeipaysdknew.DangBeiPayActivity (request 0)"));
        assertEquals("  toast: 当贝支付失败", seen.get(seen.size() - 1));
    }

    @Test
    public void wangSuOrdersFail() throws Exception {
        List<String> seen = play(11, "WangsuPay 0.01 元宝 info 1", "testWangSu");
        assertEquals(2, seen.stream().filter(PAY_LOSE::equals).count());
    }

    @Test
    public void shiBoYunInitsOrdersAndPaysUnpaid() throws Exception {
        assertTrue(play(12, "testShiboyun").contains(PAY_LOSE));
    }

    @Test
    public void aMikuRepeatFlagGivenAsTextIsRefused() throws Exception {
        play(7);
        Map<String, Object> order = new MapBuilder().put("price", "0.01").put("goodsId", "g1").put("payamount", 1)
                .put("isRepeated", "true").build();
        try {
            TSSdkManager.getInstance().getPayHelper().pay(order, main, null);
            fail("isRepeated must be a boolean");
        } catch (IllegalArgumentException expected) {
            assertTrue(expected.getMessage().contains("isRepeated"));
        }
    }
}
