package com.torroro.tssdk.sdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;
import android.view.ViewGroup;

import com.utility.account.AccountSdkManager;
import com.utility.account.sdk.AccountDialog;

import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.StandInApps;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AccountActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void backWithoutSigningInGoesOnAsAGuest() {
        StandInApps.register(RuntimeEnvironment.getApplication());
        // the game sets the account SDK up before it opens the sign-in page
        AccountSdkManager.initAccountData(RuntimeEnvironment.getApplication());
        AccountActivity activity = Robolectric.buildActivity(AccountActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue("the sign-in page is shown", content.getChildAt(0) instanceof AccountDialog);
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
        assertEquals("您未登录，默认是游客方式！", ShadowToast.getTextOfLatestToast());
    }
}
