/*
 * Stand-in for the AIDL interface of the operator's service app com.cloud.cyber (action
 * android.intent.action.START_CYBER_SERVICE): the calls the pay SDK makes. In-process binders only.
 * Not part of the program on a device.
 */
package com.cloud.cyberservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface CyberServiceIntertface extends IInterface {

    void registerCallBack(String packageName, NotifyCallBack callBack) throws RemoteException;

    void unregisterCallBack(String packageName) throws RemoteException;

    void getStartParam(String packageName, String transStartAppParam, String appInternalParam) throws RemoteException;

    void appAuthorize(String packageName, String startAppParam) throws RemoteException;

    void openWebURL(String packageName, String webInfo) throws RemoteException;

    void openSDK(String packageName, String sdkInfo) throws RemoteException;

    void excuteCMD(String packageName, String cmdData) throws RemoteException;

    abstract class Stub extends Binder implements CyberServiceIntertface {
        private static final String DESCRIPTOR = "com.cloud.cyberservice.aidl.CyberServiceIntertface";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static CyberServiceIntertface asInterface(IBinder binder) {
            return binder == null ? null : (CyberServiceIntertface) binder.queryLocalInterface(DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
