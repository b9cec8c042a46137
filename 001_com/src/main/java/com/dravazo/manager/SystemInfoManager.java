/*
 * Reads device and build strings from the binder service registered as "SystemInfoService",
 * through one shared instance. Each getter returns null when the service lookup failed and
 * otherwise lets RemoteException reach the caller. getSofewareInfo builds on getFirmwareVersion to
 * turn the version string into a small integer type.
 */
package com.dravazo.manager;

import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

public class SystemInfoManager {

	private static final String TAG = "SystemInfoManager";
	/**
	 * Created lazily by getSystemInfoManager and then returned to every caller,
	 * ScreenManagerService included.
	 */
	private static SystemInfoManager sManager = null; 
	private ISystemInfoService mSysService = null;
	
	public static SystemInfoManager getSystemInfoManager()
	{
		if(sManager != null)
		{
			return sManager;
		}
		
		sManager = new SystemInfoManager();
		return sManager;
	}
	
	private SystemInfoManager()
	{
		// A null lookup result is kept for the life of the instance, so each getter returns null
		// rather than retrying the lookup.
		mSysService = ISystemInfoService.Stub.asInterface(ServiceManager.getService("SystemInfoService"));
	}
	
	
    public  synchronized String getMacInfo() throws RemoteException
    {
    	Log.e(TAG, "------------------111");
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getMacInfo();
    	
    }
    
    public synchronized String getSnInfo() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getSnInfo();
    	
    }
    public synchronized String getProductModel() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getProductModel();
    }
    
    public synchronized String getFirmwareVersion() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getFirmwareVersion();
    }
    
    public synchronized String getBuildIncremental() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getBuildIncremental();
    }
    
    public synchronized String getAndroidVersion() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getAndroidVersion();
    }
    
    public synchronized String getScreenSize() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getScreenSize();
    }
    
    public synchronized String getHWVersion() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getHWVersion();
    }
    
    public synchronized String getWMacInfo() throws RemoteException
    {
    	if (mSysService == null) {
			Log.e(TAG, "error, mSysService get fail!");
			return null;
		}
    	
    	return mSysService.getWMacInfo();
    }

    // maps the firmware version's first and third dot-separated fields to a software type
    public synchronized int getSofewareInfo() throws RemoteException
    {
    	// A missing service gives null firmware and so -1 below, while a RemoteException from the
    	// service propagates out of this method.
    	String firmware = this.getFirmwareVersion();
    	// The dot is escaped because split takes a regular expression, in which an unescaped dot
    	// matches every character.
    	String[] versioninfo = firmware == null ? null : firmware.split("\\.");
     // At least four fields are required even though only indexes 0 and 2 are read; split drops
     // trailing empty strings, so "PB.1.03." yields three fields and gives -1.
     if(versioninfo !=null && versioninfo.length>3)
     {
    	 // Example: "DU.1.31.5" splits into four fields with DU first and 31 third, giving 2,
    	 // while "PB.1.03.5" gives 1.
    	 if(versioninfo[0].equals("PB"))
    	 {
    		 if(versioninfo[2].equals("03"))
    		 {
    			 return 1;
    		 }
    		 else if(versioninfo[2].equals("31"))
    		 {
    			return 0;
    		 }
    		
    	 }
    	 else if(versioninfo[0].equals("DU"))
    	 {
    		 if(versioninfo[2].equals("31"))
    		 {
    			return 2;
    		 }
    	 }
    	 else if(versioninfo[0].equals("FF"))
    	 {
            if(versioninfo[2].equals("03"))
    		 {
    			 return 1;
    		 }
    		 else if(versioninfo[2].equals("31"))
    		 {
    			return 0;
    		 }
    	 }
    	 else if(versioninfo[0].equals("DF"))
    	 {
            if(versioninfo[2].equals("31"))
    		 {
    			return 2;
    		 }
    	 }
     }
     else
     {
     Log.e(TAG, "error, getSofewareInfo fail!");
    	 return -1;
     }
    	
     // A version with four or more fields whose first and third fields match none of the pairs
     // above, such as "PB.1.07.5", also ends here with 0.
     return 0;
    }
    
}
