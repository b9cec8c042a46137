package com.cloud.cyber.base;

import android.webkit.JavascriptInterface;

/**
 * @Description: 提供给js调用的apk管理原生方法
 */
public interface IJavaScriptApkManagerInterface {
     
    /**
     * 获取终端信息
     * @return Build.DEVICE、Build.HARDWARE、Build.MODEL、Build.PRODUCT 四个值用“:”分割
     */
    @JavascriptInterface
    public String getTerminalType();

    /**
     * @Title: GetInstalledAppList
     * @Description: 获取已经安装的app列表
     * @param packages 需要获取的包名json数组，配置格式 ["com.cv.jz","aaa.test.ttt"]
     * @return String json，ResultCode:操作结果0成功，其他失败，Description:失败描述，InstalledAppList：已安装app信息数组
     */
    @JavascriptInterface
    public String GetInstalledAppList(String packages);
    
    /**
     * @Title: GetDownLoadedAppList
     * @Description: 获取已经下载的app列表
     * @param  packages 需要获取的包名json数组，配置格式 ["com.cv.jz","aaa.test.ttt"]
     * @return String json，ResultCode:操作结果0成功，其他失败，Description:失败描述，DownLoadedAppList：已下载app信息数组
     */
    @JavascriptInterface
    public String GetDownLoadedAppList(String packages);
    
    
    /**
     * @Title: GetDownLoadingAppList
     * @Description: 获取正在下载的app列表
     * @return String json，ResultCode:操作结果0成功，其他失败，Description:失败描述，DownLoadingAppList：下载中的包名数组
     */
    @JavascriptInterface
    public String GetDownLoadingAppList();
    
    /**
     * @Title: DownLoadApk
     * @Description: 终端模块根据下载地址和包名下载对应的apk
     * @param  downloadurl apk下载地址
     * @param packageName 下载apk包名
     * @param downLoadStateCallBack 下载apk状态js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示已开始下载，73500001表示有任意参数为空
     */
    @JavascriptInterface
    public String DownLoadApk(String downloadurl, String packageName, String downLoadStateCallBack);
    
    /**
     * @Title: CancelDownLoadApk
     * @Description: 终端模块根据包名停止对应的apk下载
     * @param packageName 需要取消下载apk包名
     * @param downLoadStateCallBack 下载apk状态js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示正在取消下载，73500001表示有任意参数为空
     */
    @JavascriptInterface
    public String CancelDownLoadApk(String packageName, String downLoadStateCallBack);

    
    
    /**
     * @Title: InstallApk
     * @Description: js调用终端模块根据包名安装apk文件
     * @param packageName 需要安装apk包名
     * @param installStateCallBack 安装apk状态相应数据的js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示正在安装，73500007表示安装失败，73500001表示有任意参数为空
     */
    @JavascriptInterface
    public String InstallApk(String packageName, String installStateCallBack);
    
    /**
     * @Title: InstallApk_Pm
     * @Description: js调用终端模块根据包名通过pm方式安装apk文件
     * @param packageName 需要安装apk包名
     * @param installStateCallBack 安装apk状态相应数据的js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示正在安装，73500007表示安装失败，73500001表示有任意参数为空
     */
    @JavascriptInterface
    public String InstallApk_Pm(String packageName, String installStateCallBack);
    
    
    
    /**
     * @Title: UniInstallApk
     * @Description: js调用终端根据包名卸载已安装应用
     * @param packageName 需要卸载apk的包名
     * @param installStateCallBack 卸载apk状态相应数据的js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示正在卸载，73500001表示有任意参数为空
     */
    @JavascriptInterface
    public String UniInstallApk(String packageName, String installStateCallBack);
    
    /**
     * @Title: UniInstallApk_Pm
     * @Description: js调用终端根据包名通过pm方式卸载已安装应用
     * @param packageName 需要卸载apk的包名
     * @param installStateCallBack 卸载apk状态相应数据的js的回调接口名称
     * @return String 方法调用结果json，ResultCode:0表示正在卸载，73500001表示有任意参数为空
     */
    @JavascriptInterface
    public String UniInstallApk_Pm(String packageName, String installStateCallBack);
    
    
    /**
     * @Title: DeleteApk
     * @Description:  js调用终端删除apk文件
     * @param packageName 需要删除apk的包名
     * @return String json，ResultCode:0表示删除成功，73500006表示删除失败，73500001表示参数为空，Description返回描述
     */
    @JavascriptInterface
    public String DeleteApk(String packageName);
    
    
    /**
     * @Title: IsEnoughSpace
     * @Description:  检查安卓系统是否有足够空间进行apk下载
     * @param apkSize 需要的空间大小
     * @return String json，IsEnough:0表示剩余空间不足，1表示剩余空间充足;Description:描述信息，ResultCode:0成功，-1处理异常
     *                 SpaceType表示上报空间类型，SpaceSize表示空间大小
     */
    @JavascriptInterface
    public String IsEnoughSpace(int apkSize);
    
    
    /**
     * @Title: continueToDownload
     * @Description: js调用终端继续下载
     * @param continueToDownloadCallBack 同DownLoadApk函数下载回调
     */
    @JavascriptInterface
    public void continueToDownload(String continueToDownloadCallBack);
    
    
    /**
     * @Title: getInstalledApkSpaceInfo
     * @Description: js调用终端获取APK安装所占空间信息
     * @param packageName 安装APK对应的包名
     * @param installedApkSpaceInfoCallBack APK所占空间信息回调的方法名字
     */
    @JavascriptInterface
    public void getInstalledApkSpaceInfo(String packageName,String installedApkSpaceInfoCallBack);
}
