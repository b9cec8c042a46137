/*
 * Stand-ins for the TV system services that com.dravazo.manager finds through ServiceManager:
 * "KeyCodeService", "pingwanservice", "PmInstallService", "screenservice" and "SystemInfoService".
 * Listeners and observers are kept and called as the services would; the device's information comes from
 * android.os.Build; installs are not carried out on this machine, only reported to the observers.
 * Not part of the program on a device.
 */
package standin;

import android.os.Build;
import android.os.RemoteException;

import com.dravazo.manager.IKeyCodeService;
import com.dravazo.manager.IKeyCodeTListener;
import com.dravazo.manager.IPingWanListener;
import com.dravazo.manager.IPingWanService;
import com.dravazo.manager.IPmDeleteObserver;
import com.dravazo.manager.IPmInstallObserver;
import com.dravazo.manager.IPmInstallService;
import com.dravazo.manager.IPmServerObserver;
import com.dravazo.manager.IScreenServerObserver;
import com.dravazo.manager.IScreenService;
import com.dravazo.manager.ISystemInfoService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class TvSystemServices {

    /** Listeners or observers by the id handed back at registration. */
    static class Registry<T> {
        private final AtomicInteger nextId = new AtomicInteger(1);
        final Map<Integer, T> byId = new ConcurrentHashMap<>();

        int register(T item) {
            int id = nextId.getAndIncrement();
            byId.put(id, item);
            return id;
        }

        int unregister(int id) {
            return byId.remove(id) != null ? 0 : -1;
        }
    }

    public static class KeyCodeService extends IKeyCodeService.Stub {
        private final Registry<IKeyCodeTListener> listeners = new Registry<>();

        @Override
        public int registerKeyCodeListener(IKeyCodeTListener listener) {
            return listeners.register(listener);
        }

        @Override
        public int unregisterKeyCodeListener(int id) {
            return listeners.unregister(id);
        }

        @Override
        public void sendKeyCodeDown(int keyCode) throws RemoteException {
            for (IKeyCodeTListener listener : listeners.byId.values()) {
                listener.onKeyCodeTDown(keyCode);
            }
        }
    }

    public static class PingWanService extends IPingWanService.Stub {
        private final Registry<IPingWanListener> listeners = new Registry<>();
        private volatile int status = 1;

        @Override
        public int registerPingWanListener(IPingWanListener listener) {
            return listeners.register(listener);
        }

        @Override
        public int unregisterPingWanListener(int id) {
            return listeners.unregister(id);
        }

        @Override
        public int getPingWanStatus() {
            return status;
        }

        @Override
        public void sendPingBraodStatus(int status) throws RemoteException {
            this.status = status;
            for (IPingWanListener listener : listeners.byId.values()) {
                listener.onPingWanChanged(status);
            }
        }
    }

    public static class PmInstallService extends IPmInstallService.Stub {
        private final Registry<IPmServerObserver> observers = new Registry<>();

        @Override
        public int pmInstall(String filePath, IPmInstallObserver observer, String packageName) throws RemoteException {
            for (IPmServerObserver serverObserver : observers.byId.values()) {
                serverObserver.NotifyPackageInstalled(filePath, observer, packageName);
            }
            return 0;
        }

        @Override
        public int pmUninstall(String packageName, IPmDeleteObserver observer) throws RemoteException {
            for (IPmServerObserver serverObserver : observers.byId.values()) {
                serverObserver.NotifyPackageDeleted(packageName, observer);
            }
            return 0;
        }

        @Override
        public int registerPmServerCallback(IPmServerObserver observer) {
            return observers.register(observer);
        }

        @Override
        public int unregisterPmServerCallback(int id) {
            return observers.unregister(id);
        }
    }

    public static class ScreenService extends IScreenService.Stub {
        private final Registry<IScreenServerObserver> observers = new Registry<>();
        public volatile int homeShield;

        @Override
        public int setHomeShield(int shield) {
            homeShield = shield;
            return 0;
        }

        @Override
        public int registerScreenServerCallback(IScreenServerObserver observer) {
            return observers.register(observer);
        }

        @Override
        public int unregisterScreenServerCallback(int id) {
            return observers.unregister(id);
        }
    }

    public static class SystemInfoService extends ISystemInfoService.Stub {
        private static final String MAC = "02:00:00:00:00:00";

        @Override
        public String getMacInfo() {
            return MAC;
        }

        @Override
        public String getSnInfo() {
            return Build.UNKNOWN;
        }

        @Override
        public String getProductModel() {
            return Build.MODEL;
        }

        @Override
        public String getFirmwareVersion() {
            return Build.DISPLAY;
        }

        @Override
        public String getBuildIncremental() {
            return Build.VERSION.INCREMENTAL;
        }

        @Override
        public String getAndroidVersion() {
            return Build.VERSION.RELEASE;
        }

        @Override
        public String getScreenSize() {
            return "1920x1080";
        }

        @Override
        public String getHWVersion() {
            return Build.HARDWARE;
        }

        @Override
        public String getWMacInfo() {
            return MAC;
        }
    }
}
