package com.alnofen.middleware.base.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.alnofen.MiddlewareTestStart;
import com.alnofen.middleware.iservice.AccountDefine;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.StandInApps;

@RunWith(RobolectricTestRunner.class)
public class HeliosAccountManagerTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void signInByQrCodeThenLogoutAndLoginAgainThroughTheAccountService() {
        Application app = MiddlewareTestStart.start();
        HeliosAccountManager manager = HeliosAccountManager.getInstance(app);
        manager.init();
        idle();
        assertTrue(manager.isStart());
        assertEquals("", manager.getLoginAccount().accountid);

        final List<String> heard = new ArrayList<String>();
        manager.startScanQRCode("tv", "code-1", null, 300, new AccountDefine.ScanQRCodeCallback() {
            @Override
            public void onQRCode(String url, String wxUrl) {
                heard.add("qr " + url);
            }

            @Override
            public void onAccount(int result, AccountDefine.AccountInfo account) {
                heard.add(result + " " + account.nickname);
            }
        });
        idle();
        StandInApps.middlewareAccount.phoneScanned("{\"accountid\":\"u1\",\"nickname\":\"Ann\"}");
        idle();
        assertEquals(List.of("qr http://account.middleware.example/qr?type=tv&code=code-1&timeout=300", "200 Ann"), heard);
        assertEquals("Ann", manager.getLoginAccount().nickname);
        assertEquals(1, manager.getAllAccountInfos().size());

        manager.logout();
        idle();
        assertEquals("", manager.getLoginAccount().nickname);

        AccountDefine.AccountInfo ann = new AccountDefine.AccountInfo();
        ann.accountid = "u1";
        manager.login(ann, new AccountDefine.LoginCallback() {
            @Override
            public void callback(int result) {
                heard.add("login " + result);
            }
        });
        idle();
        assertEquals("login 200", heard.get(2));
        assertEquals("Ann", manager.getLoginAccount().nickname);
    }

    @Test
    public void aServiceNoticeWithoutExtrasIsReadAsEmpty() {
        Application app = MiddlewareTestStart.start();
        HeliosAccountManager manager = HeliosAccountManager.getInstance(app);
        manager.init();
        idle();
        for (String notice : new String[] {"logincallback", "scanqrcodecallback", "loginstatecallback", "qrcallback"}) {
            app.sendBroadcast(new Intent("com.alnofen.middleware.account." + notice));
            idle();
        }
        assertTrue(manager.isStart());
    }

    @Test
    public void destoryReleasesTheAccountService() {
        Application app = MiddlewareTestStart.start();
        HeliosAccountManager manager = HeliosAccountManager.getInstance(app);
        manager.init();
        idle();
        assertTrue(manager.isStart());

        manager.destory();
        idle();
        assertFalse(manager.isStart());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(manager.serviceConnection));
    }
}
