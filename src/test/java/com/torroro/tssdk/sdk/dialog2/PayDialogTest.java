package com.torroro.tssdk.sdk.dialog2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.BelvaRio.shafa.MainActivity;
import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.manager.api.ICallbackResult;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.SdkJobs;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.GameSdkServers;
import standin.StandInServer;
import ssp.api.ad.port.AdJobs;
import standin.StandIns;

/** The CHiQ QR pay dialog: nobody signed in, plain pay, a QR code for the order, then back unpaid. */
@RunWith(RobolectricTestRunner.class)
public class PayDialogTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    /** Pays for an order with nobody signed in; returns the QR pay dialog once it offers the sign-in choice. */
    private static PayDialog payUnsigned(String orderId, List<Integer> failures) throws Exception {
        MainActivity main = SdkJobs.startMain();
        TSSdkManager.getInstance().testInit(13, RuntimeEnvironment.getApplication());
        Map<String, Object> order = new HashMap<>();
        order.put("goodsname", "元宝");
        order.put("price", "0.01");
        order.put("orderid", orderId);
        TSSdkManager.getInstance().getPayHelper().pay(order, main, new ISDKCallback() {
            @Override
            public void onSuccess(ICallbackResult result) {
            }

            @Override
            public void onFailed(ICallbackResult result) {
                failures.add(result.getMsgCode());
            }
        });
        AdJobs.waitFor("the dialog", () -> ShadowDialog.getLatestDialog() instanceof PayDialog);
        PayDialog dialog = (PayDialog) ShadowDialog.getLatestDialog();
        View choice = dialog.findView("ll_login_choice");
        AdJobs.waitFor("the platform to answer: not signed in", () -> choice.getVisibility() == View.VISIBLE);
        return dialog;
    }

    @Test
    public void qrPayShowsTheOrdersCodeAndBackLeavesItUnpaid() throws Exception {
        List<Integer> failures = new ArrayList<>();
        PayDialog dialog = payUnsigned("order-13", failures);
        assertEquals("￥0.01", ((TextView) dialog.findView("tv_pricesdk")).getText().toString());

        GameSdkServers.SOCKET_LINES.clear();
        dialog.findView("tv_common_pay").performClick();
        ImageView qr = (ImageView) dialog.findView("iv_qrcodesdk");
        AdJobs.waitFor("the order's QR code", () -> qr.getDrawable() != null);
        AdJobs.waitFor("the status socket", () -> GameSdkServers.SOCKET_LINES.stream().anyMatch(line -> line.startsWith("{\"type\":\"L\"")));

        dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        AdJobs.waitFor("the dialog to close", () -> !dialog.isShowing());
        assertEquals(1, failures.size());
        assertEquals(201, (int) failures.get(0));
    }

    @Test
    public void backBeforeTheStatusSocketOpensStopsTheCodeRefresh() throws Exception {
        PayDialog dialog = payUnsigned("order-14", new ArrayList<>());

        String statusSocket = System.getProperty(GameSdkServers.QR_SOCKET);
        int closedPort;
        try (ServerSocket free = new ServerSocket(0)) {
            closedPort = free.getLocalPort();
        }
        System.setProperty(GameSdkServers.QR_SOCKET, "127.0.0.1:" + closedPort);
        try {
            dialog.findView("tv_common_pay").performClick();
            ImageView qr = (ImageView) dialog.findView("iv_qrcodesdk");
            AdJobs.waitFor("the order's QR code", () -> qr.getDrawable() != null);

            dialog.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            AdJobs.waitFor("the dialog to close", () -> !dialog.isShowing());
            assertFalse(dialog.handler.hasCallbacks(dialog.refreshRunnable));
        } finally {
            System.setProperty(GameSdkServers.QR_SOCKET, statusSocket);
        }
    }

    @Test
    public void anOrderLostOnTheNetworkIsToldToTheUser() throws Exception {
        PayDialog dialog = payUnsigned("order-15", new ArrayList<>());

        StandInServer.route("pay-api.example", "/pay_code_url.php", request -> {
            throw new IOException("the connection drops");
        });
        try {
            dialog.findView("tv_common_pay").performClick();
            AdJobs.waitFor("the failure to be told", () -> ShadowToast.shownToastCount() > 0);
        } finally {
            GameSdkServers.register();
        }
    }
}
