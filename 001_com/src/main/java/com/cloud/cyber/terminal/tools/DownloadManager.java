/*
 * Keeps a queue of DownloadHolder entries and downloads them one at a time through
 * DownloadAsyncTask, acting as the task's DownloadStatus listener. Each task callback becomes a
 * numeric status and a message that downloadStatusNotify sends to every registered TerminalManager
 * listener. When a task finishes, its holder is removed and the new head of the queue is started,
 * so the running entry is normally urlList.get(0). Every add or remove also saves a copy of the
 * queue to SharedPreferences through Serialize2Local. getContinueToDownloadList and then
 * continueToDownload reload that saved queue and resume it.
 */
package com.cloud.cyber.terminal.tools;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.cloud.cyber.terminal.TerminalManager;
import com.cloud.cyber.terminal.serializable.DownloadHolder;
import com.cloud.cyber.terminal.serializable.Serialize2Local;

import java.util.ArrayList;

/**
 * 下载管理类
 */
public class DownloadManager implements DownloadAsyncTask.DownloadStatus {

    private Context context;

    /**
     * A new task is created for each download, because an AsyncTask instance can be executed only
     * once.
     */
    private DownloadAsyncTask asyncTask;

    /**
     * Stays null until the first add and is set back to null by exitDownload; it includes the
     * entry being downloaded.
     */
    private ArrayList<DownloadHolder> urlList; // 下载apk队列

    /**
     * Non-null while a task is running; the progress and finish callbacks read its package name.
     */
    private DownloadHolder currDownloadHolder;

    /**
     * Each entry receives the status of every package, whatever package name it was registered
     * with.
     */
    private  ArrayList<DownloadStatusListenerInfo> dowmloadStatusList = null;    //客户端注册的下载监听列表

    private static String TAG = "DownloadManager";

    /**
     * 是否缓存下载列表
     */
    private boolean cacheDownLoadList = true;

    /**
     * Holds the saved queue under the key in downloadList; the same key also names a file in the
     * app's files directory that getContinueToDownloadList passes to Serialize2Local.
     */
    private SharedPreferences sp;
    private static final String downloadList = "downloadList";

    public DownloadManager(Context context) {
        this.context = context;
        sp = context.getSharedPreferences("downloadConfig", Context.MODE_PRIVATE);
    }


    /**
     * 添加下载链接
     *
     * @param httpUrl
     * @param packageName
     */
    public void addDwonloadTask(String httpUrl, String packageName) {
        // The queue is created lazily on the first add.
        if (urlList == null) {
            urlList = new ArrayList<DownloadHolder>();
        }
        DownloadHolder downloadHolder = new DownloadHolder();
        downloadHolder.setPackageName(packageName);
        downloadHolder.setUrl(httpUrl);

        // A package name that is already queued or downloading is ignored silently, even when its
        // URL differs; otherwise the new entry waits with status 5, or starts at once if the queue
        // is empty.
        if (urlList.size() > 0) {
            for (int i = 0; i < urlList.size(); i++) {
                //应用正在下载，不需再增加
                String packageName_ = urlList.get(i).getPackageName();
                if (packageName_.equals(packageName)) {
                    return;
                }
            }

            //当前有下载任务，此任务等待
            urlListAdd(downloadHolder);
            downloadStatusNotify(downloadHolder.getPackageName(), 5, "等待下载", 0);
        } else {
            urlListAdd(downloadHolder);
            startDownload(downloadHolder);
        }
    }


    public ArrayList<DownloadStatusListenerInfo> getDownloadList() {
        // Returns the internal list itself, which is null before the first registration and after
        // exitDownload.
        return dowmloadStatusList;
    }

    /**
     * 退出下载，将所有的下载线程全部销毁
     */
    public void exitDownload() {
        Log.d(TAG, "exitDownload urlList " + urlList);


        // The running task is only flagged to stop and still delivers its final result later.
        if (currDownloadHolder != null) {
            asyncTask.stopDwonload();
            currDownloadHolder = null;
        }

        // Dropping the queue does not rewrite the saved copy, so the cached list keeps these
        // entries for a later continueToDownload.
        if (urlList != null) {
            urlList = null;
        }

        // Clearing the listeners means later notifications, including the stopped task's final
        // one, reach no one.
        if (dowmloadStatusList != null) {
            if (dowmloadStatusList.size() > 0) {
                dowmloadStatusList.clear();
            }
            dowmloadStatusList = null;
        }
    }


    public void cancelldownloadAPK(String packageName) {


        // The running download is only flagged to stop; onDownloadFinish later removes it and
        // reports status 7.
        if (currDownloadHolder != null) {

            String packageName_ = currDownloadHolder.getPackageName();
            if (packageName_.equals(packageName)) {
                asyncTask.stopDwonload();
                return;
            }
        }

        if (urlList != null) {

            // A waiting entry with this name is reported as status 9 and removed from both the
            // queue and the saved copy.
            for (int i = 0; i < urlList.size(); i++) {
                DownloadHolder tmpDownloadHolder = urlList.get(i);
                String packageName_ = tmpDownloadHolder.getPackageName();

                if (packageName_.equals(packageName)) {

                    downloadStatusNotify(packageName, 9, "下载取消", 0);

                    urlListDelete(tmpDownloadHolder);
                }
            }
        }
    }

    /**
     * 开始执行下载
     *
     * @param downloadHolder
     */
    private void startDownload(DownloadHolder downloadHolder) {
        // The listener is attached before execute, so onPreDownload and every later callback reach
        // this manager.
        currDownloadHolder = downloadHolder;
        asyncTask = new DownloadAsyncTask(context);
        asyncTask.setDownloadStatusListener(this);
        asyncTask.execute(downloadHolder);
    }

    @Override
    public void onDownloadProgressUpdate(int values) {
        // Status 2 carries the whole percent from the task.
        downloadStatusNotify(currDownloadHolder.getPackageName(), 2, "正在下载", values);
    }

    @Override
    public void onPreDownload() {
        // Status 1 is sent from onPreExecute, before any network access.
        downloadStatusNotify(currDownloadHolder.getPackageName(), 1, "开始下载", 0);
    }

    @Override
    public void onDownloadFinish(int result) {
        switch (result) {
            case DownloadAsyncTask.SPACE_LEFT:
                downloadStatusNotify(currDownloadHolder.getPackageName(), 6, "空间不足", 0);
                break;
            case DownloadAsyncTask.DOWNLOAD_OK:
                downloadStatusNotify(currDownloadHolder.getPackageName(), 4, "下载完成", 100);
                break;
            case DownloadAsyncTask.SC_NOT_FOUND:
                downloadStatusNotify(currDownloadHolder.getPackageName(), 3, "文件不存在", 0);
                break;
            case DownloadAsyncTask.IO_EXCEPTION:
                downloadStatusNotify(currDownloadHolder.getPackageName(), 3, "下载失败", 0);
                break;
            case DownloadAsyncTask.RESPONSE_NOT_OK:
                downloadStatusNotify(currDownloadHolder.getPackageName(), 8, "连接失败", 0);
                break;
            case DownloadAsyncTask.STOP_DOWNLOAD:
                downloadStatusNotify(currDownloadHolder.getPackageName(), 7, "下载中止", 0);
                break;
        }

        // Removes the finished entry, clears the current entry, and starts the new head, if there
        // is one.
        if (urlList != null) {
            urlListDelete(currDownloadHolder);
            currDownloadHolder = null;

            if (urlList.size() > 0) {
                //启动后续的下载
                startDownload(urlList.get(0));
            }
        }
    }

    @Override
    public void onDownloadCancelled() {

    }

    /**
     * 数组尾部添加数据
     *
     * @param downloadHolder
     */
    private void urlListAdd(DownloadHolder downloadHolder) {
        // Appends the entry and then saves the whole queue.
        urlList.add(downloadHolder);
        updateUrlListToLocalCahe(true);
    }

    /**
     * 数据数组中删除需要下载的地址
     *
     * @param downloadHolder
     */
    private void urlListDelete(DownloadHolder downloadHolder) {
        // Removes the first element that equals the holder and then saves the queue again.
        urlList.remove(downloadHolder);
        updateUrlListToLocalCahe(false);
    }


    /**
     * 设置下载状态监听
     *
     * @param downloadStatusListener
     */
    public void setDownloadStatusListener(String packageName, TerminalManager.DownloadStatusListener downloadStatusListener) {

        // The list is created even when the arguments are rejected. Duplicates are allowed, so a
        // listener registered twice gets every notification twice.
        if (dowmloadStatusList == null) {
            dowmloadStatusList = new ArrayList<DownloadStatusListenerInfo>();
        }

        if (packageName == null) {
            return;
        }

        if (downloadStatusListener == null) {
            return;
        }

        DownloadStatusListenerInfo downloadlistener = new DownloadStatusListenerInfo(packageName, downloadStatusListener);

        dowmloadStatusList.add(downloadlistener);
    }


    public ArrayList<String> getDownloadingAPKPackagesNames() {
        // Names in queue order, with the running download first when there is one.
        ArrayList<String> downloadingAPKPackagesNames = new ArrayList();

        if (urlList != null) {
            for (int i = 0; i < urlList.size(); i++) {
                DownloadHolder tmpDownloadHolder = urlList.get(i);
                downloadingAPKPackagesNames.add(tmpDownloadHolder.getPackageName());
            }
        }

        return downloadingAPKPackagesNames;
    }


    /**
     * 继续未下载完成文件 线程启动初始化列表
     */
    @SuppressWarnings("unchecked")
    public void continueToDownload(ArrayList<DownloadHolder> downloadList) {
        Log.d(TAG, "缓存中读取下载列表，并尝试重新下载所有缓存文件");
        // Replaces the queue with the given list itself and starts its head. A null or empty list
        // throws, and the error is only logged. It does not check for a running task, so call it
        // with a non-null result of getContinueToDownloadList.
        if (cacheDownLoadList) {
            try {
                urlList = downloadList;
                startDownload(urlList.get(0));
            } catch (Exception e) {
                Log.e(TAG, "继续上次下载异常：" + e.getMessage());
            }
        }
    }

    public ArrayList<DownloadHolder> getContinueToDownloadList() {
        Log.d(TAG, "缓存中读取下载列表，并尝试重新下载所有缓存文件");
        if (cacheDownLoadList) {
            try {
                // The saved queue is read only when no download is running; otherwise, or when the
                // cache is empty or unreadable, the method returns null.
                if (currDownloadHolder == null) {
                    ArrayList<DownloadHolder> list = Serialize2Local.getObjectFromLocalNew(sp, downloadList,
                            context.getFilesDir().getAbsolutePath() + "/" + downloadList);

                    if (list != null && list.size() != 0) {
                        Log.d(TAG, "可以重新下载缓存列表中的apk list.size:" + list.size());

                        return list;
                    } else {
                        Log.d(TAG, "无本地缓存或读取失败");
                    }
                } else {
                    Log.d(TAG, "下载线程正在执行中无需重新下载");
                }
            } catch (Exception e) {
                Log.e(TAG, "获取缓存下载列表异常：" + e.getMessage());
            }
        }

        return null;
    }

    /**
     * 更新缓存的下载列表
     */
    public void updateUrlListToLocalCahe(boolean add) {
        if (cacheDownLoadList) {
            ArrayList<DownloadHolder> list = null;
            if (urlList != null) {
                // Saves a shallow clone of the queue; when the queue is null nothing is written,
                // so the previous saved copy stays. The add flag is only logged.
                list = (ArrayList<DownloadHolder>) urlList.clone();
            }
            Log.d(TAG, "updateUrlListToLocalCahe add:" + add);
            if (list != null) {
                try {
                    Serialize2Local.serialize2SLocalNew(list, sp, downloadList);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 下载记录通知，单次注册，多次通知（正常情况，线程运行中一直存在，下载信息没取消注册）
     *
     * @param packageName
     * @param downloadStatus
     * @param message
     * @param values
     */
    public void downloadStatusNotify(String packageName, int downloadStatus, String message, int values) {
        // Status values used above: 1 start, 2 progress, 3 failure, 4 done, 5 waiting, 6 no space,
        // 7 stopped, 8 connection failure, 9 cancelled while waiting.
        if (dowmloadStatusList == null || dowmloadStatusList.size() <= 0) {
            return;
        }

        for (int i = 0; i < dowmloadStatusList.size(); i++) {
            TerminalManager.DownloadStatusListener desktopListener = dowmloadStatusList.get(i).getDownloadStatusListener();

            if (desktopListener != null) {
                //发送监听通知
                try {
                    // Each listener is called inside its own try, so an exception from one does
                    // not stop the others from being notified.
                    desktopListener.downloadStatusListener(packageName, downloadStatus, message, values);
                } catch (Exception e) {
                    //监听回调失败（可能是监听已经释放）
                    Log.e(TAG, "downloadStatusListener 调用失败");
                }
            }
        }
    }


    /**
     * 提供外部接口，注册下载回调接口Class
     */
    public class DownloadStatusListenerInfo {
        /**
         * Stored with the listener but never read by downloadStatusNotify.
         */
        private String packageName = null;
        private TerminalManager.DownloadStatusListener listener = null;

        public DownloadStatusListenerInfo(String packageName, TerminalManager.DownloadStatusListener listener) {
            this.packageName = packageName;
            this.listener = listener;
        }

        public String getPackageName() {
            return this.packageName;
        }

        public TerminalManager.DownloadStatusListener getDownloadStatusListener() {
            return listener;
        }

        public void setPackageName(String packageName) {
            this.packageName = packageName;
        }

        public void setDownloadStatusListener(TerminalManager.DownloadStatusListener listener) {
            this.listener = listener;
        }
    }
}
