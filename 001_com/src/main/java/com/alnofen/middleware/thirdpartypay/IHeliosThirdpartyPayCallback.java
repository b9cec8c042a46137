/*
 * Carries a pay call's outcome back across processes, either as an error with an int status and a
 * message or as one result string. The client creates a Stub subclass and passes it to the pay
 * service as a binder. The service wraps that binder with asInterface and gets a Proxy, whose
 * calls each make a blocking transact that lands in Stub.onTransact, which reads the arguments and
 * calls the client's implementation. Code 1 selects onError and code 2 selects onResult.
 */
package com.alnofen.middleware.thirdpartypay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHeliosThirdpartyPayCallback extends IInterface {

    void onError(int status, String message) throws RemoteException;

    void onResult(String result) throws RemoteException;

    abstract class Stub extends Binder implements IHeliosThirdpartyPayCallback {

        private static final String DESCRIPTOR = "com.alnofen.middleware.thirdpartypay.IHeliosThirdpartyPayCallback";
        /**
         * These codes overlap IHeliosThirdpartyPay's codes without clash, since each binder
         * dispatches only its own interface and checks its own descriptor.
         */
        static final int TRANSACTION_onError = 1;
        static final int TRANSACTION_onResult = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Inside the process that built the Stub this returns it directly, so calls skip Binder
         * and run on the calling thread.
         */
        public static IHeliosThirdpartyPayCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHeliosThirdpartyPayCallback))) {
                return ((IHeliosThirdpartyPayCallback) iin);
            }
            return new IHeliosThirdpartyPayCallback.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_onError: {
                    data.enforceInterface(DESCRIPTOR);
                    // The int must be read before the string, matching the order Proxy.onError
                    // writes them.
                    int p0 = data.readInt();
                    String p1 = data.readString();
                    // For a remote caller this runs on one of this process's Binder threads.
                    onError(p0, p1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    String p0 = data.readString();
                    onResult(p0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHeliosThirdpartyPayCallback {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void onError(int status, String message) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(status);
                    data.writeString(message);
                    // Blocks the service's calling thread until the client's onTransact returns;
                    // if the client process has died this throws RemoteException.
                    remote.transact(TRANSACTION_onError, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onResult(String result) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(result);
                    remote.transact(TRANSACTION_onResult, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
