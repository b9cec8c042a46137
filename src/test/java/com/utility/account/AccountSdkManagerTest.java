package com.utility.account;

import static com.utility.AccountTestStart.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.iservice.AccountDefine;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.utility.AccountTestStart;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AccountSdkManagerTest {

    @Test
    public void initBindsTheAccountServiceAndDestoryStopsHearingIt() {
        Application app = AccountTestStart.start();
        HeliosAccountManager manager = HeliosAccountManager.getInstance(app);
        assertTrue(manager.isStart());
        assertTrue(ImageLoader.getInstance().isInited());

        final List<String> heard = new ArrayList<String>();
        manager.setScanQRCodeCallback(new AccountDefine.ScanQRCodeCallback() {
            @Override
            public void onQRCode(String url, String wxUrl) {
                heard.add(url);
            }

            @Override
            public void onAccount(int result, AccountDefine.AccountInfo account) {
            }
        });
        Intent qrCode = new Intent("com.alnofen.middleware.account.qrcallback").putExtra("qrcode", "u");
        app.sendBroadcast(qrCode);
        idle(100);
        AccountSdkManager.destory(app);
        app.sendBroadcast(qrCode);
        idle(100);
        assertEquals("[u]", heard.toString());
    }
}
