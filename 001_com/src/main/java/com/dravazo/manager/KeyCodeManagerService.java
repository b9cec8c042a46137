/*
 * Bridges a remote key-code service to local KeyCodeListener objects. One remote callback is
 * registered when the first local listener is added and unregistered when the last one is removed.
 * Remote key events arrive on a binder thread and are posted as Messages, with the key code in
 * what, to a dedicated handler thread. That thread copies the listener list under the lock and
 * calls each listener outside it. sendKeyCodeDown forwards keys the other way.
 */
package com.dravazo.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;

public class KeyCodeManagerService {
	private final String TAG = "KeyCodeManagerService";

	/**
	 * Id returned by the remote registration; -1 means no remote callback is registered.
	 */
	private int moduleId;
	private int regFlag;
	private ArrayList<KeyCodeListener> sListeners = new ArrayList<KeyCodeListener>();
	/**
	 * Static, so each new instance replaces the binder looked up by earlier ones.
	 */
	private static IKeyCodeService mKeyCodeService;
	private HandlerThread handlerThread = new HandlerThread("KeyCodeHandler_thread");
	
	private class KeyCodeTListener extends IKeyCodeTListener.Stub {
		private final Handler mh;
		
		public KeyCodeTListener(Handler h) {
			mh = h;
		}

		@Override
		public void onKeyCodeTDown(int KeyCode) throws RemoteException {
			// Runs on a binder thread; the key code goes into msg.what so the handler thread can
			// deliver it.
			if (mh != null) {
				Message msg = Message.obtain();
				msg.what = KeyCode;
				mh.sendMessage(msg);
			}
		}
	}

	private Handler mSendHandler;

	public KeyCodeManagerService() {
		Log.i(TAG, "Start new " + TAG + " .....");
		mKeyCodeService = IKeyCodeService.Stub.asInterface(ServiceManager
				.getService("KeyCodeService"));
		moduleId = -1;
		regFlag  = 0;
		handlerThread.start();	
		mSendHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ArrayList<KeyCodeListener> listeners;
				// The copy is taken under the lock, so listeners can register or unregister from
				// inside onKeyCodeDown without changing the list during the loop.
				synchronized (KeyCodeManagerService.this) {
					listeners = new ArrayList<KeyCodeListener>(sListeners);
				}
				for (int i = 0; i < listeners.size(); i++) {
					KeyCodeListener l = listeners
							.get(i);
					l.onKeyCodeDown(msg.what);
				}
			}
		};

	}

	private int registerTListener(Handler h) {
		int id = -1;
		try {
			KeyCodeTListener txl = new KeyCodeTListener(h);
			if (mKeyCodeService == null) {
				id = -1;
			} else {
				id = mKeyCodeService
						.registerKeyCodeListener(txl);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	private int unregisterTListener(int id) {
		int nRet = -1;
		try {
			if (mKeyCodeService == null) {
				nRet = -1;
			} else {
				nRet = mKeyCodeService.unregisterKeyCodeListener(id);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	public synchronized void sendKeyCodeDown(int key) {
		try {
			// If the service lookup failed, mKeyCodeService is null; the NullPointerException is
			// caught here and only printed.
			mKeyCodeService.sendKeyCodeDown(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public synchronized int regCallBackListener(KeyCodeListener listener) {

		if (listener == null) {
			Log.e(TAG,
					"error, Keycode module register CallBack KeyCodeListener fail!");
			return -1;
		}
		
		// The first listener triggers the remote registration; if that fails, the listener is not
		// added and -1 is returned.
		if(sListeners.isEmpty()) {
			moduleId = this.registerTListener(mSendHandler);
			if (moduleId == -1) {
				Log.e(TAG, "error, remote KeyCodeListener registration failed!");
				return -1;
			}
			regFlag = 1;
		}
		
		// Listeners are compared by identity; adding the same object twice returns -1.
		for (int i = 0; i < sListeners.size(); i++) {
			KeyCodeListener l = sListeners
					.get(i);
			if (l == listener) {
				Log.e(TAG, "error, this KeyCodeListener is registered!");
				return -1;
			}
		}
		sListeners.add(listener);
		return 0;
	}

	public synchronized int unregCallBackListener(KeyCodeListener listener) {
		if (listener == null) {
			Log.e(TAG,
					"error, Keycode module unregister CallBack KeyCodeListener fail!");
			return -1;
		} 
		// Removing a listener that was never added changes nothing and still returns 0.
		sListeners.remove(listener);
		if (sListeners.isEmpty() && (moduleId != -1) && (regFlag == 1)) {
			this.unregisterTListener(moduleId);
			moduleId = -1;
			regFlag = 0;
		}
		return 0;
	}
}
