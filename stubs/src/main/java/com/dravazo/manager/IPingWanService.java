/*
 * Stand-in for the TV system service "pingwanservice" (ServiceManager): WAN ping status and its listeners.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IPingWanService extends IInterface {

    int registerPingWanListener(IPingWanListener listener) throws RemoteException;

    int unregisterPingWanListener(int id) throws RemoteException;

    int getPingWanStatus() throws RemoteException;

    void sendPingBraodStatus(int status) throws RemoteException;

    abstract class Stub extends Binder implements IPingWanService {
        private static final String DESCRIPTOR = "com.dravazo.manager.IPingWanService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IPingWanService asInterface(IBinder binder) {
            return binder == null ? null : (IPingWanService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
