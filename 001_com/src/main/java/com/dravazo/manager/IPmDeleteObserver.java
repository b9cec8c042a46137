package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Observer binder handed to PmInstallService with a package uninstall.
 */
public interface IPmDeleteObserver extends IInterface {

	public static abstract class Stub extends Binder implements IPmDeleteObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmDeleteObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPmDeleteObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPmDeleteObserver) {
				return (IPmDeleteObserver) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IPmDeleteObserver {
			private final IBinder mRemote;

			Proxy(IBinder remote) {
				mRemote = remote;
			}

			@Override
			public IBinder asBinder() {
				return mRemote;
			}
		}
	}
}
