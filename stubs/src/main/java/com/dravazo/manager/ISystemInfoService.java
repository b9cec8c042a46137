/*
 * Stand-in for the TV system service "SystemInfoService" (ServiceManager): device information.
 * In-process binders only. Not part of the program on a device.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface ISystemInfoService extends IInterface {

    String getMacInfo() throws RemoteException;

    String getSnInfo() throws RemoteException;

    String getProductModel() throws RemoteException;

    String getFirmwareVersion() throws RemoteException;

    String getBuildIncremental() throws RemoteException;

    String getAndroidVersion() throws RemoteException;

    String getScreenSize() throws RemoteException;

    String getHWVersion() throws RemoteException;

    String getWMacInfo() throws RemoteException;

    abstract class Stub extends Binder implements ISystemInfoService {
        private static final String DESCRIPTOR = "com.dravazo.manager.ISystemInfoService";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static ISystemInfoService asInterface(IBinder binder) {
            return binder == null ? null : (ISystemInfoService) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
