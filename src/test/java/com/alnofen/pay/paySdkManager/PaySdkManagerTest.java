package com.alnofen.pay.paySdkManager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.view.KeyEvent;

import com.alnofen.MiddlewareTestStart;
import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.data.GoodsInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.UserInfo;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.payment.PaymentLayout;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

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

    private static void press(PaymentLayout layout, int keyCode) {
        layout.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, keyCode));
        idle();
    }

    @Test
    public void initBasicDataBindsTheMiddlewareServices() {
        assertNotNull(HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager());
        assertTrue(HeliosAccountManager.getInstance(app).isStart());
        assertEquals("app-1", PaySdkManager.mGoodsPayData.companyId);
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
}
