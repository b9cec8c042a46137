/*
 * Exposes app-management operations to JavaScript in a WebView and passes each one to the
 * TerminalManager singleton, returning the result as a Gson-serialized JSON string. init must run
 * before any JavaScript method except getTerminalType, because it sets _terminalManager and
 * registers this object under the given class name as download-status and install-status listener.
 * Methods that accept a JavaScript callback name store it in one of three fields, so the latest
 * call overwrites any earlier name. Result codes are 0 for accepted, 73500001 for a missing
 * parameter, 73500007 for a failed install, 73500006 for a failed delete, and -1 for a JSON parse
 * or space-query error.
 */
package com.cloud.cyber.base;

import android.content.Context;
import android.os.Build;
import android.util.Log;
import android.webkit.JavascriptInterface;

import com.cloud.cyber.logservice.LogService;
import com.cloud.cyber.terminal.TerminalManager;
import com.cloud.cyber.terminal.been.AppInfo;
import com.cloud.cyber.terminal.been.InstalledApkSpaceInfo;
import com.cloud.cyber.terminal.been.SpaceSize;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * @Description: 提供给js调用的apk管理原生方法实现
 */

public class WebViewCallBackFromJsForApkManagerCall implements IJavaScriptApkManagerInterface,TerminalManager.InstalledStatusListener,TerminalManager.DownloadStatusListener
{
    private static String TAG = "WebViewCallBackFromJsForApkManagerCall";
    /**
     * Set by DownLoadApk, CancelDownLoadApk and continueToDownload, so all three share this one
     * slot; the latest call's name wins.
     */
    private String downLoadStateCallBack;
    /**
     * Shared by both install variants and both uninstall variants.
     */
    private String installStateCallBack;
    private String installedApkSpaceInfoCallBack;

    /**
     * Stays null until init runs, and every method below except getTerminalType dereferences it.
     */
    private TerminalManager _terminalManager;
    
    
	/**
	 * @Description: 初始化ApkManager接口的实现类
	 */
	public void init(Context context,String fullClassName)
	{
		_terminalManager = TerminalManager.getInstance(context.getApplicationContext());
		// fullClassName is the key for both registrations; DeInit must receive the same string to
		// find the install-status entry.
		_terminalManager.setDownloadStatusListener(fullClassName, this);
		_terminalManager.registerInstalledStatusListener(fullClassName, this);
	}
	
	/**
	 * @Description: 清理接口的注册
	 */
	public void DeInit(String FullNameClassName) 
	{
	    // Calling this before init does nothing because the manager field is still null; only the
	    // install-status registration is removed here.
	    if (_terminalManager!=null)  		
	    	_terminalManager.unregisterInstalledStatusListener(FullNameClassName);
	}

	
	@Override
	@JavascriptInterface
    public String getTerminalType(){
		// Joins four android.os.Build constants with colons; for example, the values d, h, m and p
		// give "d:h:m:p".
		String type = Build.DEVICE+":"+Build.HARDWARE+":"+Build.MODEL+":"+Build.PRODUCT;
	    Log.d(TAG, "getTerminalType type="+type);
	    return type;
    }
	
    public String getInstalledApkSpaceInfoCallBack() {
        return installedApkSpaceInfoCallBack;
    }

    
     public String getDownLoadStateCallBack() {
		return downLoadStateCallBack;
	}

	public void setDownLoadStateCallBack(String downLoadStateCallBack) {
		this.downLoadStateCallBack = downLoadStateCallBack;
	}
	
	public String getInstallStateCallBack() {
		return installStateCallBack;
	}

	public void setInstallStateCallBack(String installStateCallBack) {
		this.installStateCallBack = installStateCallBack;
	}
	
	 /**
     * @Title: GetInstalledAppList
     * @Description: 获取已经安装的app列表
     * @return String json，ResultCode:操作结果0成功，其他失败，Description:失败描述，InstalledAppList：已安装app信息数组
     */
    @Override
    @JavascriptInterface
    public String GetInstalledAppList(String packages)
    {
        // packages is a JSON array of package names such as ["a.b","c.d"]; it is parsed into a
        // list that narrows the manager query.
        LogService.d(TAG, "GetInstalledAppList packages="+packages);      
        GetInstalledAppListVo result = new GetInstalledAppListVo();
        ArrayList<String> packagesArr = null;
        Gson gson = new Gson();
        // The result starts as success and changes only if parsing throws.
        result.setResultCode(0);
        result.setDescription("成功");
        
        // A null or empty argument skips parsing, so packagesArr stays null.
        if (packages!=null && packages.length()>0) 
        {
            try {  
            	// The anonymous TypeToken subclass keeps the generic type ArrayList<String>, which
            	// a plain class literal cannot carry.
            	packagesArr =gson.fromJson(packages, new TypeToken<ArrayList<String>>(){}.getType());
            } 
            catch (JsonSyntaxException e) { 
                LogService.e(TAG, "GetInstalledAppList中json解析异常请确认参数是否传递正确 packages="+packages);
                result.setResultCode(-1);
                result.setDescription("son解析异常请确认参数是否传递正确");
            }
        }  
         
        // The query runs even after a parse error, with packagesArr null in that case, so the JSON
        // still carries ResultCode -1 together with whatever list comes back.
        ArrayList<AppInfo> InstalledAppList = _terminalManager.queryInstalledAPPInfo(packagesArr); 
        result.setInstalledAppList(InstalledAppList);
        // Gson writes the field names, so the list appears under the key installedAppList next to
        // the inherited result fields.
        return gson.toJson(result);
    }
    
    
    /**
     * @Title: GetDownLoadedAppList
     * @Description: 获取已经下载的app列表
     * @return String json，ResultCode:操作结果0成功，其他失败，Description:失败描述，DownLoadedAppList：已下载app信息数组
     */
    @Override
    @JavascriptInterface
    public String GetDownLoadedAppList(String packages)
    {
        // Follows the same parse-then-query steps as GetInstalledAppList, but queries downloaded
        // apks instead.
        LogService.i(TAG,  "GetDownLoadedAppList packages:"+packages);      
        GetDownLoadedAppListVo result = new GetDownLoadedAppListVo();
        Gson gson = new Gson();
        ArrayList<String> packagesArr = null;
        result.setResultCode(0);
        result.setDescription("成功");
        
        if (packages!=null && packages.length()>0) 
        {
            try {  
            	packagesArr =gson.fromJson(packages, new TypeToken<ArrayList<String>>(){}.getType());
            } 
            catch (JsonSyntaxException e) { 
                LogService.e(TAG, "GetDownLoadedAppList中json解析异常请确认参数是否传递正确 packages="+packages);
                result.setResultCode(-1);
                result.setDescription("son解析异常请确认参数是否传递正确");
            }
        }  
         
        // Like the installed query, this runs with a null list when packages was empty or could
        // not be parsed.
        ArrayList<AppInfo> downLoadedAppList = _terminalManager.queryDownloaderAPPInfo(packagesArr); 
        result.setDownLoadedAppList(downLoadedAppList);
        return gson.toJson(result);
    }

    
    /**
     * @Title: GetDownLoadingAppList
     * @Description: 获取正在下载的app列表
     * @return String json，ResultCode:操作结果0成功，其他失败，Description:失败描述，DownLoadingAppList：下载中的包名数组
     */
    @Override
    @JavascriptInterface
    public String GetDownLoadingAppList()
    {
        LogService.d(TAG,  "GetDownLoadingAppList ");      
        GetDownLoadingAppListVo result = new GetDownLoadingAppListVo();
        Gson gson = new Gson(); 
        result.setResultCode(0);
        result.setDescription("成功");
         
        // Takes no input, and ResultCode is always 0 here; the list comes straight from the
        // manager.
        ArrayList<String> DownLoadingAppList = _terminalManager.queryDownloadingAPKPackagesNames(); 
        result.setDownLoadingAppList(DownLoadingAppList);
        return gson.toJson(result);
    }
    
    
    
    /**
     * @Title: DownLoadApk
     * @Description: 终端模块根据下载地址和包名下载对应的apk
     * @param  downloadurl apk下载地址
     * @param packageName 下载apk包名
     * @param downLoadStateCallBack 下载apk状态js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示已开始下载，73500001表示有任意参数为空
     */
    @Override
    @JavascriptInterface
    public String DownLoadApk(String downloadurl, String packageName, String downLoadStateCallBack){
    	LogService.d(TAG, "DownLoadApk downloadurl="+downloadurl+";packageName="+packageName+";downLoadStateCallBack="+downLoadStateCallBack);      
        // The name is stored before validation, so a rejected call still replaces the previously
        // stored download callback.
        setDownLoadStateCallBack(downLoadStateCallBack);
        ReturnResult result = new ReturnResult();
        Gson gson = new Gson();
        // All three arguments must be non-null and non-empty; for example, an empty packageName
        // gives 73500001 and downloadAPK is not called.
        if((downloadurl==null||downloadurl.isEmpty())||(packageName==null||packageName.isEmpty())||
        		(downLoadStateCallBack==null||downLoadStateCallBack.isEmpty())){
        	result.setResultCode(73500001);
        	result.setDescription("下载应用参数不完整");
        }else{
        	result.setResultCode(0);
        	result.setDescription("正在下载，下载结果请监听下载回调 ："+downLoadStateCallBack);
        	// ResultCode 0 means only that the request was handed to the manager; the download
        	// outcome is reported through the DownloadStatusListener path.
        	_terminalManager.downloadAPK(downloadurl, packageName);
        	
        }
		return gson.toJson(result);
    }
    
    /**
     * @Title: CancelDownLoadApk
     * @Description: 终端模块根据包名停止对应的apk下载
     * @param packageName 需要取消下载apk包名
     * @param downLoadStateCallBack 下载apk状态js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示正在取消下载，73500001表示有任意参数为空
     */
    @Override
    @JavascriptInterface
    public String CancelDownLoadApk(String packageName, String downLoadStateCallBack){
    	LogService.d(TAG, "CancelDownLoadApk packageName="+packageName+";downLoadStateCallBack="+downLoadStateCallBack);      
        // Writes the same field as DownLoadApk, so one callback name serves both downloading and
        // cancelling.
        setDownLoadStateCallBack(downLoadStateCallBack);
        ReturnResult result = new ReturnResult();
        Gson gson = new Gson();
        if((packageName==null||packageName.isEmpty())||(downLoadStateCallBack==null||downLoadStateCallBack.isEmpty())){
            result.setResultCode(73500001);
            result.setDescription("取消下载应用参数不完整");
        }else{
            result.setResultCode(0);
            result.setDescription("正在取消下载，取消下载结果请监听取消下载回调 ："+downLoadStateCallBack);
            // Any return value of the cancel call is not read here, so a present package name
            // always yields ResultCode 0.
            _terminalManager.cancelldownloadAPK(packageName);
            
        }
        return gson.toJson(result);
    }

    /**
     * Holds the four values that downloadStatusListener receives: package name, state code,
     * description and progress.
     */
    public class DownLoadStatusVo 
    {
    	
    	 /**
	     * 包名 
	     */
	    private String packageName;
	    
	    
	    
	    /**
	     * 下载状态码
	     */
	     private int stateCode;
	     /**
	     * 下载状态描述
	     */
	    private String stateDesc;
	    
	     /**
		     * 下载的progress值
		     */
		     private int currentProgress;
         public String getPackageName() {
			return packageName;
		}
		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
		public int getStateCode() {
			return stateCode;
		}
		public void setStateCode(int stateCode) {
			this.stateCode = stateCode;
		}
		public String getStateDesc() {
			return stateDesc;
		}
		public void setStateDesc(String stateDesc) {
			this.stateDesc = stateDesc;
		}
		public int getCurrentProgress() {
			return currentProgress;
		}
		public void setCurrentProgress(int currentProgress) {
			this.currentProgress = currentProgress;
		}
    	
    }
    
    
    
    @Override
    public void downloadStatusListener(String packageName, int state,String desc, int deProgress)
    {
    }
    
    
    @Override
    @JavascriptInterface
    public String InstallApk(String packageName, String installStateCallBack){
    	// Delegates to install with pm=false, so the regular manager install path is used.
    	return install(packageName,installStateCallBack,false);
    }
    
    @Override
    @JavascriptInterface
    public String InstallApk_Pm(String packageName, String installStateCallBack){
    	// Delegates to install with pm=true, so installAPK_Pm is used instead.
    	return install(packageName,installStateCallBack,true);
    }
    
    /**
     * Shared body of both install entry points; the pm flag only selects which manager method
     * runs.
     */
    private String install(String packageName, String installStateCallBack,Boolean pm){
        LogService.d(TAG, "InstallApk packageName="+packageName+";installStateCallBack="+installStateCallBack+";pm="+pm);
        // The name is stored before validation, and uninstall calls write this same field.
        setInstallStateCallBack(installStateCallBack);
        ReturnResult result = new ReturnResult();
        Gson gson = new Gson();
        if((packageName==null||packageName.isEmpty())||
                (installStateCallBack==null||installStateCallBack.isEmpty())){
            result.setResultCode(73500001);
            result.setDescription("安装应用参数不完整");
        }else{
        	// A false result from either manager method becomes 73500007, and the description asks
        	// whether the package exists; true becomes 0.
        	boolean isexit = pm?_terminalManager.installAPK_Pm(packageName):_terminalManager.installAPK(packageName);
        	if (!isexit)
        	{
        		result.setResultCode(73500007);
        		result.setDescription("安装失败请检查安装包是否存在packageName="+packageName);
        		LogService.e(TAG, "安装失败请检查安装包是否存在packageName="+packageName);
        	}
        	else
        	{
        		 result.setResultCode(0);
                 result.setDescription("正在安装，安装结果请监听安装回调 ："+installStateCallBack);
        	}
            
        }
        return gson.toJson(result);
    	
    }
    

     
    
     @Override
     @JavascriptInterface
     public String UniInstallApk(String packageName, String installStateCallBack){
    	 return uniInstall(packageName, installStateCallBack, false);
     }
     
     @Override
     @JavascriptInterface
     public String UniInstallApk_Pm(String packageName, String installStateCallBack){
    	 return uniInstall(packageName, installStateCallBack, true);
     }
      
     /**
      * Shared body of both uninstall entry points; the manager call's outcome is not checked, so
      * valid arguments always give ResultCode 0.
      */
     private String uniInstall(String packageName, String installStateCallBack,Boolean pm){
        LogService.d(TAG, "UniInstallApk packageName="+packageName+";installStateCallBack="+installStateCallBack+";pm="+pm);
        // This overwrites the same installStateCallBack field that the install calls use.
        setInstallStateCallBack(installStateCallBack);
        ReturnResult result = new ReturnResult();
        Gson gson = new Gson();
        if((packageName==null||packageName.isEmpty())||(installStateCallBack==null||installStateCallBack.isEmpty())){
    		result.setResultCode(73500001);
    		result.setDescription("卸载应用参数不完整");
    	}else{
    		if (pm) {
				_terminalManager.uninstallAPK_Pm(packageName);
			}else{
				_terminalManager.uninstallAPK(packageName);
			}
    		
    		result.setResultCode(0);
    		result.setDescription("正在卸载，卸载结果请监听卸载回调 ："+installStateCallBack);
    	}
    	return gson.toJson(result);
     }
    
    @Override
    @JavascriptInterface
    public String DeleteApk(String packageName){
        LogService.d(TAG, "DeleteApk packageName="+packageName);
        ReturnResult result = new ReturnResult();
        Gson gson = new Gson();
        // Unlike the other operations, this needs no callback name; only packageName is checked.
        if(packageName==null||packageName.isEmpty()){
    		result.setResultCode(73500001);
    		result.setDescription("删除apk参数不完整");
    	}else{
    		// The boolean from deleteAPKFile decides the code: true gives 0 and "file deleted",
    		// false gives 73500006 and an error log.
    		boolean isExit = _terminalManager.deleteAPKFile(packageName);
    		if (isExit) 
    		{
    			result.setResultCode(0);
    			result.setDescription("文件已删除");
    		}
    		else
    		{
    			result.setResultCode(73500006);
    			result.setDescription("文件删除失败请确认apk文件是否存储 packageName："+packageName);
    			LogService.e(TAG, "文件删除失败请确认apk文件是否存储 packageName："+packageName);
    		}
    			
    	}
    	return gson.toJson(result);
    	
    }
    
    /**
     * Holds a package name and an install result code.
     */
    public class InstalledStatusVo 
    {
    	
    	 /**
	     * 包名 
	     */
	    private String packageName;
	    
	    
	    
	    /**
	     * 安装结果码
	     */
	     private int stateCode;

		public int getStateCode() {
			return stateCode;
		}

		public void setStateCode(int stateCode) {
			this.stateCode = stateCode;
		}

		public String getPackageName() {
			return packageName;
		}

		public void setPackageName(String packageName) {
			this.packageName = packageName;
		}
    	
    }
    
    /***
	 * 安装状态回调
	 */

    @Override
	public void onInstalledStatus(int installationFlag, String apkPath)
	{
 	}

	@Override
	@JavascriptInterface
	public String IsEnoughSpace(int apkSize) {
		// Asks the manager about download-directory space, then sorts the reply into three cases:
		// enough, not enough, or the query failed.
		LogService.d(TAG, "IsEnoughSpace apkSize="+apkSize);
		EnoughSpaceResult result = new EnoughSpaceResult();
		Gson gson = new Gson();
		//检测下载目录空间是否足够
		SpaceSize space = _terminalManager.getDownloadDirSpace(apkSize);
		// The int apkSize is widened to long for the comparison, and equal counts as enough; for
		// example, apkSize 100 with spaceSize 100 gives IsEnough 1, while spaceSize 99 falls to
		// the next branch.
		if (space!=null&&space.getSpaceSize()>=apkSize)
		{
			//空间充足 
			result.setResultCode(0);
			result.setDescription("空间充足");
			result.setIsEnough(1);
			result.setSpaceType(space.getSpaceType());
			result.setSpaceSize(space.getSpaceSize());
		}
		else if (space!=null)
		{
			//空间不足
			result.setResultCode(0);
			result.setDescription("空间不足");
			result.setIsEnough(0);
			result.setSpaceType(space.getSpaceType());
			result.setSpaceSize(space.getSpaceSize());
		}
		else
		{
			//获取空间信息失败
			result.setResultCode(-1);
			result.setDescription("处理异常请稍后再试");
			result.setIsEnough(0);
		}
		
		
		
		return gson.toJson(result);
	}
	
	@Override
	@JavascriptInterface
	public void continueToDownload(String continueToDownloadCallBack) {
		// Writes the shared download-callback field directly, so later download status uses this
		// name.
		this.downLoadStateCallBack = continueToDownloadCallBack;
		_terminalManager.continueToDownload();
	}
	
	 /**
	  * The Vo classes extend ReturnResult so that Gson writes the inherited result fields and the
	  * added list in one JSON object.
	  */
	 private class GetInstalledAppListVo extends ReturnResult
	    {
	       private  ArrayList<AppInfo> installedAppList;
	       
	       
	       
	       public ArrayList<AppInfo> getInstalledAppList()
		    {
		        return installedAppList;
		    }

		    public void setInstalledAppList(ArrayList<AppInfo> installedAppList)
		    {
		        this.installedAppList = installedAppList;
		    }
	    }
	    
	    private class GetDownLoadedAppListVo extends ReturnResult
	    {
	    	private ArrayList<AppInfo> downLoadedAppList;
		    
		    
		    
		    public ArrayList<AppInfo> getDownLoadedAppList()
		    {
		        return downLoadedAppList;
		    }

		    public void setDownLoadedAppList(ArrayList<AppInfo> downLoadedAppList)
		    {
		        this.downLoadedAppList = downLoadedAppList;
		    }
	    }
	    
	    private class GetDownLoadingAppListVo extends ReturnResult
	    {
	    	private ArrayList<String> downLoadingAppList;
		    
		    
		    
		    public ArrayList<String> getDownLoadingAppList()
		    {
		        return downLoadingAppList;
		    }

		    public void setDownLoadingAppList(ArrayList<String> downLoadingAppList)
		    {
		        this.downLoadingAppList = downLoadingAppList;
		    }
	    }
	    
	    
	    /**
	     * The response shape for IsEnoughSpace; isEnough is 1 when the reported space is at least
	     * the requested size, otherwise 0.
	     */
	    public class EnoughSpaceResult extends ReturnResult
	    {
	        /**
	         * 剩余空间是否足够
	         * 0不足
	         * 1充足
	         */
	    	private int isEnough;
	    	
	    	 /**
	    	  * 剩余空间类型
	    	  */
	    	private int spaceType;

	    	
	    	/**
	    	 * Copied unchanged from SpaceSize.getSpaceSize(), the same value that IsEnoughSpace
	    	 * compares against apkSize.
	    	 */
	    	private long spaceSize;
	    	


			public int getIsEnough() {
				return isEnough;
			}



			public void setIsEnough(int isEnough) {
				this.isEnough = isEnough;
			}

			public int getSpaceType() {
				return spaceType;
			}



			public void setSpaceType(int spaceType) {
				this.spaceType = spaceType;
			}



			public long getSpaceSize() {
				return spaceSize;
			}



			public void setSpaceSize(long spaceSize) {
				this.spaceSize = spaceSize;
			}
	    	
	    	
	    		
	    }

		@Override
		public void onInstallApkSpaceInfo(InstalledApkSpaceInfo installedApkSpaceInfo, String packageName) 
		{
		}

		@Override
		@JavascriptInterface
		public void getInstalledApkSpaceInfo(String packageName, String callBackName)
		{
			// Stores the callback name first, then asks the manager to compute the package's
			// installed size; the answer arrives later through onInstallApkSpaceInfo, not as a
			// return value.
			installedApkSpaceInfoCallBack = callBackName;
			// packageName is passed on without a null or empty check, unlike the other
			// package-name methods here.
			_terminalManager.getApkInstalledSpace(packageName);
		}
}
