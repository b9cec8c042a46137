/*
 * Stand-in for the listener that the TV system service "KeyCodeService" calls with key codes.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IKeyCodeTListener extends IInterface {

    void onKeyCodeTDown(int keyCode) throws RemoteException;

    abstract class Stub extends Binder implements IKeyCodeTListener {
        private static final String DESCRIPTOR = "com.dravazo.manager.IKeyCodeTListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IKeyCodeTListener asInterface(IBinder binder) {
            return binder == null ? null : (IKeyCodeTListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
