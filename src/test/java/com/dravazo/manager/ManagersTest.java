package com.dravazo.manager;

import static org.junit.Assert.assertEquals;

import android.os.Build;

import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.StandInApps;

/** The TV system-service clients against the services' stand-ins. */
@RunWith(RobolectricTestRunner.class)
public class ManagersTest {

    @Before
    public void setUp() {
        StandInApps.register(RuntimeEnvironment.getApplication());
    }

    @Test
    public void keyCodesSentToTheServiceReachTheRegisteredListenersOnly() throws Exception {
        BlockingQueue<Integer> keys = new LinkedBlockingQueue<>();
        KeyCodeListener listener = keys::add;

        assertEquals(0, KeyCodeManager.regCallBackListener(listener));
        assertEquals(-1, KeyCodeManager.regCallBackListener(listener));
        KeyCodeManager.sendKeyCodeDown(KeyCodeManager.KEYCODE_TV_GAME);
        assertEquals(Integer.valueOf(KeyCodeManager.KEYCODE_TV_GAME), keys.poll(5, TimeUnit.SECONDS));

        KeyCodeManager.unregCallBackListener(listener);
        KeyCodeManager.sendKeyCodeDown(KeyCodeManager.KEYCODE_TV_APP);
        assertEquals(null, keys.poll(200, TimeUnit.MILLISECONDS));
    }

    @Test
    public void thePingStatusIsReadAndItsChangesReachTheListeners() throws Exception {
        BlockingQueue<Integer> changes = new LinkedBlockingQueue<>();
        PingListener listener = changes::add;
        PingManager.regCallBackListener(listener);

        PingManager.sendPingStatus(0);

        assertEquals(Integer.valueOf(0), changes.poll(5, TimeUnit.SECONDS));
        assertEquals(0, PingManager.getPingStatus());
        PingManager.unregCallBackListener(listener);
    }

    @Test
    public void uninstallsAreForwardedToTheRegisteredObserver() throws Exception {
        PmInstallManager manager = PmInstallManager.getPmInstallManager(RuntimeEnvironment.getApplication());
        List<String> deleted = new CopyOnWriteArrayList<>();
        int id = manager.registerPmServerCallback(new IPmServerObserver.Stub() {
            @Override
            public void NotifyPackageInstalled(String path, IPmInstallObserver observer, String packageName) {
            }

            @Override
            public void NotifyPackageDeleted(String packageName, IPmDeleteObserver observer) {
                deleted.add(packageName);
            }
        });

        assertEquals(0, manager.pmUninstall("com.example.othergame", null));
        assertEquals("[com.example.othergame]", deleted.toString());
        assertEquals(0, manager.unregisterPmServerCallback(id));
        assertEquals(-1, manager.pmInstall(null, null));
    }

    @Test
    public void theHomeShieldIsSetAndScreenObserversRegistered() {
        ScreenManager manager = ScreenManager.getScreenManager();
        IScreenServerObserver observer = () -> null;

        assertEquals(0, manager.setHomeShield(1));
        int id = manager.registerScreenServerCallback(observer);
        assertEquals(0, manager.unregisterScreenServerCallback(id));
        assertEquals(-1, manager.unregisterScreenServerCallback(id));
    }

    @Test
    public void theDeviceInformationComesFromTheService() throws Exception {
        SystemInfoManager manager = SystemInfoManager.getSystemInfoManager();

        assertEquals(Build.MODEL, manager.getProductModel());
        assertEquals(Build.VERSION.RELEASE, manager.getAndroidVersion());
    }
}
