/*
 * Forwards setHomeShield and the screen server callback calls to the binder service registered as
 * "screenservice", returning -1 whenever that service is missing or a call fails.
 */
package com.dravazo.manager;

import android.media.MediaPlayer;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class ScreenManagerService {
	private final String TAG = "ScreenManagerService";
	/**
	 * Static, so each new instance looks the service up again and replaces the reference that all
	 * instances share.
	 */
	private static IScreenService mScreenService = null;
	
	private SystemInfoManager sInfoManager = null;
	
	public ScreenManagerService()
	{
		Log.i(TAG,"Start new ScreenManagerService .....");
		sInfoManager = SystemInfoManager.getSystemInfoManager();
		mScreenService = IScreenService.Stub.asInterface(ServiceManager.getService("screenservice"));
		if(mScreenService == null)
		{
			Log.e(TAG,"----------------mScreenService = "+mScreenService);
		}

	}
	
	
	public  synchronized void setLastFrameMode(MediaPlayer mp,int iMode)
	{
		try {
			
			 Log.d("screentrace","no stop mode =============> SetStopMode = " +iMode );
			
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public synchronized int setHomeShield(int sw)
	{
		int result = -1;
		// If the service is missing, the call throws NullPointerException; catching Exception
		// turns that, like a remote failure, into the -1 held in result.
		try {
			
			return mScreenService.setHomeShield(sw);
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}

	public synchronized int registerScreenServerCallback(IScreenServerObserver obser)
	{
		if (mScreenService == null) {
			Log.e(TAG, "error, mScreenService get fail!");
		}
		else
		{
			// RemoteException is logged and replaced by -1, so callers of these methods never
			// receive it.
			try {
				return mScreenService.registerScreenServerCallback(obser);
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public synchronized int unregisterScreenServerCallback(int type)
	{
		if (mScreenService == null) {
			Log.e(TAG, "error, mScreenService get fail!");
		}
		else
		{
			try {
				
				return mScreenService.unregisterScreenServerCallback(type);
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	
}
