package com.dravazo.manager;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

/**
 * Observer binder registered with screenservice.
 */
public interface IScreenServerObserver extends IInterface {

	public static abstract class Stub extends Binder implements IScreenServerObserver {

		private static final String DESCRIPTOR = "com.dravazo.manager.IScreenServerObserver";

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		public static IScreenServerObserver asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (iin instanceof IScreenServerObserver) {
				return (IScreenServerObserver) iin;
			}
			return new Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		private static class Proxy implements IScreenServerObserver {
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
