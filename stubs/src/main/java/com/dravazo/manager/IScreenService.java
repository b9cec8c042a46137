/*
 * Stand-in for the TV system service "screenservice" (ServiceManager): home key shield and its observers.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IScreenService extends IInterface {

    int setHomeShield(int shield) throws RemoteException;

    int registerScreenServerCallback(IScreenServerObserver observer) throws RemoteException;

    int unregisterScreenServerCallback(int id) throws RemoteException;

    abstract class Stub extends Binder implements IScreenService {
        private static final String DESCRIPTOR = "com.dravazo.manager.IScreenService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IScreenService asInterface(IBinder binder) {
            return binder == null ? null : (IScreenService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
