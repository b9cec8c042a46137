/*
 * Bridges the remote service registered as "pingwanservice" to local PingListener objects. One
 * remote callback is registered when the first local listener is added and unregistered when the
 * last one is removed. Remote changes arrive on a binder thread and are posted with the value in
 * msg.what to a handler thread, which calls every listener from a copied list. getPingStatus and
 * sendPingStatus call the remote service directly.
 */
package com.dravazo.manager;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.util.ArrayList;

public class PingManagerService {
	private final String TAG = "PingManagerService";

	private int moduleId;
	private int regFlag;
	private ArrayList<PingListener> sListeners = new ArrayList<PingListener>();
	/**
	 * Static, so each new instance replaces the binder looked up by earlier ones.
	 */
	private static IPingWanService mPingWanService;
	private HandlerThread handlerThread = new HandlerThread("PingHandler_thread");
	
	private class PingWanListener extends IPingWanListener.Stub {
		private final Handler mh;
		
		public PingWanListener(Handler h) {
			mh = h;
		}

		@Override
		public void onPingWanChanged(int cmd)throws RemoteException {
			if(mh != null){
				Message msg = Message.obtain();
				// Runs on a binder thread; the value goes into msg.what and is handled on the
				// handler thread.
				msg.what = cmd;
				mh.sendMessage(msg);
			}
		}
	}

	private Handler mSendHandler;

	public PingManagerService() {
		Log.i(TAG, "Start new " + TAG + " .....");
		mPingWanService = IPingWanService.Stub.asInterface(ServiceManager.getService("pingwanservice"));
		// A missing service is only logged: registration then returns -1, and the status calls
		// catch the NullPointerException.
		if(mPingWanService == null){
			Log.e(TAG, "----------------mPingWanService = " + mPingWanService);
		}
		moduleId = -1;
		regFlag  = 0;
		handlerThread.start();
		mSendHandler = new Handler(handlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				ArrayList<PingListener> listeners;
				// The copy is made under the lock, so listeners may register or unregister from
				// inside onPingChanged.
				synchronized (PingManagerService.this) {
					listeners = new ArrayList<PingListener>(sListeners);
				}
				for (int i = 0; i < listeners.size(); i++) {
					PingListener l = listeners.get(i);
					l.onPingChanged(msg.what);
				}
			}
		};

	}

	private int registerTListener(Handler h) {
		int id = -1;
		try {
			PingWanListener txl = new PingWanListener(h);
			if (mPingWanService == null) {
				id = -1;
			} else {
				id = mPingWanService.registerPingWanListener(txl);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return id;
	}
	
	private int unregisterTListener(int id) {
		int nRet = -1;
		try {
			if (mPingWanService == null) {
				nRet = -1;
			} else {
				nRet = mPingWanService.unregisterPingWanListener(id);
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return nRet;
	}
	
	
	/**
	 * @register callback listener
	 * @param listener, the PingListener will be registered
	 * */	
	public synchronized int regCallBackListener(final PingListener listener) {

		if (listener == null) {
			Log.e(TAG,
					"error, Ping module register CallBack PingListener fail!");
			return -1;
		}
		
		// The remote callback is registered only when the list is empty; if that fails, -1 is
		// returned and the listener is not added.
		if(sListeners.isEmpty()) {
			moduleId = this.registerTListener(mSendHandler);
			if (moduleId == -1) {
				Log.e(TAG, "error, Ping module remote listener register fail!");
				return -1;
			}
			regFlag = 1;
		}
		
		// Identity check; the same object cannot be added twice.
		for (int i = 0; i < sListeners.size(); i++) {
			PingListener l = sListeners.get(i);
			if (l == listener) {
				Log.e(TAG, "error, this PingListener is registered!");
				return -1;
			}
		}
		sListeners.add(listener);
		return 0;
	}

	/**
	 * @unregister callback listener
	 * @param listener, the PingListener to be unregistered
	 * */	
	public synchronized int unregCallBackListener(final PingListener listener) {
		if (listener == null) {
			Log.e(TAG,
					"error, Ping module unregister CallBack PingListener fail!");
			return -1;
		} 
		sListeners.remove(listener);
		// Runs only when the last listener is gone and a registration is recorded; the remote
		// call's result is ignored and the local state is reset anyway.
		if (sListeners.isEmpty() && (moduleId != -1) && (regFlag == 1)) {
			this.unregisterTListener(moduleId);
			moduleId = -1;
			regFlag = 0;
		}
		return 0;
	}
	
	/**
	 * @get ping wan status
	 * @return int the ping wan status, -1 if it could not be read
	 * */	
	public synchronized int getPingStatus() {
		// Stays -1 if the call throws, including when the service was never found.
		int pingWanStatus = -1;

		try {
			pingWanStatus = mPingWanService.getPingWanStatus();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return pingWanStatus;
	}
	
	/**
	 * @send ping wan status
	 * @param status, the result of ping wan 
	 * */	
	public synchronized void sendPingStatus(int status) {
		try {
			// Exceptions are printed and dropped, so the caller cannot tell whether the status was
			// sent.
			mPingWanService.sendPingBraodStatus(status);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
