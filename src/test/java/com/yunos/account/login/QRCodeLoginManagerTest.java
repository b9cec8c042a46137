package com.yunos.account.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class QRCodeLoginManagerTest {

    @Test
    public void showsTheSignInCodeThenPollsUntilCleared() throws Exception {
        final List<String> heard = new ArrayList<String>();
        QRCodeLoginCallback callback = new QRCodeLoginCallback() {
            @Override
            public void onQRCodeLoginResult(int status, String info) {
                heard.add(status + " " + info);
            }
        };
        QRCodeLoginManager manager = new QRCodeLoginManager(RuntimeEnvironment.getApplication());
        ImageView image = new ImageView(RuntimeEnvironment.getApplication());
        manager.qrCodeLoginHandle(image, callback);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(270, ((BitmapDrawable) image.getDrawable()).getBitmap().getWidth());
        assertTrue(heard.get(0).startsWith("10006 tyid://qrlogin?"));

        // the first poll comes 2 s after the code, on the timer's thread; nobody scans it
        Thread.sleep(2500);
        shadowOf(Looper.getMainLooper()).idle();
        manager.clearQrCodeLoginManager();
        assertEquals("10000 " + QRCodeLoginStatus.getMessage(10000), heard.get(1));
        assertEquals(2, heard.size());
    }
}
