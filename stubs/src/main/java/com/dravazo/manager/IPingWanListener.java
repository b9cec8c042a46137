/*
 * Stand-in for the listener that the TV system service "pingwanservice" calls with status changes.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPingWanListener extends IInterface {

    void onPingWanChanged(int status) throws RemoteException;

    abstract class Stub extends Binder implements IPingWanListener {
        private static final String DESCRIPTOR = "com.dravazo.manager.IPingWanListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPingWanListener asInterface(IBinder binder) {
            return binder == null ? null : (IPingWanListener) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
