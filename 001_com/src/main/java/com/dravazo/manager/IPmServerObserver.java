/*
 * Defines a Binder IPC contract with two notifications, one for an installed package and one for a
 * deleted package, each carrying a callback observer as a binder. Stub unpacks incoming
 * transactions and calls the implementation. Proxy packs the arguments for a remote binder. Field
 * order matters on both sides: install sends a string, the observer binder, then a second string,
 * and delete sends a string, then the binder. Neither call returns a value; the reply only carries
 * the exception status.
 */
package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IPmServerObserver extends IInterface{
	
	public void NotifyPackageInstalled(String packageName, com.dravazo.manager.IPmInstallObserver obser,String notifyerPackageName)throws RemoteException;
	public void NotifyPackageDeleted(String packageName, com.dravazo.manager.IPmDeleteObserver obser)throws RemoteException;
	
	public static abstract class Stub extends Binder implements IPmServerObserver{
		
		/**
		 * Token written first by Proxy and checked by Stub with enforceInterface; both must use
		 * the same string.
		 */
		private static final String DESCRIPTOR = "com.dravazo.manager.IPmServerObserver";
		static final int TRANSACTION_NotifyPackageInstalled = 1;
		static final int TRANSACTION_NotifyPackageDeleted = 2;
		
		public Stub(){
			attachInterface(this, DESCRIPTOR);
		}
		
		/**
		 * A null binder yields null; a binder from this process is returned as its own
		 * implementation; any other binder gets a new Proxy.
		 */
		public static IPmServerObserver asInterface(IBinder obj){
			
			if(obj == null){
				return null;
			}
			
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			
			if(iin != null && iin instanceof IPmServerObserver){
				return (IPmServerObserver)iin;
			}else{
				return new Proxy(obj);
			}
			
		}
		
		@Override
		public IBinder asBinder(){
			return this;
		}
		
		@Override
		 public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
                 throws RemoteException {
         switch (code) {
         case INTERFACE_TRANSACTION: {
             reply.writeString(DESCRIPTOR);
             return true;
         }
         case TRANSACTION_NotifyPackageInstalled: {
             data.enforceInterface(DESCRIPTOR);
             // Fields are read by position in the order Proxy wrote them: the path string, the
             // observer binder, then the notifier's package name.
             String  _fileName = data.readString();
             // The observer arrives as a raw binder and is converted by its own Stub, so the
             // implementation can call it back across processes.
             IPmInstallObserver _obser = IPmInstallObserver.Stub.asInterface(data.readStrongBinder());
             String _pkgName = data.readString();
             this.NotifyPackageInstalled(_fileName,_obser,_pkgName);
             // Written after the implementation returns, so an exception thrown there skips this
             // header.
             reply.writeNoException();
             return true;
         }
         case TRANSACTION_NotifyPackageDeleted: {
             data.enforceInterface(DESCRIPTOR);
             String _pkgName = data.readString();
             IPmDeleteObserver _obser = IPmDeleteObserver.Stub.asInterface(data.readStrongBinder());
             this.NotifyPackageDeleted(_pkgName,_obser);
             reply.writeNoException();
             return true;
         }
         }
         return super.onTransact(code, data, reply, flags);
		 }
		
		private static class Proxy implements IPmServerObserver{
			
			private IBinder mRemote;
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

			@Override
			public void NotifyPackageInstalled(String path,IPmInstallObserver obser,String packagename)
					throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(path);
                    // A null observer is sent as a null binder instead of calling asBinder on
                    // null.
                    _data.writeStrongBinder((obser!=null)?obser.asBinder():null);
                    _data.writeString(packagename);
                    // Flags 0 make this a blocking call: the caller waits until the implementation
                    // has returned.
                    mRemote.transact(Stub.TRANSACTION_NotifyPackageInstalled, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
			}

			@Override
			public void NotifyPackageDeleted(String packageName, IPmDeleteObserver obser)
					throws RemoteException {
	               Parcel _data = Parcel.obtain();
	                Parcel _reply = Parcel.obtain();
	                try {
	                    _data.writeInterfaceToken(DESCRIPTOR);
	                    _data.writeString(packageName);
	                    _data.writeStrongBinder((obser!=null)?obser.asBinder():null);
	                    mRemote.transact(Stub.TRANSACTION_NotifyPackageDeleted, _data, _reply, 0);
	                    // Rethrows on the caller's side any exception the service wrote into the
	                    // reply.
	                    _reply.readException();
	                } finally {
	                    _reply.recycle();
	                    _data.recycle();
	                }
			}
			
		}
		
	}
	
}
