package com.torroro.tssdk.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import ssp.api.ad.port.AdJobs;
import standin.StandInServer;
import standin.StandIns;

/** The SDK update check: the SDK's update parameters to the update server, then a download checked by its signature. */
@RunWith(RobolectricTestRunner.class)
public class UpdateSDKThreadTest {
    private static final String HOST = "upgrade.sdk-vendor.example";
    private UpdateSDKThread thread;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Before
    public void noRequestsYet() {
        StandInServer.REQUESTS.clear();
    }

    @After
    public void stop() throws Exception {
        if (thread != null) {
            thread.interrupt();
        }
        StandIns.startAll();
    }

    @Test
    public void theSdkAsksForAnUpdateWithItsSignedParameters() throws Exception {
        check();
        AdJobs.waitFor("the update request", () -> !StandInServer.REQUESTS.isEmpty());
        JsonObject asked = JsonParser.parseString(StandInServer.REQUESTS.get(0).bodyText()).getAsJsonObject();
        assertEquals(770, asked.get("host_version_code").getAsInt());
        assertEquals(32, asked.get("sign").getAsString().length());
        assertNothingFetched();
    }

    @Test
    public void aDownloadedUpdateIsRefusedWithoutAValidSignature() throws Exception {
        offer("TSSDK_2.zip");
        StandInServer.route(HOST, "/files/", request -> sdkZip());
        Object sdkInUse = TSSdkManager.getInstance().getGameCenter();
        check();
        AdJobs.waitFor("the download", () -> StandInServer.REQUESTS.stream().anyMatch(r -> r.path.equals("/files/TSSDK_2.zip")));
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "TSSDK_2.zip");
        AdJobs.waitFor("the refused download to be deleted", () -> !downloaded.exists());
        assertFalse(new File(RuntimeEnvironment.getApplication().getFilesDir(), "TSSDKemp").exists());
        assertSame("the SDK in use stays", sdkInUse, TSSdkManager.getInstance().getGameCenter());
    }

    @Test
    public void anUpdateFileOutsideTheFilesFolderIsNotFetched() throws Exception {
        offer("../TSSDK_2.zip");
        check();
        AdJobs.waitFor("the update request", () -> !StandInServer.REQUESTS.isEmpty());
        assertNothingFetched();
    }

    private static void assertNothingFetched() throws InterruptedException {
        Thread.sleep(300);
        assertTrue(StandInServer.REQUESTS.stream().allMatch(r -> r.path.equals("/1.0/index.php")));
    }

    private void check() {
        thread = new UpdateSDKThread();
        thread.start();
    }

    private static void offer(String fileName) {
        StandInServer.text(HOST, "/1.0/index.php", "{\"code\":200,\"msg\":\"update\",\"cost\":0,\"data\":{\"file_name\":\""
                + fileName + "\",\"file_url\":\"http://" + HOST + "/files/TSSDK_2.zip\",\"md5\":\"\",\"sign\":\"00ff\","
                + "\"update_info\":\"2.0.1\"}}");
    }

    private static byte[] sdkZip() throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("TSSDK.jar"));
            zip.write("a newer SDK".getBytes());
        }
        return bytes.toByteArray();
    }
}
