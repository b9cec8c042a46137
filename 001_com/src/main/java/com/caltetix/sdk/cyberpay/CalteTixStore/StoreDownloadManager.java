/*
 * Wraps one background file download and reports only how it ended. The constructor fills a
 * DownloadHolder from the URL, file name and directory, then starts the task at once. The task
 * calls back through the DownloadStatus methods implemented here, and only the finish callback
 * does any work: it maps the task's code and forwards it to the listener.
 */
package com.caltetix.sdk.cyberpay.CalteTixStore;

import com.cloud.cyber.terminal.serializable.DownloadHolder;
import com.cloud.cyber.terminal.tools.DownloadAsyncTask;

public class StoreDownloadManager implements DownloadAsyncTask.DownloadStatus{
	
	private DownloadHolder currDownloadHolder;
	private DownloadAsyncTask asyncTask;
    private StoreDownloadStatus status;
	
	public interface StoreDownloadStatus{
		/**
		 * 下载结束
		 * @param downloadResult 返回下载结果 0:下载成功 404下载失败 errorcode错误代码
		 */
		void onDownloadFinish(int downloadResult);
	}
	
   /**
    * 初始化下载管理器并开始下载
    * @param httpUrl 文件url
    * @param fileName 文件名称
    * @param downLoadPath 下载路径
    * @param statusListener 下载状态监听
    */
	public StoreDownloadManager(String httpUrl,String fileName,String downLoadPath,StoreDownloadStatus statusListener){
		status = statusListener;
		
		currDownloadHolder = new DownloadHolder();
		currDownloadHolder.setUrl(httpUrl);
		currDownloadHolder.setPackageName(fileName);
		currDownloadHolder.setExpandName("");
		currDownloadHolder.setDownloadDir(downLoadPath);
		// Download begins before the constructor returns, so the listener must be ready when it is
		// passed in.
		startDownload();
	}
	
    /**
     * 开始下载
     */	
	private void startDownload(){
		asyncTask = new DownloadAsyncTask(null);
		asyncTask.setDownloadStatusListener(this);
		asyncTask.execute(currDownloadHolder);
	}
	
	@Override
	public void onDownloadProgressUpdate(int values) {
		
	}

	@Override
	public void onPreDownload() {
		
	}

	@Override
	public void onDownloadCancelled() {
		
	}

	@Override
	public void onDownloadFinish(int result) {
		if(status!=null){
			// Only code 9005 is rewritten, to 0; every other code, such as 404 or an error code,
			// reaches the listener unchanged. With a null listener the result is dropped.
			if(result==9005){//成功
				result = 0;
			}else if(result==404){//下载失败
				result = 404;
			}
			status.onDownloadFinish(result);
		}
	}
	
}
