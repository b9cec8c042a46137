package com.alnofen.middleware.bi;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the middleware's BI service (action com.alnofen.middleware.bi): takes logs by the
 * ids of LogUrl and Strategy.
 */
public interface IHeliosBIService extends IInterface {

    void uploadLog(int logUrlId, int strategyId, String log) throws RemoteException;

    void heartBeat(IBinder token, int logUrlId, long logTime, String log) throws RemoteException;

    void registerProcessDeath(IBinder token, String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IHeliosBIService {

        private static final String DESCRIPTOR = "com.alnofen.middleware.bi.IHeliosBIService";
        /**
         * Numbered in the order the methods are declared; client and service must use the same
         * numbers.
         */
        static final int TRANSACTION_uploadLog = 1;
        static final int TRANSACTION_heartBeat = 2;
        static final int TRANSACTION_registerProcessDeath = 3;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHeliosBIService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHeliosBIService))) {
                return ((IHeliosBIService) iin);
            }
            return new IHeliosBIService.Stub.Proxy(obj);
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
                case TRANSACTION_uploadLog: {
                    data.enforceInterface(DESCRIPTOR);
                    int p0 = data.readInt();
                    int p1 = data.readInt();
                    String p2 = data.readString();
                    uploadLog(p0, p1, p2);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_heartBeat: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder p0 = data.readStrongBinder();
                    int p1 = data.readInt();
                    long p2 = data.readLong();
                    String p3 = data.readString();
                    heartBeat(p0, p1, p2, p3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerProcessDeath: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder p0 = data.readStrongBinder();
                    String p1 = data.readString();
                    registerProcessDeath(p0, p1);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHeliosBIService {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void uploadLog(int logUrlId, int strategyId, String log) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(logUrlId);
                    data.writeInt(strategyId);
                    data.writeString(log);
                    remote.transact(TRANSACTION_uploadLog, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void heartBeat(IBinder token, int logUrlId, long logTime, String log) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeInt(logUrlId);
                    data.writeLong(logTime);
                    data.writeString(log);
                    remote.transact(TRANSACTION_heartBeat, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void registerProcessDeath(IBinder token, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_registerProcessDeath, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
