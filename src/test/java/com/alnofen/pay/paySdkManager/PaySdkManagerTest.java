package com.alnofen.pay.paySdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnofen.MiddlewareTestStart;
import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.data.GoodsInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.UserInfo;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.utils.PayDefine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.StandInApps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class PaySdkManagerTest {
    private static final String ACCOUNT = "{\"accountid\":\"u1\",\"nickname\":\"Ann\"}";

    private Application app;
    private Activity activity;
    private final List<String> states = new ArrayList<String>();
    private final PayStateCallback callback = new PayStateCallback() {
        @Override
        public void onPayNormalState(int state) {
            states.add("normal " + state);
        }

        @Override
        public void onPayExceptionState(int state) {
            states.add("exception " + state);
        }

        @Override
        public void onPayAccountState(UserInfo user) {
            states.add("account " + user.userName);
        }

        @Override
        public void onPayResult(PayResult result) {
            states.add("result " + (result == null ? null : result.info.order_status));
        }
    };

    @Before
    public void setUp() {
        app = MiddlewareTestStart.start();
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        PaySdkManager.initBasicData(app, "app-1");
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private PaymentLayout payFor(String goodsName, String price) {
        PaymentLayout layout = (PaymentLayout) PaySdkManager.initPayLayout(activity);
        activity.setContentView(layout);
        GoodsInfo goods = new GoodsInfo();
        goods.orderNo = "order-1";
        goods.goodsName = goodsName;
        goods.goodsNo = "g1";
        goods.price = price;
        PaySdkManager.setPayOrderData(goods, callback);
        idle();
        return layout;
    }

    /**
     * The pay list swallows a press that comes less than 100 ms of wall-clock time after its last one
     * (MOmnipotentListView), and idling the looper moves only Robolectric's clock: so each press waits
     * that long for real, as a player's would.
     */
    private static void press(PaymentLayout layout, int keyCode) {
        try {
            Thread.sleep(120);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    /** A signed-in player's pay page after choosing the first method: the QR page of order-1. */
    private PaymentLayout signedInQrPage() {
        StandInApps.middlewareAccount.phoneScanned(ACCOUNT);
        PaymentLayout layout = payFor("Gems", "1000");
        press(layout, KeyEvent.KEYCODE_DPAD_CENTER);
        return layout;
    }

    private static Dialog shownDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    /** The title of the pay dialog on screen, null for none. */
    private static String shownDialogTitle() {
        Dialog dialog = shownDialog();
        if (dialog == null) {
            return null;
        }
        View content = dialog.getWindow().getDecorView();
        for (String kind : new String[]{"one", "install", "quit", "dete", "three"}) {
            TextView title = content.findViewWithTag("dialog_" + kind + "_title");
            if (title != null) {
                return title.getText().toString();
            }
        }
        return "?";
    }

    private static void pressOnDialog(int keyCode) {
        shownDialog().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    @Test
    public void initBasicDataBindsTheMiddlewareServices() {
        assertNotNull(HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager());
        assertTrue(HeliosAccountManager.getInstance(app).isStart());
        assertEquals("app-1", PaySdkManager.mGoodsPayData.companyId);
    }

    @Test
    public void payingBeforeThePayLayoutIsBuiltReportsMinus302() {
        PaySdkManager.payOrder(PaySdkManager.mGoodsPayData, callback);
        assertEquals(List.of("exception -302"), states);
    }

    @Test
    public void aSignedInPlayerChoosesAMethodAndGetsAnUnpaidQrOrder() {
        StandInApps.middlewareAccount.phoneScanned(ACCOUNT);
        PaymentLayout layout = payFor("Gems", "1000");
        assertEquals(layout.mPaymentMethodView, layout.getChildAt(0));

        press(layout, KeyEvent.KEYCODE_DPAD_CENTER);

        assertEquals(List.of("normal 102", "normal 111", "normal 103"), states);
        String[] order = StandInApps.middlewarePay.orders.get(0);
        assertEquals("upay_alipay order-1 1000 Gems", order[0] + " " + order[3] + " " + order[4] + " " + order[5]);
        assertEquals(layout.mPayQrcodeView, layout.getChildAt(0));
        assertEquals("WAIT_BUYER_PAY", StandInApps.middlewarePay.statusOf("order-1"));
        assertTrue(StandInApps.middlewarePay.isPolling("order-1"));

        press(layout, KeyEvent.KEYCODE_BACK);
        assertEquals("normal 106", states.get(states.size() - 1));
        assertTrue(!StandInApps.middlewarePay.isPolling("order-1"));
    }

    @Test
    public void aPlayerNotSignedInGetsTheAccountDialogAndPaysOnceSignedIn() {
        PaymentLayout layout = payFor("Gems", "1000");
        assertEquals(layout.mAccountDialog, layout.getChildAt(0));

        StandInApps.middlewareAccount.phoneScanned(ACCOUNT);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(List.of("account Ann", "normal 102"), states);
        assertEquals(layout.mPaymentMethodView, layout.getChildAt(0));
    }

    @Test
    public void theServiceErrorCodesOpenTheirDialogs() {
        StandInApps.middlewareAccount.phoneScanned(ACCOUNT);
        StandInApps.middlewarePay.failWith(512);
        payFor("Gems", "1000");
        assertEquals(PayDefine.PaySdkString.payment_exception_pay_timeout, shownDialogTitle());
        StandInApps.middlewarePay.failWith(-200);
        payFor("Gems", "1000");
        assertEquals(PayDefine.PaySdkString.payment_exception_get_data_fail, shownDialogTitle());
        StandInApps.middlewarePay.failWith(500);
        payFor("Gems", "1000");
        assertEquals(PayDefine.PaySdkString.payment_exception_system_fail, shownDialogTitle());
        assertTrue(states.contains("exception 512") && states.contains("exception -200") && states.contains("exception 500"));
    }

    @Test
    public void aFailedPaymentOffersRetryChangeAndCancel() {
        PaymentLayout layout = signedInQrPage();

        StandInApps.middlewarePay.setOrderStatus("order-1", "PAY_FAILED");
        idle();
        assertEquals(PayDefine.PaySdkString.text_payment_result_hint_failure, shownDialogTitle());
        assertTrue(states.contains("exception 404"));

        pressOnDialog(KeyEvent.KEYCODE_DPAD_UP);
        pressOnDialog(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(null, shownDialogTitle());
        assertEquals(layout.mPaymentMethodView, layout.getChildAt(0));
    }

    @Test
    public void theNetworkDialogCancelsThePaymentOrRetriesIt() {
        StandInApps.middlewareAccount.phoneScanned(ACCOUNT);
        StandInApps.middlewarePay.failWith(-200);
        PaymentLayout layout = payFor("Gems", "1000");

        StandInApps.middlewarePay.failWith(0);
        pressOnDialog(KeyEvent.KEYCODE_DPAD_UP);
        pressOnDialog(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals(layout.mPaymentMethodView, layout.getChildAt(0));

        StandInApps.middlewarePay.failWith(-200);
        payFor("Gems", "1000");
        pressOnDialog(KeyEvent.KEYCODE_DPAD_CENTER);
        assertEquals("normal 106", states.get(states.size() - 1));
        assertEquals(null, shownDialogTitle());
    }

    @Test
    public void aPaidOrderReportsItsResultAndItsMethodIsRememberedForTheNextPayment() {
        PaymentLayout layout = signedInQrPage();

        StandInApps.middlewarePay.setOrderStatus("order-1", "PAY_SUCCESS");
        idle();
        assertEquals(List.of("normal 104", "result PAY_SUCCESS"), states.subList(3, 5));
        String lastLog = StandInApps.middlewareBI.logs.get(StandInApps.middlewareBI.logs.size() - 1);
        assertTrue(lastLog, lastLog.contains("\"payWay\":\"zhifubao\""));

        states.clear();
        layout = payFor("More gems", "500");
        assertEquals(List.of("normal 111", "normal 102", "normal 103"), states);
        assertEquals(layout.mPayQrcodeView, layout.getChildAt(0));
    }

    @Test
    public void backOnThePayFailedDialogCancelsThePayment() {
        PaymentLayout layout = signedInQrPage();
        StandInApps.middlewarePay.setOrderStatus("order-1", "PAY_FAILED");
        idle();

        pressOnDialog(KeyEvent.KEYCODE_BACK);

        assertEquals(null, shownDialogTitle());
        assertEquals("normal 106", states.get(states.size() - 1));
    }

    @Test
    public void menuOnTheQrPageGoesBackToTheMethodsOnlyWhenThereIsAChoice() {
        PaymentLayout layout = signedInQrPage();

        layout.mPayQrcodeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        assertEquals(layout.mPaymentMethodView, layout.getChildAt(0));
        assertTrue(!StandInApps.middlewarePay.isPolling("order-1"));

        PaySdkManager.mEditor.putInt("menthodsize", 1).commit();
        press(layout, KeyEvent.KEYCODE_DPAD_CENTER);
        layout.mPayQrcodeView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
        idle();
        assertEquals(layout.mPayQrcodeView, layout.getChildAt(0));
    }
}
