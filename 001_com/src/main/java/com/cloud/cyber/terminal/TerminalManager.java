/*
 * Acts as a single process-wide entry point that hands download, install, uninstall, query and
 * launch requests to the DownloadManager and APKManager it builds once, always using the context
 * from the first getInstance call. The constructor registers MyInstalledReceiver for package add,
 * replace and remove broadcasts. The receiver strips the "package:" prefix, deletes the downloaded
 * APK after an add, and passes each event to every listener in installStatusList.
 * getApkInstalledSpace asks PackageManager for size stats by reflection, and PkgSizeObserver later
 * reports them to those same listeners. exit() undoes the registration, stops downloads and clears
 * the singleton, so the next getInstance builds a fresh manager and receiver.
 */
package com.cloud.cyber.terminal;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.IPackageStatsObserver;
import android.content.pm.PackageManager;
import android.content.pm.PackageStats;
import android.os.RemoteException;

import com.cloud.cyber.logservice.LogService;
import com.cloud.cyber.terminal.been.AppInfo;
import com.cloud.cyber.terminal.been.InstalledApkSpaceInfo;
import com.cloud.cyber.terminal.been.SpaceSize;
import com.cloud.cyber.terminal.serializable.DownloadHolder;
import com.cloud.cyber.terminal.tools.APKManager;
import com.cloud.cyber.terminal.tools.DownloadManager;

import java.lang.reflect.Method;
import java.util.ArrayList;

/********************************************************************
 * 前端的所有操作控制类  :下载 安装 卸载等
 *
 ********************************************************************/
public class TerminalManager {

    private static String Tag = "TerminalManager";
    /**
     * Set only by getInstance and reset to null by exit(); while it is non-null, every caller
     * shares this one object.
     */
    private static TerminalManager instance = null;
    private DownloadManager downloadManager = null;
    private APKManager apkManager = null;
    private MyInstalledReceiver installedReceiver = null;
    /**
     * Created lazily by registerInstalledStatusListener and set back to null by exit(), so every
     * reader checks for null first; duplicate package names may appear and each gets its own
     * entry.
     */
    private ArrayList<InstalledStatusListenerInfo> installStatusList = null;
    /**
     * Kept from the first getInstance call; contexts passed on later calls are ignored until
     * exit() clears the instance.
     */
    private Context context;

    /**
     * 下载状态
     **/
    public final static int DWODLOAD_START = 1; //开始下载
    public final static int DWODLOAD_LOADING = 2; //下载中
    public final static int DWODLOAD_FAIL = 3; //下载失败
    public final static int DWODLOAD_END = 4; //下载结束
    public final static int DWODLOAD_WAIT = 5; // 等待下载
    public final static int DWODLOAD_STOP = 7; // 下载停止
    /**
     * The codes are not in call order: 6 means low device space and 7 means stopped, so compare by
     * constant, not by numeric order.
     */
    public final static int DWODLOAD_DEVICE_SPACE_LEFT = 6; // 设备空间不足

    /** 下载连接失败 */
    public final static int DWODLOAD_CONNECT_FAIL = 8;
    /** 取消下载 */
    public final static int DWODLOAD_CANCELL = 9;


    /**
     * Same values as the constants in InstalledStatusListener; the receiver passes the interface's
     * constants to listeners.
     */
    public final static int PACKAGE_ADDED = 1; //安装
    public final static int PACKAGE_REMOVED = 2; //卸载
    public final static int PACKAGE_REPLACED = 3; //更新

    /**
     * Private so that construction, and the receiver registration it does, happen only through
     * getInstance.
     */
    private TerminalManager(Context context) {
      this.context = context;

        downloadManager = new DownloadManager(context);
        apkManager = new APKManager();

        //注册监听器
        installedReceiver = new MyInstalledReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED);
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // Package broadcasts carry a "package:" data URI, so the filter needs this scheme or none
        // of the three actions would match.
        filter.addDataScheme("package");
        // This registration stays active until exit() unregisters it; dropping the manager without
        // exit() leaves the receiver registered on the context.
        context.registerReceiver(installedReceiver, filter);
    }

    /**
     * synchronized so two threads calling together cannot each build a manager and register two
     * receivers.
     */
    public synchronized static TerminalManager getInstance(Context context) {
        if (instance == null) {
            instance = new TerminalManager(context);
        }
        return instance;
    }


    //下载apk
    public void downloadAPK(String url, String packaName) {
        // The URL and package name go straight to the download queue; progress is reported through
        // the listener set with setDownloadStatusListener.
        downloadManager.addDwonloadTask(url, packaName);
    }

    //取消正在下载的
    public void cancelldownloadAPK(String packaName) {
        downloadManager.cancelldownloadAPK(packaName);
    }

    //安装apk
    public boolean installAPK(String packageName) {
        return apkManager.install(this.context, packageName);
    }

    //  pm安装App
    public boolean installAPK_Pm(String packageName) {
        return apkManager.pmInstall(this.context, packageName);
    }

    //卸载APK
    public void uninstallAPK(String packageName) {
        apkManager.unInstall(this.context, packageName);
    }

    /**
     * 用pm命令卸载app
     **/
    public void uninstallAPK_Pm(String packageName) {
        apkManager.pmUnInstall(this.context, packageName);
    }

    //删除安装的apk
    public boolean deleteAPKFile(String packageName) {
        return apkManager.deleteAPKFile(this.context, packageName);
    }

    //删除所有的安装的apk
    public void cleanTempAPKFile() {
        apkManager.cleanTempAPKFile(this.context);
    }

    /**
     * 清楚缓存
     **/
    public void cleanCache() {
        apkManager.cleanCache(this.context);
    }

    //通过包名 查询未安装apk的信息（apk还有下载时才有效）
    public ArrayList<AppInfo> queryDownloaderNotInstalledAPK(ArrayList<String> packageNameList) {
        return apkManager.queryDownloaderNotInstalledAPK(this.context, packageNameList);

    }

    //通过包名查询 信息  是否有已经安装
    public boolean queryAPPIsInstalledForPackageName(String packageName) {
        return apkManager.queryAPPIsInstalledForPackageName(this.context, packageName);
    }

    //查询已安装的应用信息
    public ArrayList<AppInfo> queryInstalledAPPInfo(ArrayList<String> packageNameList) {
        return apkManager.queryInstalledAPPInfo(this.context, packageNameList);
    }

    //查询已安装的应用信息  是否有更新版本
    public ArrayList<AppInfo> queryInstalledAPPIsHaveUpdate(ArrayList<AppInfo> infoList) {
        return apkManager.queryInstalledAPPIsHaveUpdate(this.context, infoList);
    }



    //查询下载分区空间 剩余
    public SpaceSize getDownloadDirSpace(int apkFileSize) {
        // Calls a static APKManager method, so it works on free space alone and does not touch the
        // apkManager instance.
        return APKManager.getDownloadDirSpace(this.context, apkFileSize);
    }

    //启动APP
    public void startAPP(String packageName) {
        apkManager.openActivityByPackageName(packageName, this.context);
    }


    /**
     * 下载的相关回调 ：
     * type ：属于上面的 状态：  START ,FAIL ,END
     * progress  : 0~100
     * message ： 下载结束时 就是下载文件的路径
     */
    public interface DownloadStatusListener {
        /**
         * type is one of the DWODLOAD_* codes above; progress runs 0 to 100, and when the download
         * ends message holds the downloaded file's path.
         */
        public void downloadStatusListener(String packageName, int type, String message, int progress);
    }

    public void setDownloadStatusListener(String packageName, DownloadStatusListener l) {
        downloadManager.setDownloadStatusListener(packageName, l);
    }

    /**
     * 应用安装或者卸载的回调
     *
     */
    public interface InstalledStatusListener {
        //安装或者卸载完成都会回调
        public static final int PACKAGE_ADDED = 1; //安装
        public static final int PACKAGE_REMOVED = 2; //卸载
        public static final int PACKAGE_REPLACED = 3; //更新

        /**
         * Called with one of the three PACKAGE_* codes and the package name with its "package:"
         * prefix already removed.
         */
        public void onInstalledStatus(int type, String packageName);

        /**
         * Called once per listener after getApkInstalledSpace's asynchronous size query completes.
         */
        public void onInstallApkSpaceInfo(InstalledApkSpaceInfo installApkSpaceInfo, String packageName);
    }


    public void exit() {
        //注销广播
        try {
            // Unregistering a receiver that is no longer registered throws, for example when
            // exit() runs twice on the same object, so the failure is only logged.
            context.unregisterReceiver(installedReceiver);
        } catch (Exception e) {
            LogService.i(Tag, "未重新获取实例,广播未注册");
            e.printStackTrace();
        }
        downloadManager.exitDownload();
        // Clearing the singleton here means the next getInstance call builds a new manager and
        // registers a new receiver.
        instance = null;

        if (installStatusList != null) {
            installStatusList.clear();
            installStatusList = null;
        }
    }

    /**
     * 注册apk安装|卸载的回调
     *
     * @Title: registerInstalledStatusListener
     * @Param:TerminalManager.InstalledStatusListener l
     * @returns:void *****************************************
     */
    public void registerInstalledStatusListener(String packageName, InstalledStatusListener l) {

        // The list is created even when the arguments are null, so calling with nulls still leaves
        // an empty list behind.
        if (installStatusList == null) {
            installStatusList = new ArrayList<InstalledStatusListenerInfo>();
        }
        // Null package names or listeners are skipped without any error.
        if (packageName != null && l != null) {
            InstalledStatusListenerInfo installstener = new InstalledStatusListenerInfo(packageName, l);
            installStatusList.add(installstener);
        }
    }


    /**
     * 注销apk安装|卸载的回调
     */
    public void unregisterInstalledStatusListener(String packageName) {

        if (installStatusList != null) {
            if (installStatusList != null && installStatusList.size() > 0) {
                for (int i = 0; i < installStatusList.size(); i++) {
                    if (installStatusList.get(i).getPackageName().equals(packageName)) {
                        installStatusList.remove(i);
                        // Removing shifts the later entries left, so the index steps back to
                        // recheck the same slot; with [a, a, b] and target a, both a entries go
                        // instead of only the first.
                        i--;
                    }
                }
            }
        }
        // Also drops queued download entries for the same package by editing the list that
        // DownloadManager returns directly, using the same step-back loop.
        if (downloadManager.getDownloadList() != null) {
            if (downloadManager.getDownloadList() != null && downloadManager.getDownloadList().size() > 0) {
                for (int i = 0; i < downloadManager.getDownloadList().size(); i++) {
                    if (downloadManager.getDownloadList().get(i).getPackageName().equals(packageName)) {
                        downloadManager.getDownloadList().remove(i);
                        i--;
                    }
                }
            }
        }

    }



    /**
     * Pairs a listener with the package name it was registered under; only
     * unregisterInstalledStatusListener uses that name, since notifications go to every listener.
     */
    public class InstalledStatusListenerInfo {
        private String packageName = null;
        private InstalledStatusListener listener = null;

        public InstalledStatusListenerInfo(String packageName, InstalledStatusListener listener) {
            this.packageName = packageName;
            this.listener = listener;
        }

        public String getPackageName() {
            return packageName;
        }

        public InstalledStatusListener getInstalledStatusListener() {
            return listener;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setInstalledStatusListener(InstalledStatusListener listener) {
            this.listener = listener;
        }
    }


    /**
     * A non-static inner class, so it reads the outer manager's installStatusList and calls its
     * deleteAPKFile.
     */
    public class MyInstalledReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_ADDED)) {
                // The data string looks like "package:com.example.app", and stripping the prefix
                // leaves "com.example.app".
                String packageName = intent.getDataString();
                LogService.i(Tag, "安装了 :" + packageName);
                if (packageName != null && packageName.startsWith("package:")) {
                    packageName = packageName.replace("package:", "");

                }
                if (packageName != null) {
                    // Once a package is installed, its downloaded APK file is removed; a failed
                    // delete is only logged and listeners are still notified.
                    boolean flag = deleteAPKFile(packageName);
                    if (!flag) {
                        LogService.i(Tag, "删除应用失败 :" + packageName);
                    }
                }
                // Listeners are notified even when the intent had no data string, so packageName
                // may be null here.
                installStatusNotify(InstalledStatusListener.PACKAGE_ADDED, packageName);
            }


            // Separate if blocks rather than else-if; each intent carries one action, so at most
            // one block runs.
            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REPLACED)) {
                String packageName = intent.getDataString();
                LogService.i(Tag, "替换了:" + packageName);
                if (packageName != null && packageName.startsWith("package:")) {
                    packageName = packageName.replace("package:", "");
                }
                installStatusNotify(InstalledStatusListener.PACKAGE_REPLACED, packageName);
            }

            if (intent.getAction().equals(Intent.ACTION_PACKAGE_REMOVED)) {
                String packageName = intent.getDataString();
                LogService.i(Tag, "卸载了 :" + packageName);
                if (packageName != null && packageName.startsWith("package:")) {
                    packageName = packageName.replace("package:", "");
                }
                installStatusNotify(InstalledStatusListener.PACKAGE_REMOVED, packageName);
            }
        }

        /**
         * Each call sits in its own try block, so one listener throwing does not stop the others
         * from being notified.
         */
        public void installStatusNotify(int type, String packageName) {
            if (installStatusList != null && installStatusList.size() > 0) {
                for (int i = 0; i < installStatusList.size(); i++) {
                    try {
                        InstalledStatusListener listener = installStatusList.get(i).getInstalledStatusListener();

                        listener.onInstalledStatus(type, packageName);
                    } catch (Exception e) {
                        LogService.e(Tag, "installStatusNotify 调用失败");
                    }
                }
            }
        }

    }

    //通过包名查询 下载 的apk 的信息
    public ArrayList<AppInfo> queryDownloaderAPPInfo(ArrayList<String> packageNameList) {
        return apkManager.queryDownloaderAPPInfo(this.context, packageNameList);
    }



    //查询当前正在下载的任务
    public ArrayList<String> queryDownloadingAPKPackagesNames() {
        return downloadManager.getDownloadingAPKPackagesNames();
    }

    //让下载中断的apk 重新下载
    public void continueToDownload() {
        LogService.i(Tag, "web应用调用了apk的重新下载接口");
        // Resumes only when interrupted tasks exist, and clears the old temporary APK files first
        // so the downloads start again from scratch.
        ArrayList<DownloadHolder> downloadHolders = downloadManager.getContinueToDownloadList();
        if (downloadHolders != null && downloadHolders.size() > 0) {
            LogService.i(Tag, "重新下载前清除上次缓存的临时文件");
            apkManager.cleanTempAPKFile(this.context);
            LogService.i(Tag, "开始重新下载");
            downloadManager.continueToDownload(downloadHolders);
        }
    }


    /**
     * Returns nothing; results arrive later through PkgSizeObserver. If the method is not found or
     * invoke fails, the error is logged and no callback happens.
     */
    public void getApkInstalledSpace(String pageName) {
        PackageManager pm = this.context.getPackageManager();
        try {
            // getPackageSizeInfo is looked up by reflection on the runtime PackageManager class,
            // with the package name and an IPackageStatsObserver as its parameters.
            Method m = pm.getClass().getMethod("getPackageSizeInfo", String.class, IPackageStatsObserver.class);
            // 调用 getPackageSizeInfo 方法，需要两个参数：1、需要检测的应用包名；2、回调
            m.invoke(pm, pageName, new PkgSizeObserver());
        } catch (Exception e) {
            LogService.e(Tag, "NoSuchMethodException");
            e.printStackTrace();
        }
    }


    public class PkgSizeObserver extends IPackageStatsObserver.Stub {
        /*** 回调函数，
         * @param pStats ： 返回数据封装在PackageStats对象中
         * @param succeeded  代表回调成功
         */
        @Override
        public void onGetStatsCompleted(PackageStats pStats, boolean succeeded) throws RemoteException {
            long cacheSize = pStats.cacheSize; //缓存大小
            long dataSize = pStats.dataSize;
            long codeSize = pStats.codeSize;
            // Sums the three parts; for example cache 1000, data 2000 and code 5000 bytes give a
            // total of 8000.
            long totalSize = cacheSize + dataSize + codeSize;
            LogService.i(Tag, "totalsize:" + totalSize + "----cachesize--->" + cacheSize + "" +
                    " datasize---->" + dataSize + " codeSize---->" + codeSize);

            if (installStatusList != null && installStatusList.size() > 0) {
                for (int i = 0; i < installStatusList.size(); i++) {
                    try {
                        // A new info object is built for each listener, so no two listeners share
                        // one mutable instance.
                        InstalledApkSpaceInfo installedApkSpaceInfo = new InstalledApkSpaceInfo();
                        installedApkSpaceInfo.setCacheSize(cacheSize);
                        installedApkSpaceInfo.setCodeSize(codeSize);
                        installedApkSpaceInfo.setDataSize(dataSize);
                        installedApkSpaceInfo.setTotalSize(totalSize);
                        installedApkSpaceInfo.setPackageName(pStats.packageName);
                        InstalledStatusListener listener = installStatusList.get(i).getInstalledStatusListener();
                        // Every registered listener receives the stats, whatever package name it
                        // was registered under.
                        listener.onInstallApkSpaceInfo(installedApkSpaceInfo, pStats.packageName);
                    } catch (Exception e) {
                        LogService.e(Tag, "installStatusNotify 调用失败");
                        e.printStackTrace();
                    }
                }
            }
        }
    }



}
