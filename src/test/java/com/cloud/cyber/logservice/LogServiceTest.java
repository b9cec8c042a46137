package com.cloud.cyber.logservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.ContextWrapper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import standin.CyberPayServers;
import standin.StandInServer;
import standin.StandIns;

/** The SDK's log: logcat always; log files and their upload only in the operator's service app. */
@RunWith(RobolectricTestRunner.class)
public class LogServiceTest {

    private Context serviceApp;

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @After
    public void tearDown() {
        if (serviceApp != null) {
            LogService.init(serviceApp, null, null, 0);
            LogService.setLogWriteToFileEnable(serviceApp, false);
        }
    }

    @Test
    public void logCallsReachLogcatAndNoFileInTheGame() {
        Context game = RuntimeEnvironment.getApplication();
        LogService.setLogWriteToFileEnable(game, true);

        LogService.i("CyberTest", "info");
        LogService.d("CyberTest", "debug");
        LogService.e("CyberTest", "error");

        assertEquals("[4 info, 3 debug, 6 error]", ShadowLog.getLogsForTag("CyberTest").stream()
                .map(log -> log.type + " " + log.msg).toList().toString());
        assertFalse(new File(game.getFilesDir(), "cybercloudlog").exists()
                && new File(game.getFilesDir(), "cybercloudlog").list().length > 0);
    }

    @Test
    public void theServiceAppWritesItsLogToAFileAndUploadsEarlierFiles() throws Exception {
        // the SDK as it runs inside the operator's service app
        serviceApp = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.cloud.cyber";
            }
        };
        LogService.init(serviceApp, null, null, 0);
        File logDir = new File(serviceApp.getFilesDir(), "cybercloudlog");
        File earlier = new File(logDir, "2020-01-01:10Log.txt");
        Files.write(earlier.toPath(), "[2020-01-01 10:00:00.000] [INFO] [Old] :an earlier hour\n"
                .getBytes(StandardCharsets.UTF_8));
        LogService.setLogWriteToFileEnable(serviceApp, true);

        LogService.e("CyberTest", "written");

        File[] files = logDir.listFiles((dir, name) -> !name.equals(earlier.getName()));
        assertEquals(1, files.length);
        assertTrue(new String(Files.readAllBytes(files[0].toPath()), StandardCharsets.UTF_8)
                .endsWith("[ERROR] [CyberTest] :written\n"));

        int mark = StandInServer.REQUESTS.size();
        LogService.init(serviceApp, CyberPayServers.cbmpBaseUrl(), "cyber-user-1", 1);

        for (int i = 0; i < 100 && earlier.exists(); i++) {
            Thread.sleep(50);
        }
        assertFalse(earlier.exists());
        StandInServer.Request upload = StandInServer.REQUESTS.get(mark);
        assertEquals("/cbmp/LogService/V1/uploadTxtFile", upload.path);
        assertTrue(upload.bodyText().contains("an earlier hour"));
    }
}
