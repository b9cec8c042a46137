package com.utility.account;

import static com.utility.AccountTestStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import com.alnofen.middleware.iservice.AccountDefine;
import com.alnofen.middleware.iservice.AccountServiceStandIn;
import com.utility.AccountTestStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AccountHelperTest {
    private static final String ANN = "{\"accountid\":\"u1\",\"nickname\":\"Ann\",\"avatar\":\"\"}";
    private final List<Integer> results = new ArrayList<Integer>();
    private AccountServiceStandIn service;

    /** An account service whose first login rejects the account's token (106), as after a password change. */
    @Before
    public void start() {
        final Application app = RuntimeEnvironment.getApplication();
        service = new AccountServiceStandIn(app) {
            private int logins;

            @Override
            public void login(String accountInfo) {
                if (logins++ == 0) {
                    app.sendBroadcast(new Intent("com.alnofen.middleware.account.logincallback")
                            .putExtra("loginresult", AccountDefine.LoginResult.ACCESS_TOKEN_INVALID));
                } else {
                    super.login(accountInfo);
                }
            }
        };
        AccountTestStart.start(service);
    }

    private void login() {
        service.phoneScanned(ANN);
        service.logout();
        idle(300);
        AccountHelper.getInstance(null).login(new AccountDefine.AccountInfo(ANN), new AccountDefine.LoginCallback() {
            @Override
            public void callback(int result) {
                results.add(result);
            }
        });
        idle(300);
    }

    @Test
    public void theLoginAccountIsBlankUntilSignedInThenTheAccount() {
        AccountHelper helper = AccountHelper.getInstance(RuntimeEnvironment.getApplication());
        assertEquals("", helper.getLoginAccountInfo().accountid);
        service.phoneScanned(ANN);
        assertEquals("Ann", helper.getLoginAccountInfo().nickname);
    }

    @Test
    public void aRejectedTokenAsksToLogInAgainAndAScanLogsTheAccountInAgain() {
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("", AccountHelper.getInstance(null).getLoginAccountInfo().accountid);
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        idle(300);
        View qrSignIn = dialog.getWindow().getDecorView().findViewWithTag("view_qrcodelogin_view_whaleyqrcode");
        assertTrue(qrSignIn.isShown());

        service.phoneScanned(ANN);
        idle(300);
        assertFalse(dialog.isShowing());
        // the relogin logs the rejected account out (201) first
        assertEquals("[201, 200]", results.toString());
    }

    @Test
    public void backOnTheLogInAgainDialogReportsAFailedLogin() {
        login();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        idle(300);
        assertFalse(dialog.isShowing());
        assertEquals("[201, 1]", results.toString());
    }
}
