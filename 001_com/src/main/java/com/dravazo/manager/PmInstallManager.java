/*
 * Installs and uninstalls packages through a binder service looked up by name, with one shared
 * instance per process. Callers obtain it with getPmInstallManager, passing a Context whose
 * PackageManager is kept in a static field. pmInstall then reads the APK's package name with
 * apkInfo and forwards the path, the observer and that name to the service. Server callbacks are
 * registered and removed through the same service, where -1 stands for an unreachable service or a
 * failed call.
 */
package com.dravazo.manager;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.RemoteException;
import android.os.ServiceManager;
import android.util.Log;

import java.io.File;

public class PmInstallManager {
	private static final String TAG = "PmInstallManager"; 	
	private IPmInstallService mPmInstallService = null;
	private static PmInstallManager pManager = null;
	/**
	 * Static and replaced on every getPmInstallManager call that has a non-null Context; while it
	 * is null, apkInfo returns null and every pmInstall returns -1.
	 */
	private static PackageManager mPM = null;
	/**
	 * Install and delete outcome codes; this class's own failures return -1 instead.
	 */
	public static final int PM_INSTALL_SUCCEEDED = 40961;
	public static final int PM_INSTALL_FAILED_INSUFFICIENT_STORAGE = 40962;
	public static final int PM_INSTALL_FAILD = 40963;
	public static final int PM_INSTALL_FAILED_VERSION_DOWNGRADE = 40964;
	public static final int PM_DELETE_SUCCEEDED = 40976;
	public static final int PM_DELETE_FAILD = 40977;
	
	
	public static PmInstallManager getPmInstallManager(Context context)
	{
		if(context != null)
		{
			Log.e("pmtrace","-----------mPM != null");
			mPM = context.getPackageManager();
		}
		else
		{
			Log.e("pmtrace","-----------mPM == null");
		}
		
		// The Context is applied before this check, so a later call with another Context still
		// refreshes the PackageManager used by the existing instance.
		if(pManager != null)
		{
			return pManager ;
		}
		
	
		pManager = new PmInstallManager();
		return pManager ;
	}
	
	private PmInstallManager()
	{
		 // The lookup happens once per instance; a null result is kept, and each service method
		 // then returns -1 instead of throwing.
		 mPmInstallService = IPmInstallService.Stub.asInterface(ServiceManager.getService("PmInstallService"));
	}
	
	public synchronized int pmInstall(String filePath, IPmInstallObserver obser) throws RemoteException
	{
		if (mPmInstallService == null) {
			Log.e(TAG, "error, mPmInstallService get fail!");
			return -1;
		}
		
		String packagename = null;
		if(filePath != null)
		{
			// The service call needs the package name, so an archive that PackageManager cannot
			// parse ends the install here with -1.
			packagename = apkInfo(filePath);
			if(packagename == null)
			{
				Log.e(TAG, "error, pmInstall no found packagename!");
				return -1;
			}
			return mPmInstallService.pmInstall(filePath, obser,packagename);
		}
		
		return -1;
	}
	
	public synchronized int pmUninstall(String packagename, IPmDeleteObserver obser) throws RemoteException
	{
		if (mPmInstallService == null) {
			Log.e(TAG, "error, mPmInstallService get fail!");
			return -1;
		}
		
		return mPmInstallService.pmUninstall(packagename, obser);
	}
	
	public synchronized int registerPmServerCallback(IPmServerObserver obser)
	{
		if (mPmInstallService == null) {
			Log.e(TAG, "error, mPmInstallService get fail!");
		}
		else
		{
			// Unlike pmInstall and pmUninstall, this method catches RemoteException and returns -1
			// for it.
			try {
			
				Log.e(TAG, "---registerPmServerCallback----obser = "+obser);
				Log.e(TAG, "-----------------------registerPmServerCallback---3232");
				return mPmInstallService.registerPmServerCallback(obser);
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public synchronized int unregisterPmServerCallback(int type)
	{
		if (mPmInstallService == null) {
			Log.e(TAG, "error, mPmInstallService get fail!");
		}
		else
		{
			try {
				return mPmInstallService.unregisterPmServerCallback(type);
				
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}
		return -1;
	}
	
	public String apkInfo(String archiveFilePath)
	{  
		
		if (archiveFilePath == null)
		{
			return null;
		}
		 File sourceFile = new File(archiveFilePath);
		 Log.e("pmtrace","==========archiveFilePath"+archiveFilePath);
	        // A path that is not a regular file is only logged; getPackageArchiveInfo still
	        // decides whether the archive parses.
	        if(!sourceFile.isFile())
	        {
	        	Log.e("pmtrace","--------------not file");
	        }
	        PackageInfo pkgInfo = null;
	        if(mPM == null)
	        {
	            Log.e("pmtrace","------111-----mPM == null");
	            return null;
	        }
	        
	    	pkgInfo = mPM.getPackageArchiveInfo(archiveFilePath, PackageManager.GET_ACTIVITIES);  
	    		
	    	Log.e("pmtrace","==========pkgInfo = "+pkgInfo);
	        String pkgName = null;
	        
	    	if (pkgInfo != null) {   
			    	ApplicationInfo appInfo = pkgInfo.applicationInfo;   
			    	 pkgName = appInfo.packageName;   
	      }
	    	
	        return pkgName;
	  }  

	
	
}
