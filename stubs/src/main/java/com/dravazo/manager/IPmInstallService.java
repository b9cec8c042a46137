/*
 * Stand-in for the TV system service "PmInstallService" (ServiceManager): silent install and uninstall.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPmInstallService extends IInterface {

    int pmInstall(String filePath, IPmInstallObserver observer, String packageName) throws RemoteException;

    int pmUninstall(String packageName, IPmDeleteObserver observer) throws RemoteException;

    int registerPmServerCallback(IPmServerObserver observer) throws RemoteException;

    int unregisterPmServerCallback(int id) throws RemoteException;

    abstract class Stub extends Binder implements IPmInstallService {
        private static final String DESCRIPTOR = "com.dravazo.manager.IPmInstallService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPmInstallService asInterface(IBinder binder) {
            return binder == null ? null : (IPmInstallService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
