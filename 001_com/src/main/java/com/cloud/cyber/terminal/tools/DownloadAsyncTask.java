/*
 * Downloads one file over HTTP on an AsyncTask worker thread, streaming it into a ".tmp" file in
 * the target directory and renaming it to packageName plus expandName once the stream ends.
 * doInBackground reads the first DownloadHolder, falls back to APKManager's directory when none is
 * given, and calls downLoadApk. downLoadApk's integer result code reaches onPostExecute and then
 * the DownloadStatus listener. Whole-percent progress goes through publishProgress to
 * onProgressUpdate on the UI thread. The isStop flag is shared between threads: stopDwonload sets
 * it, the read loop checks it after every chunk, and onPostExecute sets it once the task is done.
 */
package com.cloud.cyber.terminal.tools;

import android.content.Context;
import android.os.AsyncTask;

import com.cloud.cyber.logservice.LogService;
import com.cloud.cyber.terminal.serializable.DownloadHolder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 文件下载类
 */
public class DownloadAsyncTask extends AsyncTask<DownloadHolder, Integer, Integer> {

    public static String TAG = "DownloadAsyncTask";

    /**
     * Reset to false at the start of each downLoadApk call and set by stopDwonload or
     * onPostExecute; when it is true, most exits of downLoadApk report STOP_DOWNLOAD instead of
     * their own code.
     */
    private boolean isStop;

    /**
     * Bytes written so far in the current download; reset to 0 before the read loop and divided by
     * the content length to get the percentage.
     */
    private int downloadNumber;

    private Context context;

    /**
     * Result codes returned by downLoadApk and matched in DownloadManager.onDownloadFinish; this
     * one has the same value as HTTP 404.
     */
    public static final int SC_NOT_FOUND = 404;

    /**
     * Returned when the reported content length is larger than the value BlockUtil.readBlockInfo
     * gives for the download directory.
     */
    public static final int SPACE_LEFT = 73500008;

    public static final int DOWNLOAD_OK = 9005;

    public static final int RESPONSE_NOT_OK = 73500009;

    public static final int IO_EXCEPTION = 73500010;

    public static final int STOP_DOWNLOAD = 73500011;

    private DownloadStatus downloadStatus;// 监听器


    /**
     * Runs the whole download synchronously on the calling thread and returns exactly one of the
     * six result codes declared above.
     */
    public int downLoadApk(String downLoadURL, String packageName, String expandName, String downLoadPathDir, Context context) {

        // An empty URL returns before isStop is reset and before anything is created on disk.
        if (downLoadURL == null || downLoadURL.isEmpty()) {
            return SC_NOT_FOUND;
        }

        // Clears any earlier stop request so it cannot abort this new download.
        isStop = false;
        String persistApkFileName = packageName + ".tmp";

        FileOutputStream fos = null;
        File apkFile = null;

        LogService.i(TAG, "进入版本下载...");

        // 判断下载目录是否存在，如不存在，新建目录
        File downLoadPath = new File(downLoadPathDir);
        if (!downLoadPath.exists()) {

            // A failed mkdirs is only logged; opening the temp file later throws
            // FileNotFoundException, and the method ends with IO_EXCEPTION.
            boolean isCreate = downLoadPath.mkdirs();

            if (isCreate) {
                LogService.i(TAG, "创建下载目录成功 downLoadPath：" + downLoadPathDir);
            } else {
                LogService.e(TAG, "创建下载目录 失败 downLoadPath：" + downLoadPathDir);
            }
        }

        File tmpTarget = new File(downLoadPath.getAbsoluteFile() + "/" + persistApkFileName);
        File finalTarget = new File(downLoadPath.getAbsoluteFile() + "/" + packageName + expandName);
        // Rejects names that resolve outside the directory, such as a package name of "../x",
        // before any network access.
        if (!isInsideDir(downLoadPath, tmpTarget) || !isInsideDir(downLoadPath, finalTarget)) {
            LogService.e(TAG, "invalid download file name: " + packageName + expandName);
            return IO_EXCEPTION;
        }

        long blockSize = BlockUtil.readBlockInfo(downLoadPath.getAbsolutePath());
        // 获取到下载地址所对应的内容
        HttpClient client = new DefaultHttpClient();
        // Connect and read timeouts of 5000 ms; when either runs out, an exception is thrown that
        // the generic catch below handles.
        client.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT, 5000);
        client.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, 5000);
        HttpGet get = new HttpGet(downLoadURL);

        LogService.i(TAG, "httpUrl    " + downLoadURL);
        try {
            HttpResponse response = client.execute(get);
            // Any status other than 200 ends the call: 404 gives SC_NOT_FOUND and every other
            // status gives RESPONSE_NOT_OK, unless a stop was requested.
            if (response == null || response.getStatusLine().getStatusCode() != HttpStatus.SC_OK) {
                if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_NOT_FOUND) {
                    // [TECH]下载文件不存在
                    LogService.e(TAG, "response SC_NOT_FOUND 下载文件不存在");
                    return isStop ? STOP_DOWNLOAD : SC_NOT_FOUND;
                }
                LogService.e(TAG, "response is null or not is OK");
                return isStop ? STOP_DOWNLOAD : RESPONSE_NOT_OK;
            }

            HttpEntity entity = response.getEntity();
            // A negative length, which HttpEntity reports when the size is unknown, passes the
            // space check, keeps the 1024-byte buffer and makes every percentage negative, so no
            // progress is published.
            long contentLen = entity.getContentLength();
            LogService.i(TAG, "Block  size  " + blockSize + "  contentLen = " + contentLen);

            // Example: a 50 MB body with a reported 40 MB returns SPACE_LEFT without creating the
            // temp file.
            if (contentLen > blockSize) {
                return SPACE_LEFT;
            }
            apkFile = new File(downLoadPath.getAbsoluteFile() + "/" + persistApkFileName);

            fos = new FileOutputStream(apkFile);
            InputStream is = entity.getContent();

            if (is != null) {
                // The buffer grows with the file size; a 50 MB body is above the 10 MB and 30 MB
                // limits, so it reads 4096 bytes at a time.
                int bufferLen = 1024;
                if (contentLen > 10 * 1024 * 1024) {
                    bufferLen = 2048;
                }
                if (contentLen > 30 * 1024 * 1024) {
                    bufferLen = 4096;
                }
                if (contentLen > 100 * 1024 * 1024) {
                    bufferLen = 8192;
                }

                LogService.i(TAG, "is != null buf=" + bufferLen);
                byte[] buf = new byte[bufferLen];
                downloadNumber = 0;
                int numread;
                int p = 0; //上一次发布的进度
                while ((numread = is.read(buf)) != -1) {

                    fos.write(buf, 0, numread);
                    downloadNumber += numread;
                    fos.flush();

                    // Progress is published only when the whole percent rises. For example, with
                    // contentLen 2048 the first 1024-byte chunk publishes 50, so at most 100
                    // updates are sent.
                    if ((int) (downloadNumber / (double) contentLen * 100.0) > p) {
                        p = (int) (downloadNumber / (double) contentLen * 100.0);
                        LogService.i(TAG, "p   " + (p));
                        publishProgress(p);
                    }

                    // Pauses 1 ms after each chunk; an InterruptedException from this lands in the
                    // generic catch.
                    Thread.sleep(1);

                    // 判断是否停止
                    if (isStop == true) {
                        if (apkFile != null) {
                            apkFile.delete();
                        }
                        if (fos != null) {
                            try {
                                fos.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }

                        return STOP_DOWNLOAD;
                    }
                }

                LogService.i(TAG, "count   " + downloadNumber);
                // 下载完毕修改文件名
                boolean isRename = apkFile.renameTo(new File(downLoadPath.getAbsoluteFile() + "/" + packageName + expandName));

                if (!isRename) {
                    LogService.i(TAG, "rename fail ");
                    return isStop ? STOP_DOWNLOAD : IO_EXCEPTION;
                }
                // A stop requested after the last chunk still reports STOP_DOWNLOAD even though
                // the file was renamed.
                return isStop ? STOP_DOWNLOAD : DOWNLOAD_OK;
            } else {
                LogService.i(TAG, "is == null");
                return isStop ? STOP_DOWNLOAD : RESPONSE_NOT_OK;
            }

        } catch (FileNotFoundException ee) {
            // Deletes the partial temp file, then continues past the finally block to the stop
            // check at the end.
            if (apkFile != null) {
                apkFile.delete();
            }
            LogService.e(TAG, "FileNotFoundException" + ee.toString());
            ee.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
            if (apkFile != null) {
                apkFile.delete();
            }
            LogService.e(TAG, e.toString());
        } finally {
            // Runs on every exit path, including the early returns inside the try block.
            client.getConnectionManager().shutdown();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 判断是否停止
        if (isStop == true) {
            return STOP_DOWNLOAD;
        }
        return IO_EXCEPTION;
    }


    /**
     * Only sets the flag; the task ends through onPostExecute with STOP_DOWNLOAD rather than
     * through AsyncTask cancellation.
     */
    public void stopDwonload() {
        this.isStop = true;
    }

    /**
     * Adds a trailing separator before the prefix test so that "/dl2/x" does not count as inside
     * "/dl"; an IOException counts as outside.
     */
    private static boolean isInsideDir(File dir, File file) {
        try {
            String base = dir.getCanonicalPath();
            if (!base.endsWith(File.separator)) {
                base = base + File.separator;
            }
            return file.getCanonicalPath().startsWith(base);
        } catch (IOException e) {
            return false;
        }
    }


    @Override
    protected Integer doInBackground(DownloadHolder... params) {
        // Only the first holder is used; any further arguments are ignored.
        String httpUrl = params[0].getUrl();
        String packageName = params[0].getPackageName();
        String expandName = params[0].getExpandName();
        String downloadDir = params[0].getDownloadDir();
        // An empty or null directory falls back to APKManager's download directory with a "/"
        // appended.
        if (downloadDir == null || downloadDir.isEmpty()) {
            downloadDir = APKManager.getDownloadDir(context) + "/";
        }
        return downLoadApk(httpUrl, packageName, expandName, downloadDir, context);
    }

    @Override
    protected void onProgressUpdate(Integer... progress) {
        super.onProgressUpdate(progress);
        if (downloadStatus != null) {
            downloadStatus.onDownloadProgressUpdate(progress[0]);
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (downloadStatus != null) {
            downloadStatus.onPreDownload();
        }
    }


    /**
     * 取消任务时立即执行
     */
    @Override
    protected void onCancelled() {
        super.onCancelled();
        if (downloadStatus != null) {
            downloadStatus.onDownloadCancelled();

        }
    }


    public boolean getThreadIsStop() {
        return isStop;
    }

    @Override
    protected void onPostExecute(Integer result) {
        super.onPostExecute(result);
        // Marks the task as stopped, so getThreadIsStop returns true once the result has been
        // delivered.
        isStop = true;
        if (downloadStatus != null) {
            downloadStatus.onDownloadFinish(result);
        }
    }

    public DownloadAsyncTask(Context context) {
        this.context = context;
    }

    /**
     * Must be set before execute so that the listener also receives onPreDownload.
     */
    public void setDownloadStatusListener(DownloadStatus listener) {

        this.downloadStatus = listener;
    }


    /**
     * 下载状态回调监听
     */
    public interface DownloadStatus {

        /**
         * 准备下载
         */
        void onPreDownload();

        /**
         * 下载结束
         * 返回下载Task的结果码
         */
        void onDownloadFinish(int result);

        /**
         * 当任务被取消时回调
         */
        void onDownloadCancelled();

        /**
         * 下载中 百分比
         */
        void onDownloadProgressUpdate(int values);


    }
}
