/*
 * Stand-in for the AIDL callback interface of the operator's service app com.cloud.cyber: the
 * answers of getStartParam and appAuthorize. In-process binders only. Not part of the program on a
 * device.
 */
package com.cloud.cyberservice.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface NotifyCallBack extends IInterface {

    void getStartParamCallBack(int returnCode, String returnDesc, String startAppParam, String cloudParam)
            throws RemoteException;

    void appAuthorizeCallBack(int returnCode, String returnDesc, String authCode) throws RemoteException;

    abstract class Stub extends Binder implements NotifyCallBack {
        private static final String DESCRIPTOR = "com.cloud.cyberservice.aidl.NotifyCallBack";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
