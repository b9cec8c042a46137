package com.utility.account.sdk;

import static com.utility.AccountTestStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.utility.AccountTestStart;
import com.utility.account.AccountSuccessListener;
import com.utility.ui.commonCtrl.AssetImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.StandInApps;
import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class AccountDialogTest {
    private static final String ANN = "{\"accountid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}";
    private final List<String> successes = new ArrayList<String>();
    private Application app;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void start() {
        app = AccountTestStart.start();
    }

    private AccountDialog show() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        AccountDialog dialog = new AccountDialog(host);
        dialog.setAccountSuccessListener(new AccountSuccessListener() {
            @Override
            public void Success(String accountId, String nickname, String avatar) {
                successes.add(accountId + " " + nickname);
            }
        });
        host.setContentView(dialog);
        idle(300);
        return dialog;
    }

    private static void press(View view, int key) {
        view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, key));
        idle(600);
    }

    private static View qrSignIn(AccountDialog dialog) {
        return dialog.findViewWithTag("view_account_select_view_login");
    }

    @Test
    public void withNoAccountTheDialogOpensTheQrSignInWithTheAppCodeDrawn() {
        AccountDialog dialog = show();
        assertTrue(qrSignIn(dialog).isShown());
        View appCode = qrSignIn(dialog).findViewWithTag("view_qrcodelogin_view_whaleyqrcode");
        assertNotNull(((ImageView) appCode.findViewWithTag("view_account_qrcode_img_qrcode")).getDrawable());
        assertEquals(View.VISIBLE, appCode.findViewWithTag("view_account_qrcode_layout_showqrcode").getVisibility());
        assertEquals(0, dialog.setAccountListAllData());
    }

    @Test
    public void rightShowsTheWeChatCodeLoadedAsAnImageAndLeftGoesBack() throws Exception {
        AccountDialog dialog = show();
        View weChatCode = qrSignIn(dialog).findViewWithTag("view_qrcodelogin_view_weichartqrcode");
        View weChatShown = weChatCode.findViewWithTag("view_account_qrcode_layout_showqrcode");
        // the image loader fetches it on its own threads
        for (int wait = 0; wait < 50 && weChatShown.getVisibility() != View.VISIBLE; wait++) {
            Thread.sleep(100);
            idle(100);
        }
        assertNotNull(((ImageView) weChatCode.findViewWithTag("view_account_qrcode_img_qrcode")).getDrawable());

        TextView title = (TextView) qrSignIn(dialog).findViewWithTag("view_qrcodelogin_text_title");
        press(dialog, KeyEvent.KEYCODE_DPAD_RIGHT);
        assertTrue(title.getText().toString().startsWith("微信"));
        assertTrue(weChatShown.isShown());
        assertEquals(View.INVISIBLE, qrSignIn(dialog).findViewWithTag("view_qrcodelogin_view_whaleyqrcode").getVisibility());
        press(dialog, KeyEvent.KEYCODE_DPAD_LEFT);
        assertTrue(title.getText().toString().startsWith("手机"));
    }

    @Test
    public void aPhoneScanSignsInAndTheHostHearsTheAccountAfterThreeSeconds() {
        show();
        StandInApps.middlewareAccount.phoneScanned(ANN);
        idle(2000);
        assertTrue(successes.isEmpty());
        idle(1500);
        assertEquals("[u1 Ann]", successes.toString());
    }

    @Test
    public void anExpiredQrCodeSignsNobodyIn() {
        show();
        app.sendBroadcast(new Intent("com.alnofen.middleware.account.scanqrcodecallback").putExtra("scanresult", 4));
        idle(4000);
        assertTrue(successes.isEmpty());
    }

    @Test
    public void choosingASavedAccountLogsItInAndReportsIt() {
        StandInApps.middlewareAccount.phoneScanned(ANN);
        StandInApps.middlewareAccount.logout();
        AccountDialog dialog = show();
        assertFalse(qrSignIn(dialog).isShown());
        assertEquals(1, dialog.setAccountListAllData());
        press(dialog, KeyEvent.KEYCODE_ENTER);
        idle(3500);
        assertEquals("[u1 Ann]", successes.toString());
    }

    @Test
    public void anAccountSignedInAlreadyIsReportedWithoutTheList() {
        StandInApps.middlewareAccount.phoneScanned(ANN);
        AccountDialog dialog = show();
        assertNull(dialog.selectView);
        idle(3500);
        assertEquals("[u1 Ann]", successes.toString());
    }

    @Test
    public void backFromTheQrSignInGoesToTheListOrWithNoAccountClosesIt() {
        AccountDialog dialog = show();
        press(dialog, KeyEvent.KEYCODE_BACK);
        assertFalse(qrSignIn(dialog).isShown());
        idle(3500);
        assertTrue(successes.isEmpty());

        StandInApps.middlewareAccount.phoneScanned(ANN);
        StandInApps.middlewareAccount.logout();
        AccountDialog withAccount = show();
        press(withAccount, KeyEvent.KEYCODE_DPAD_LEFT);
        press(withAccount, KeyEvent.KEYCODE_ENTER);
        assertTrue(qrSignIn(withAccount).isShown());
        press(withAccount, KeyEvent.KEYCODE_BACK);
        assertFalse(qrSignIn(withAccount).isShown());
        assertTrue(withAccount.findViewWithTag("view_account_view_select").isShown());
    }

    @Test
    public void aDialogClosedBeforeTheThreeSecondsReportsNothing() {
        StandInApps.middlewareAccount.phoneScanned(ANN);
        AccountDialog dialog = show();
        ((ViewGroup) dialog.getParent()).removeView(dialog);
        idle(3500);
        assertTrue(successes.isEmpty());
    }

    @Test
    public void backFromTheQrSignInWithNoAccountStopsTheSignIn() {
        AccountDialog dialog = show();
        press(dialog, KeyEvent.KEYCODE_BACK);
        StandInApps.middlewareAccount.phoneScanned(ANN);
        idle(3500);
        assertTrue(successes.isEmpty());
    }

    @Test
    public void aBackgroundImageWithoutNinePatchDataIsDrawnPlain() {
        View view = new View(app);
        AssetImageLoader.getInstance().setViewBg_Point9Icon(app, view, "drawableaccount/common_icon_back.png");
        assertTrue(view.getBackground() instanceof BitmapDrawable);
    }
}
