package com.alnofen.middleware.iservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

/**
 * Binder interface of the middleware's main service (action com.alnofen.middleware.iservice), which Core
 * asks for the device's service id, group id and token.
 */
public interface IHeliosService extends IInterface {

    String onEvent(String event, String arg1, String arg2) throws RemoteException;

    void setProgramTableSql(List<String> sqls) throws RemoteException;

    abstract class Stub extends Binder implements IHeliosService {

        private static final String DESCRIPTOR = "com.alnofen.middleware.iservice.IHeliosService";
        /**
         * Numbered in the order the methods are declared; client and service must use the same
         * numbers.
         */
        static final int TRANSACTION_onEvent = 1;
        static final int TRANSACTION_setProgramTableSql = 2;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHeliosService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHeliosService))) {
                return ((IHeliosService) iin);
            }
            return new IHeliosService.Stub.Proxy(obj);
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
                case TRANSACTION_onEvent: {
                    data.enforceInterface(DESCRIPTOR);
                    String p0 = data.readString();
                    String p1 = data.readString();
                    String p2 = data.readString();
                    String result = onEvent(p0, p1, p2);
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_setProgramTableSql: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> p0 = data.createStringArrayList();
                    setProgramTableSql(p0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHeliosService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public String onEvent(String event, String arg1, String arg2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(event);
                    data.writeString(arg1);
                    data.writeString(arg2);
                    remote.transact(TRANSACTION_onEvent, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void setProgramTableSql(List<String> sqls) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStringList(sqls);
                    remote.transact(TRANSACTION_setProgramTableSql, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
