package com.alnofen.middleware.iservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface of the middleware's account service (action com.alnofen.middleware.iservice.account).
 * Calls that return nothing answer later by broadcast (see HeliosAccountManager); account data is JSON
 * as AccountDefine.AccountInfo writes it.
 */
public interface IHeliosAccount extends IInterface {

    void acquireWakeLock(IBinder token, String packageName) throws RemoteException;

    void releaseWakeLock(IBinder token) throws RemoteException;

    void autoLogin() throws RemoteException;

    void changeSynDataSwitch(boolean open) throws RemoteException;

    void deleteAccount(String accountId) throws RemoteException;

    void deleteAllAccount() throws RemoteException;

    String getAllAccountInfos() throws RemoteException;

    String getLoginAccount() throws RemoteException;

    void getLoginState() throws RemoteException;

    boolean isSynDataSwitchOpen() throws RemoteException;

    void loadYunOSAccount() throws RemoteException;

    void login(String accountInfo) throws RemoteException;

    void logout() throws RemoteException;

    String onEvent(String event, String arg1, String arg2) throws RemoteException;

    void setDeviceBindQRCode() throws RemoteException;

    void startScanQRCode(String caseType, String urlCode, String extra, int timeout) throws RemoteException;

    void stopScanQRCode() throws RemoteException;

    void updateAccountInfo(String accountInfo) throws RemoteException;

    abstract class Stub extends Binder implements IHeliosAccount {

        private static final String DESCRIPTOR = "com.alnofen.middleware.iservice.IHeliosAccount";
        /**
         * Numbered in the order the methods are declared; client and service must use the same
         * numbers.
         */
        static final int TRANSACTION_acquireWakeLock = 1;
        static final int TRANSACTION_releaseWakeLock = 2;
        static final int TRANSACTION_autoLogin = 3;
        static final int TRANSACTION_changeSynDataSwitch = 4;
        static final int TRANSACTION_deleteAccount = 5;
        static final int TRANSACTION_deleteAllAccount = 6;
        static final int TRANSACTION_getAllAccountInfos = 7;
        static final int TRANSACTION_getLoginAccount = 8;
        static final int TRANSACTION_getLoginState = 9;
        static final int TRANSACTION_isSynDataSwitchOpen = 10;
        static final int TRANSACTION_loadYunOSAccount = 11;
        static final int TRANSACTION_login = 12;
        static final int TRANSACTION_logout = 13;
        static final int TRANSACTION_onEvent = 14;
        static final int TRANSACTION_setDeviceBindQRCode = 15;
        static final int TRANSACTION_startScanQRCode = 16;
        static final int TRANSACTION_stopScanQRCode = 17;
        static final int TRANSACTION_updateAccountInfo = 18;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        public static IHeliosAccount asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IHeliosAccount))) {
                return ((IHeliosAccount) iin);
            }
            return new IHeliosAccount.Stub.Proxy(obj);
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
                case TRANSACTION_acquireWakeLock: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder p0 = data.readStrongBinder();
                    String p1 = data.readString();
                    acquireWakeLock(p0, p1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_releaseWakeLock: {
                    data.enforceInterface(DESCRIPTOR);
                    IBinder p0 = data.readStrongBinder();
                    releaseWakeLock(p0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_autoLogin: {
                    data.enforceInterface(DESCRIPTOR);
                    autoLogin();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_changeSynDataSwitch: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean p0 = data.readInt() != 0;
                    changeSynDataSwitch(p0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String p0 = data.readString();
                    deleteAccount(p0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_deleteAllAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    deleteAllAccount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getAllAccountInfos: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getAllAccountInfos();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLoginAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    String result = getLoginAccount();
                    reply.writeNoException();
                    reply.writeString(result);
                    return true;
                }
                case TRANSACTION_getLoginState: {
                    data.enforceInterface(DESCRIPTOR);
                    getLoginState();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_isSynDataSwitchOpen: {
                    data.enforceInterface(DESCRIPTOR);
                    boolean result = isSynDataSwitchOpen();
                    reply.writeNoException();
                    reply.writeInt(((result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_loadYunOSAccount: {
                    data.enforceInterface(DESCRIPTOR);
                    loadYunOSAccount();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_login: {
                    data.enforceInterface(DESCRIPTOR);
                    String p0 = data.readString();
                    login(p0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_logout: {
                    data.enforceInterface(DESCRIPTOR);
                    logout();
                    reply.writeNoException();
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
                case TRANSACTION_setDeviceBindQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    setDeviceBindQRCode();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_startScanQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    String p0 = data.readString();
                    String p1 = data.readString();
                    String p2 = data.readString();
                    int p3 = data.readInt();
                    startScanQRCode(p0, p1, p2, p3);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_stopScanQRCode: {
                    data.enforceInterface(DESCRIPTOR);
                    stopScanQRCode();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_updateAccountInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    String p0 = data.readString();
                    updateAccountInfo(p0);
                    reply.writeNoException();
                    return true;
                }
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHeliosAccount {

            private IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public void acquireWakeLock(IBinder token, String packageName) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    data.writeString(packageName);
                    remote.transact(TRANSACTION_acquireWakeLock, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void releaseWakeLock(IBinder token) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(token);
                    remote.transact(TRANSACTION_releaseWakeLock, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void autoLogin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_autoLogin, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void changeSynDataSwitch(boolean open) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(((open) ? (1) : (0)));
                    remote.transact(TRANSACTION_changeSynDataSwitch, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteAccount(String accountId) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(accountId);
                    remote.transact(TRANSACTION_deleteAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void deleteAllAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_deleteAllAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public String getAllAccountInfos() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getAllAccountInfos, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public String getLoginAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                String result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLoginAccount, data, reply, 0);
                    reply.readException();
                    result = reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void getLoginState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_getLoginState, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public boolean isSynDataSwitchOpen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                boolean result;
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_isSynDataSwitchOpen, data, reply, 0);
                    reply.readException();
                    result = reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
                return result;
            }

            @Override
            public void loadYunOSAccount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_loadYunOSAccount, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void login(String accountInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(accountInfo);
                    remote.transact(TRANSACTION_login, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void logout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_logout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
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
            public void setDeviceBindQRCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_setDeviceBindQRCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void startScanQRCode(String caseType, String urlCode, String extra, int timeout) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(caseType);
                    data.writeString(urlCode);
                    data.writeString(extra);
                    data.writeInt(timeout);
                    remote.transact(TRANSACTION_startScanQRCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void stopScanQRCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_stopScanQRCode, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void updateAccountInfo(String accountInfo) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeString(accountInfo);
                    remote.transact(TRANSACTION_updateAccountInfo, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
