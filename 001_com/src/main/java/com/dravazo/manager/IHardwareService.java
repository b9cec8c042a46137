/*
 * Defines a Binder IPC contract for reading hardware information: three yes/no flags and three
 * integer values. Stub runs in the serving process, reads each incoming transaction code and calls
 * the matching method of the implementation. Proxy is handed out by asInterface when the binder
 * belongs to another process; it packs each call into a Parcel, sends it, and unpacks the reply.
 * Both sides must agree on the descriptor string and the transaction numbers. Every call writes
 * the interface token first, and Stub checks it before running the method. Booleans travel as an
 * int, 1 or 0.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHardwareService extends IInterface {
	
	boolean isHardwareDolby() throws RemoteException;
    boolean isHardwareDTV() throws RemoteException;
    boolean isHardwareATV() throws RemoteException;
    int getProductUsbSlot() throws RemoteException;
    int getProductHdmiSlot() throws RemoteException;
    int getProductAvSlot() throws RemoteException;
	
	 public abstract static class Stub extends Binder implements IHardwareService {
	        /**
	         * Interface token that Proxy writes at the start of every call and Stub checks; it is
	         * also the answer to INTERFACE_TRANSACTION, so changing it on one side only makes
	         * every call fail the check.
	         */
	        private static final String DESCRIPTOR = "com.dravazo.manager.IHardwareService";

	        /**
	         * Transaction codes start at 1, which is IBinder.FIRST_CALL_TRANSACTION; Stub and
	         * Proxy share these constants, and any peer built with a different numbering would run
	         * the wrong method.
	         */
	        static final int TRANSACTION_isHardwareDolby = 1;
	        static final int TRANSACTION_isHardwareDTV = 2;	        
	        static final int TRANSACTION_isHardwareATV = 3;	  
	        static final int TRANSACTION_getProductUsbSlot = 4;
	        static final int TRANSACTION_getProductHdmiSlot = 5;
	        static final int TRANSACTION_getProductAvSlot = 6;

	        public Stub() {
	            // Registers this object under the descriptor so queryLocalInterface in the same
	            // process can return it directly instead of a Proxy.
	            this.attachInterface(this, DESCRIPTOR);
	        }

	        /**
	         * Returns null for a null binder, the object itself when it lives in this process
	         * (calls are then plain method calls with no marshalling), and otherwise a new Proxy
	         * on each call.
	         */
	        public static IHardwareService asInterface(IBinder obj) {
	            if (obj == null) {
	                return null;
	            }
	            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
	            if (((iin != null) && iin instanceof IHardwareService)) {
	                return (IHardwareService) iin;
	            }
	            return new Proxy(obj);
	        }

	        @Override
	        public IBinder asBinder() {
	            return this;
	        }

	        @Override
	        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
	                throws RemoteException {
	            switch (code) {
	            // Answers a descriptor query without a token check, so callers can learn which
	            // interface this binder implements.
	            case INTERFACE_TRANSACTION: {
	                reply.writeString(DESCRIPTOR);
	                return true;
	            }
	            case TRANSACTION_isHardwareDolby: {
	                // enforceInterface throws SecurityException when the caller's token differs
	                // from DESCRIPTOR, so the method never runs for a caller of another interface.
	                data.enforceInterface(DESCRIPTOR);
	                boolean _result = this.isHardwareDolby();
	                // The no-exception header must come before the result, because Proxy calls
	                // readException before readInt; a true result is written as header, then 1.
	                reply.writeNoException();
	                reply.writeInt(((_result) ? (1) : (0)));
	                return true;
	            }
	            case TRANSACTION_isHardwareDTV: {
	                data.enforceInterface(DESCRIPTOR);
	                boolean _result = this.isHardwareDTV();
	                reply.writeNoException();
	                reply.writeInt(((_result) ? (1) : (0)));
	                return true;
	            }
	            case TRANSACTION_isHardwareATV: {
	                data.enforceInterface(DESCRIPTOR);
	                boolean _result = this.isHardwareATV();
	                reply.writeNoException();
	                reply.writeInt(((_result) ? (1) : (0)));
	                return true;
	            }
	            case TRANSACTION_getProductUsbSlot: {
	                data.enforceInterface(DESCRIPTOR);
	                int _result = this.getProductUsbSlot();
	                reply.writeNoException();
	                reply.writeInt((_result));
	                return true;
	            }
	            case TRANSACTION_getProductHdmiSlot: {
	                data.enforceInterface(DESCRIPTOR);
	                int _result = this.getProductHdmiSlot();
	                reply.writeNoException();
	                reply.writeInt((_result));
	                return true;
	            }
	            case TRANSACTION_getProductAvSlot: {
	                data.enforceInterface(DESCRIPTOR);
	                int _result = this.getProductAvSlot();
	                reply.writeNoException();
	                reply.writeInt((_result));
	                return true;
	            }
	            }
	            // Codes not listed here fall through to Binder's own handling.
	            return super.onTransact(code, data, reply, flags);
	        }

	        private static class Proxy implements IHardwareService {
	            /**
	             * Binder of the serving process; every Proxy call is sent through it.
	             */
	            private IBinder mRemote;

	            Proxy(IBinder remote) {
	                mRemote = remote;
	            }

	            @Override
	            public IBinder asBinder() {
	                return mRemote;
	            }

	            /**
	             * Not part of IHardwareService; returns the same token that each call writes.
	             */
	            public String getInterfaceDescriptor() {
	                return DESCRIPTOR;
	            }

	            @Override
	            public boolean isHardwareDolby() throws RemoteException {
	                // Each Proxy method uses the same pattern: obtain two parcels, write the
	                // token, transact with flags 0 so the caller blocks until the reply arrives,
	                // rethrow any exception the service reported, then read the result.
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                boolean _result;
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    mRemote.transact(Stub.TRANSACTION_isHardwareDolby, _data, _reply, 0);
	                    _reply.readException();
	                    // Any nonzero int counts as true, so a reply of 1 gives true and 0 gives
	                    // false.
	                    _result = (_reply.readInt() == 0) ? false : true;
	                } finally {
	                    // The finally block recycles both parcels even when transact or
	                    // readException throws, returning them to the pool.
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _result;
	            }
	            
	            @Override
	            public boolean isHardwareDTV() throws RemoteException {
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                boolean _result;
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    mRemote.transact(Stub.TRANSACTION_isHardwareDTV, _data, _reply, 0);
	                    _reply.readException();
	                    _result = (_reply.readInt() == 0) ? false :true;
	                } finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _result;
	            }
	            
	            @Override
	            public boolean isHardwareATV() throws RemoteException {
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                boolean _result;
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    mRemote.transact(Stub.TRANSACTION_isHardwareATV, _data, _reply, 0);
	                    _reply.readException();
	                    _result = (_reply.readInt() == 0) ? false :true;
	                } finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _result;
	            }
	            
	            @Override
	            public int getProductUsbSlot() throws RemoteException {
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                int _result;
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    mRemote.transact(Stub.TRANSACTION_getProductUsbSlot, _data, _reply, 0);
	                    _reply.readException();
	                    // The int is passed through as read, with no range check; the caller gets
	                    // whatever the service wrote.
	                    _result = _reply.readInt();
	                } finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _result;
	            }
	            
	            @Override
	            public int getProductHdmiSlot() throws RemoteException {
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                int _result;
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    mRemote.transact(Stub.TRANSACTION_getProductHdmiSlot, _data, _reply, 0);
	                    _reply.readException();
	                    _result = _reply.readInt();
	                } finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _result;
	            }
	            
	            @Override
	            public int getProductAvSlot() throws RemoteException {
	                Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                int _result;
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    mRemote.transact(Stub.TRANSACTION_getProductAvSlot, _data, _reply, 0);
	                    _reply.readException();
	                    _result = _reply.readInt();
	                } finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
	                return _result;
	            }
	        }
	    }
	
}
