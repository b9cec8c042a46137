/*
 * Defines the cross-process pay API and both ends of its Binder transport. In every call the
 * caller sends strings plus a callback binder, the reply carries only an exception header, and
 * results come back later through that IHeliosThirdpartyPayCallback. Proxy, on the client side,
 * writes the interface token, the arguments in declaration order and the callback binder, then
 * blocks in transact. Stub, on the service side, reads them back in the same order in onTransact
 * and calls the matching abstract method. asInterface picks the local Stub or a new Proxy for a
 * raw binder.
 */
package com.alnofen.middleware.thirdpartypay;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IHeliosThirdpartyPay extends IInterface {

	void createOrder(String payChannel, String cardNum, String scene, String orderNo, String amount,
                     String goodsName, String goodsDesc, String extras, IHeliosThirdpartyPayCallback callback) throws RemoteException;

	void getOrderDetail(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException;

	void getOrderStatus(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException;

	void getPayChannel(String payScene, IHeliosThirdpartyPayCallback callback) throws RemoteException;

	void stopGetOrderStatus(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException;

	abstract class Stub extends Binder implements IHeliosThirdpartyPay {

		private static final String DESCRIPTOR = "com.alnofen.middleware.thirdpartypay.IHeliosThirdpartyPay";
		/**
		 * Proxy and onTransact both use these codes, so they must stay unique and at or above
		 * FIRST_CALL_TRANSACTION, which is 1; their order need not follow the method order.
		 */
		static final int TRANSACTION_getPayChannel = 1;
		static final int TRANSACTION_createOrder = 2;
		static final int TRANSACTION_getOrderDetail = 3;
        static final int TRANSACTION_getOrderStatus = 4;
		static final int TRANSACTION_stopGetOrderStatus = 5;

		public Stub() {
			attachInterface(this, DESCRIPTOR);
		}

		/**
		 * Returns null for null input; queryLocalInterface finds the Stub only when the binder was
		 * created in this process, so a remote binder gets a Proxy.
		 */
		public static IHeliosThirdpartyPay asInterface(IBinder obj) {
			if (obj == null) {
				return null;
			}
			IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
			if (((iin != null) && (iin instanceof IHeliosThirdpartyPay))) {
				return ((IHeliosThirdpartyPay) iin);
			}
			return new IHeliosThirdpartyPay.Stub.Proxy(obj);
		}

		@Override
		public IBinder asBinder() {
			return this;
		}

		@Override
		public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
			switch (code) {
				// Answers a descriptor query with the name alone, with no token check.
				case INTERFACE_TRANSACTION: {
					reply.writeString(DESCRIPTOR);
					return true;
				}
				case TRANSACTION_getPayChannel: {
					// Throws SecurityException when the parcel's leading token is not DESCRIPTOR,
					// before any argument is read.
					data.enforceInterface(DESCRIPTOR);
					String p0 = data.readString();
					// A null binder gives a null callback here, because asInterface returns null
					// for it.
					IHeliosThirdpartyPayCallback p1 = IHeliosThirdpartyPayCallback.Stub.asInterface(data.readStrongBinder());
					getPayChannel(p0, p1);
					// Written only after the method returns; if the method throws, this line is
					// skipped and the Binder framework sends the exception to the caller instead.
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_createOrder: {
					data.enforceInterface(DESCRIPTOR);
					// The eight strings are read in exactly the order Proxy.createOrder writes
					// them: payChannel, cardNum, scene, orderNo, amount, goodsName, goodsDesc,
					// extras. Reordering either side swaps values without any error.
					String p0 = data.readString();
					String p1 = data.readString();
					String p2 = data.readString();
					String p3 = data.readString();
					String p4 = data.readString();
					String p5 = data.readString();
					String p6 = data.readString();
					String p7 = data.readString();
					IHeliosThirdpartyPayCallback p8 = IHeliosThirdpartyPayCallback.Stub.asInterface(data.readStrongBinder());
					// Any result goes to p8 later rather than into reply.
					createOrder(p0, p1, p2, p3, p4, p5, p6, p7, p8);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getOrderDetail: {
					data.enforceInterface(DESCRIPTOR);
					String p0 = data.readString();
					IHeliosThirdpartyPayCallback p1 = IHeliosThirdpartyPayCallback.Stub.asInterface(data.readStrongBinder());
					getOrderDetail(p0, p1);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_getOrderStatus: {
					data.enforceInterface(DESCRIPTOR);
					String p0 = data.readString();
					IHeliosThirdpartyPayCallback p1 = IHeliosThirdpartyPayCallback.Stub.asInterface(data.readStrongBinder());
					getOrderStatus(p0, p1);
					reply.writeNoException();
					return true;
				}
				case TRANSACTION_stopGetOrderStatus: {
					data.enforceInterface(DESCRIPTOR);
					String p0 = data.readString();
					IHeliosThirdpartyPayCallback p1 = IHeliosThirdpartyPayCallback.Stub.asInterface(data.readStrongBinder());
					stopGetOrderStatus(p0, p1);
					reply.writeNoException();
					return true;
				}
				default:
					// Unknown codes go to Binder's default handling, which serves a few system
					// codes and returns false for the rest.
					return super.onTransact(code, data, reply, flags);
			}
		}

		private static class Proxy implements IHeliosThirdpartyPay {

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
			public void createOrder(String payChannel, String cardNum, String scene, String orderNo, String amount,
                                    String goodsName, String goodsDesc, String extras, IHeliosThirdpartyPayCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(payChannel);
					data.writeString(cardNum);
					data.writeString(scene);
					data.writeString(orderNo);
					data.writeString(amount);
					data.writeString(goodsName);
					data.writeString(goodsDesc);
					data.writeString(extras);
					// Only the binder travels; a null callback is sent as a null binder, which the
					// service side turns back into a null callback.
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					// Flags 0 makes this synchronous: the thread waits until the service's
					// onTransact returns, and RemoteException is thrown if the service process has
					// died.
					remote.transact(TRANSACTION_createOrder, data, reply, 0);
					// Rethrows an exception that the service recorded in the reply; nothing else
					// is read, since the methods return void.
					reply.readException();
				} finally {
					// Recycling in finally returns both parcels to the pool even when transact or
					// readException throws.
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getOrderDetail(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(orderNo);
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					remote.transact(TRANSACTION_getOrderDetail, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getOrderStatus(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(orderNo);
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					remote.transact(TRANSACTION_getOrderStatus, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

			@Override
			public void getPayChannel(String payScene, IHeliosThirdpartyPayCallback callback) throws RemoteException {
				Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(payScene);
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					remote.transact(TRANSACTION_getPayChannel, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
			}

            @Override
            public void stopGetOrderStatus(String orderNo, IHeliosThirdpartyPayCallback callback) throws RemoteException {
                Parcel data = Parcel.obtain();
				Parcel reply = Parcel.obtain();
				try {
					data.writeInterfaceToken(DESCRIPTOR);
					data.writeString(orderNo);
					data.writeStrongBinder((callback != null ? callback.asBinder() : null));
					remote.transact(TRANSACTION_stopGetOrderStatus, data, reply, 0);
					reply.readException();
				} finally {
					reply.recycle();
					data.recycle();
				}
            }
		}
	}
}
