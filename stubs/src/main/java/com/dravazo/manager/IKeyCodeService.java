/*
 * Stand-in for the TV system service "KeyCodeService" (ServiceManager): key code listeners.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKeyCodeService extends IInterface {

    int registerKeyCodeListener(IKeyCodeTListener listener) throws RemoteException;

    int unregisterKeyCodeListener(int id) throws RemoteException;

    void sendKeyCodeDown(int keyCode) throws RemoteException;

    abstract class Stub extends Binder implements IKeyCodeService {
        private static final String DESCRIPTOR = "com.dravazo.manager.IKeyCodeService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeyCodeService asInterface(IBinder binder) {
            return binder == null ? null : (IKeyCodeService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
