package com.alnofen.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import com.alnofen.MiddlewareTestStart;
import com.alnofen.pay.payment.PaymentLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.StandInApps;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1920dp-h1080dp-mdpi")
public class HeliosPayDemoActivityTest {

    @Test
    public void theDemoShowsItsOrderPageAndItsButtonOpensThePayPage() {
        MiddlewareTestStart.start();
        StandInApps.middlewareAccount.phoneScanned("{\"accountid\":\"u1\",\"nickname\":\"Ann\"}");
        HeliosPayDemoActivity demo = Robolectric.buildActivity(HeliosPayDemoActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        ViewGroup content = demo.findViewById(android.R.id.content);
        View page = content.getChildAt(0);
        assertEquals("basic_12", ((EditText) page.findViewWithTag("orderid")).getText().toString());

        ((Button) page.findViewWithTag("paybutton")).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));

        PaymentLayout payPage = (PaymentLayout) content.getChildAt(0);
        assertEquals(payPage.mPaymentMethodView, payPage.getChildAt(0));
        assertTrue(StandInApps.middlewarePay.orders.isEmpty());
    }

    @Test
    public void backOnTheOrderPageClosesTheDemo() {
        MiddlewareTestStart.start();
        HeliosPayDemoActivity demo = Robolectric.buildActivity(HeliosPayDemoActivity.class).setup().get();
        demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        demo.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(demo.isFinishing());
    }
}
