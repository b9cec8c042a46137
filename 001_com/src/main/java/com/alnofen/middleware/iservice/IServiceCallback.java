/*
 * Defines a one-method Binder interface that sends an event string to another process and gets a
 * string back. Stub is the receiving side: subclasses implement onEvent, and onTransact turns code
 * 1 into that call and writes the result into the reply. Proxy is the calling side: it writes the
 * descriptor token and the event, makes a blocking transact, then rethrows any remote exception
 * before it reads the reply string. asInterface returns the local object when the binder lives in
 * this process, and wraps it in a Proxy otherwise.
 */
package com.alnofen.middleware.iservice;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IServiceCallback extends IInterface {

  String onEvent(String event) throws RemoteException;

  abstract class Stub extends Binder implements IServiceCallback {
    private static class Proxy implements IServiceCallback {
      private IBinder remote;

      Proxy(IBinder iBinder) {
        this.remote = iBinder;
      }


      public IBinder asBinder() {
        return this.remote;
      }

      public String getInterfaceDescriptor() {
        return Stub.DESCRIPTOR;
      }

      public String onEvent(String event) throws RemoteException {
        Parcel data = Parcel.obtain();//请求参数
        Parcel reply = Parcel.obtain();//回复参数
        try {
          data.writeInterfaceToken(Stub.DESCRIPTOR);
          data.writeString(event);
          // Flags 0 makes this a blocking call, so the reply is filled in by the time transact
          // returns.
          this.remote.transact(1, data, reply, 0);
          // Must come before readString, because the reply starts with the exception header that
          // onTransact writes with writeNoException.
          reply.readException();
          event = reply.readString();
          return event;
        } finally {
          reply.recycle();
          data.recycle();
        }
      }
    }


    private static final String DESCRIPTOR = "com.alnofen.middleware.iservice.IServiceCallback";

    public Stub() {
      attachInterface(this, DESCRIPTOR);
    }

    public static IServiceCallback asInterface(IBinder iBinder) {
      if (iBinder == null) {
        return null;
      }
      IInterface iin = iBinder.queryLocalInterface(DESCRIPTOR);
      return (iin == null || !(iin instanceof IServiceCallback)) ? new Proxy(iBinder)
          : (IServiceCallback) iin;
    }

    public IBinder asBinder() {
      return this;
    }

    public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      boolean handled = true;
      switch (code) {
        case 1:
          // Throws if the caller's token differs from DESCRIPTOR, before the event string is read.
          data.enforceInterface(DESCRIPTOR);
          String result = onEvent(data.readString());
          reply.writeNoException();
          reply.writeString(result);
          break;
        // This code gets only the descriptor string back, with no token check.
        case 1598968902:
          reply.writeString(DESCRIPTOR);
          break;
        default:
          handled = super.onTransact(code, data, reply, flags);
          break;
      }
      return handled;
    }
  }
}
