package com.torroro.tssdk.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandIns;

@RunWith(RobolectricTestRunner.class)
public class TSSdkManagerTest {

    @BeforeClass
    public static void standIns() throws Exception {
        StandIns.startAll();
    }

    @Test
    public void startUnzipsTheSdkJarFromTheAsset() {
        Application app = RuntimeEnvironment.getApplication();
        File sdkDir = new File(app.getFilesDir(), "TSSDK");
        assertTrue(new File(sdkDir, "TSSDK.jar").isFile());
        assertTrue(new File(sdkDir, Integer.toString(TSSdkManager.SDK_HOST_VERSION_CODE)).isDirectory());
    }
}
