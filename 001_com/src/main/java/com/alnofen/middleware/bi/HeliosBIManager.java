/*
 * A process-wide singleton that binds to a BI logging service in another package and forwards log
 * uploads and heartbeats to it through an AIDL proxy. Callers must call init first: it stores the
 * context and callback and starts the bind. The proxy becomes usable only after onServiceConnected
 * runs. Before that, and after a disconnect, uploadLog and heartBeat just log a warning and drop
 * the data. The callback receives true on connect and false on disconnect, and destory unbinds and
 * clears it.
 */
package com.alnofen.middleware.bi;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Binder;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

public class HeliosBIManager {
	private static final String TAG = "HeliosBIManager";
	private static final String ACTION_SERVICE_BI = "com.alnofen.middleware.bi";
	private static final String SERVICE_PACKAGE_NAME = "com.alnofen.middleware.iservice";
	private IHeliosBIService mHeliosBIService = null;
	private static HeliosBIManager mInstance = null;
	private Context mContext;
	private HeliosBIServiceCallback mCallback;
	/**
	 * This static binder is created on the first heartbeat and reused afterwards, so every
	 * heartbeat from this process carries the same token.
	 */
	private static IBinder token;

	private HeliosBIManager() {

	}

	public static synchronized HeliosBIManager getInstance() {
		if (mInstance == null) {
			mInstance = new HeliosBIManager();
		}
		return mInstance;
	}

	/**
	 * Calling this again replaces the stored context and callback and issues another bind.
	 */
	public void init(Context context, HeliosBIServiceCallback callback) {
		mContext = context;
		mCallback = callback;

		bindServer();
	}

	/**
	 * 上传日志 {@link LogUrl} 日志上传的地址
	 * {@link Strategy} 日志缓存策略
	 * {@link String} 上传日志
	 * @param logUrl
	 * @param strategy
	 * @param log
	 */
	public void uploadLog(LogUrl logUrl, Strategy strategy, String log) {
		if (mHeliosBIService != null) {
			try {
				Log.d(TAG, "logUrl : " + logUrl + " strategy : " + strategy);
				// The enums cross the AIDL boundary as their integer ids, so TV_ERRORLOG with
				// UPLOAD_NOW sends 21 and 3. A RemoteException is printed and swallowed, and the
				// log is lost.
				mHeliosBIService.uploadLog(logUrl.getId(), strategy.getStrategyId(), log);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.w(TAG, "uploadLog - mHeliosBIService is null !");
		}
	}

	/**
	 * 心跳日志 {@link LogUrl} 日志上传的地址，心跳触发时间间隔，
	 * {@link String} 上传日志
	 * @param logUrl
	 * @param logTime
	 * @param log
	 */
	public void heartBeat(LogUrl logUrl, long logTime, String log) {
		if (mHeliosBIService != null) {
			try {
				if (token == null) {
					token = new Binder();
				}
				mHeliosBIService.heartBeat(token, logUrl.getId(), logTime, log);
				// The token is registered together with this package name on every heartbeat, not
				// only the first one.
				mHeliosBIService.registerProcessDeath(token, mContext.getPackageName());
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		} else {
			Log.w(TAG, "heartBeat - mHeliosBIService is null !");
		}
	}

	private void bindServer() {
		if (mContext != null) {
			Intent intent = new Intent();
			intent.setAction(ACTION_SERVICE_BI);
			// Naming the package makes the bind intent explicit, which newer Android versions
			// require for binding to a service.
			intent.setPackage(SERVICE_PACKAGE_NAME);
			mContext.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);
		}
	}

	private ServiceConnection mServiceConnection = new ServiceConnection() {
		@Override
		public void onServiceDisconnected(ComponentName name) {
			Log.d(TAG, "onServiceDisconnected");
			mHeliosBIService = null;
			if (mCallback != null) {
				mCallback.onCallback(false);
			}
		}

		@Override
		public void onServiceConnected(ComponentName name, IBinder service) {
			Log.d(TAG, "onServiceConnected");
			// Wraps the raw binder in the proxy that uploadLog and heartBeat call.
			mHeliosBIService = IHeliosBIService.Stub.asInterface(service);
			if (mCallback != null) {
				mCallback.onCallback(true);
			}
		}
	};

	/**
	 * 释放资源
	 */
	public void destory() {
		// Unbinds whenever a context is set, connected or not. The callback is cleared in either
		// case, so no further status is reported.
		if (mContext != null) {
			try {
				mContext.unbindService(mServiceConnection);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		mCallback = null;
	}

}
