package com.torroro.tssdk.manager;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.lang.reflect.Field;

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
    public void startUnzipsTheSdkJarFromTheAsset() throws Exception {
        // the loader as a new process meets it: its singleton outlives a test here
        Field loaded = TSSdkManager.class.getDeclaredField("tsSdkManager");
        loaded.setAccessible(true);
        loaded.set(null, null);
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(TSSdkManager.getInstance().init(app, false, false));
        File sdkDir = new File(app.getFilesDir(), "TSSDK");
        assertTrue(new File(sdkDir, "TSSDK.jar").isFile());
        assertTrue(new File(sdkDir, Integer.toString(TSSdkManager.SDK_HOST_VERSION_CODE)).isDirectory());
    }
}
