package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Observer binder handed to PmInstallService with a package install.
 */
public interface IPmInstallObserver extends IInterface {

	public static abstract class Stub extends Binder implements IPmInstallObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IPmInstallObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IPmInstallObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IPmInstallObserver) {
				return (IPmInstallObserver) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IPmInstallObserver {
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
