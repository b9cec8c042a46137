/*
 * Sends every message to logcat. Once setLogWriteToFileEnable enables it for the com.cloud.cyber
 * package, each message is also appended as a timestamped line to a per-hour file in a log
 * directory. The static block uses external storage when it is mounted; otherwise init falls back
 * to the app's files dir. init also prunes old files and, given a non-empty address and a non-zero
 * flag, starts a timer that uploads finished files. Writing, pruning and uploading share the
 * directory path and the templete pattern, so file names and the age test stay in step.
 */
package com.cloud.cyber.logservice;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.cloud.cyber.Tool.Client;
import com.cloud.cyber.Tool.CyberHttpClient;
import com.cloud.cyber.Tool.DateUtil;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

/**
 * LogCat日志的帮助类
 * 用于写日志文件并自动上传日志文件
 */
public class LogService {
	
	/**
	 * A message reaches the file only when currentStage is at or above its level; VERBOSE lets i,
	 * d and e all through.
	 */
	private final static int ERROR = 0;
	private final static int INFO = 1;
	private final static int DEBUG = 2;
	private final static int VERBOSE = 3;
	private static String _serviceAdrr;
	private static String _userid;
	private static Timer uploadTimer;
	private static Boolean Is_CalteTix_Apk = false;
	/**
	 * While this stays empty, writeLogtoFile and delUnEnableFile do nothing.
	 */
	private static String MYLOG_PATH_SDCARD_DIR = "";//日志文件在sdcard中的路径
	private static int SDCARD_LOG_FILE_SAVE_Nums = 3;//sd卡中日志文件的最多保存三个
	private static int SDCARD_LOG_FILE_SAVE_DAYS_OR_HOURS = 3;//sd卡中日志文件的最多保存的天数
    private static int DATE_OUT_TYPE = 1;//日志超期的输出时间， 0：天 否则日志文件时间延小时
	private static String MYLOGFILEName = "Log.txt";//本类输出的日志文件名称
	public static String UploadTxtFile = "/LogService/V1/uploadTxtFile";  
	/**
	 * Pattern for the file-name prefix and for the expiry parse; both must match, or
	 * canDeleteSDLog cannot parse names.
	 */
	private static String templete = null;
	private static String TempleteContentHeadDate = "yyyy-MM-dd HH:mm:ss.SSS";
	/**
	 * 10 * 60 * 1000 = 600000 ms between upload checks.
	 */
	private static int period = 10*60*1000;//十分钟的定时
	private static String TAG = "LogService";
	private static int currentStage = VERBOSE;
	private static boolean AllowUpLoadLogFile = false;
	
	static{

		   if(DATE_OUT_TYPE == 0){
			   templete =  "yyyy-MM-dd";
		   }else{
			   templete =  "yyyy-MM-dd:HH";
		   }
		
	     if (Environment.getExternalStorageState().equals(
	                Environment.MEDIA_MOUNTED)) {
	            File sdDir = Environment.getExternalStorageDirectory();//获取根目录
	            MYLOG_PATH_SDCARD_DIR = sdDir.getAbsolutePath() + "/cybercloudlog/";
	            File file = new File(MYLOG_PATH_SDCARD_DIR);
	            if (!file.exists()) {
	                file.mkdirs();
	            }
	        } else {
	            MYLOG_PATH_SDCARD_DIR = "";
	            Log.e(TAG, "sd卡不能使用");
	        }
	}

	/**初始化服务地址
	 * @param serviceAdrr 服务请求地址
	 * @param userID 用户id
	 * 
	 * @return 0 表示成功
	 */
	public static int init(Context context, String serviceAdrr,String userID,int isPrintLog)
	{		
		int result = 0;
		// The internal fallback needs a Context, so it can only be chosen here; with storage
		// unmounted, messages logged before init reach no file.
		if(MYLOG_PATH_SDCARD_DIR == ""){
			MYLOG_PATH_SDCARD_DIR = context.getFilesDir().getAbsolutePath()+
					 "/cybercloudlog/";
			File file = new File(MYLOG_PATH_SDCARD_DIR);
				if (!file.exists()) {
	                file.mkdirs();
	            }
		}
		delUnEnableFile(false);
		// Each call resets the upload state, so a later init with an empty address or a zero flag
		// stops uploads; the timer task then cancels itself on its next tick.
		_serviceAdrr = null;
		_userid = null;
		AllowUpLoadLogFile = false;
		if(serviceAdrr != null && !serviceAdrr.isEmpty()){
			
			i(TAG, "日志打印初始化 serviceAdrr："+serviceAdrr);
			if(isPrintLog!=0){				
				_serviceAdrr = serviceAdrr;
				_userid = userID;
				AllowUpLoadLogFile = true;
				uploadTimer();
			}else{
				AllowUpLoadLogFile = false;
				i(TAG,"日志开关已关闭，暂时不进行日志上传 ");
				// Returns 1 whenever uploads are off and 0 only when the timer starts.
				result = 1;
			}

		}else{
			e(TAG, "日志服务地址为空");
			result = 1;
		}
		
		return result;
	}
		
	
	private static void uploadTimer() {
		// Cancelling the old timer keeps repeated init calls from running two upload loops.
		if(uploadTimer!=null){
			uploadTimer.cancel();			
		}
		uploadTimer = new Timer();	
		// The first check runs 100 ms after scheduling, then once every period.
		int delay = 100;
		i(TAG, "开启每十分钟的日志上传检测服务。");
		uploadTimer.schedule(new TimerTask() {				
			public void run() {
				if(AllowUpLoadLogFile){
					uploadToService();								
				}else{
					uploadTimer.cancel();
				}				
			}
		}, delay, period);
		
	}

	/**
	 * 设置是否允许写文件
	 * @param context
	 * @param enable
	 */
		public static void setLogWriteToFileEnable(Context context,Boolean enable) {
			if (context != null) {
				String pkName = context.getPackageName();
				Log.i(TAG, "setLogWriteToFileEnable pkName:" + pkName + ";enable:" + enable);
				// Only this package changes the flag; for any other package it stays as it was,
				// false by default.
				if (pkName.equals("com.cloud.cyber")) {
					Is_CalteTix_Apk = enable;
				}
			}
		}
		
		public static void i(String tag,String msg) {
			Log.i(tag, msg);
			if (currentStage >= INFO && Is_CalteTix_Apk) {
				writeLogtoFile("INFO", tag, msg);
			}
		}

		public static void d(String tag,String msg) {
			Log.d(tag, msg);
			if (currentStage >= DEBUG && Is_CalteTix_Apk) {
				writeLogtoFile("DEBUG", tag, msg);
			}
		}

		public static void e(String tag, String msg) {
			Log.e(tag, msg);
			if (currentStage >= ERROR && Is_CalteTix_Apk) {
				writeLogtoFile("ERROR", tag, msg);
			}
		}
		
		private static void uploadToService() {
			// The conditions are re-checked on each tick, because init or setLogWriteToFileEnable
			// may change them between runs.
			if (Is_CalteTix_Apk  && AllowUpLoadLogFile
					&& _serviceAdrr != null && !_serviceAdrr.isEmpty()) {
				File file = new File(MYLOG_PATH_SDCARD_DIR);
				if (!file.exists()) {
					return;
				}
				File[] childFile = file.listFiles();
				if (childFile == null || childFile.length == 0) {
					return;
				}
				String fileName = null;
				String createDateInfo = null;
	
				for (File logFile : childFile) {
					fileName = logFile.getName();
					createDateInfo = getFileNameWithoutExtension(fileName);
					Date nowtime = new Date();
					String currentDate = DateUtil.format(nowtime, templete);
					d(TAG, "currentDate:"+currentDate+";createDateInfo:"+createDateInfo);
					// The current hour's file is still being appended to, so it stays back until
					// the hour has passed.
					if(createDateInfo.equals(currentDate)){
						d(TAG, "当前日志时间的日志暂时不上传");
						continue;
					}
					d(TAG, "上传日志文件:"+logFile.getAbsolutePath());
					CyberHttpClient http = Client.initHttpClient();
					http.logServiceAsync(logFile, _serviceAdrr,_userid);
				}
			}
		}
		

		/**
		 * Synchronized so lines from different threads do not interleave, and creating and pruning
		 * a new file happens once.
		 */
		private static synchronized void writeLogtoFile(String mylogtype,String tag, String text) {// 新建或打开日志文件	   
	        if(MYLOG_PATH_SDCARD_DIR != ""){
	        	Date nowtime = new Date(System.currentTimeMillis());
				String needWriteFiel = DateUtil.format(nowtime, templete);
				String contentHeadDate = DateUtil.format(nowtime, TempleteContentHeadDate);
				String needWriteMessage = "[" + contentHeadDate + "] [" + mylogtype+ "] [" + tag + "] :"+text;
		
	           File fileOutDir = new File(MYLOG_PATH_SDCARD_DIR);   	  
	            if(!fileOutDir.exists()){
	            	fileOutDir.mkdirs();
	            }
				File file =new File(MYLOG_PATH_SDCARD_DIR, needWriteFiel + MYLOGFILEName);
		        try {
		        	  if(!file.exists()){
		        		  file.createNewFile();
		        		  // A new hourly file is when the count grows, so pruning runs here,
		        		  // counting the new file.
		        		  delUnEnableFile(false);
		        	  }		          
		              // Each appended line reads [time] [TYPE] [tag] :text.
		              FileWriter filerWriter = new FileWriter(file, true);//后面这个参数代表是不是要接上文件中原来的数据，不进行覆盖
		              BufferedWriter bufWriter = new BufferedWriter(filerWriter);
		              try {
		                  bufWriter.write(needWriteMessage);
		                  bufWriter.newLine();
		              } finally {
		                  bufWriter.close();
		                  filerWriter.close();
		              }
		          } catch (IOException e) {
		              // Uses android Log directly, because e() would try to write to the file
		              // again.
		              Log.e(TAG, "写日志文件出错"+e.getMessage());
		          }
	        }
				
	    }
		
		/**
	     * 删除日志文件
		 * @param deleteAll 是否删除全部
		 */
		public static void delUnEnableFile(Boolean deleteAll) {
			
			if(MYLOG_PATH_SDCARD_DIR != ""){
				File file = new File(MYLOG_PATH_SDCARD_DIR);
				if(!file.exists()){
					return;
				}
				File[] childFile = file.listFiles();
				if(childFile == null ){
					return;
				}
				int fileNums = childFile.length;
				// Nothing is deleted while there are three files or fewer, even if some have
				// expired.
				if( fileNums <= SDCARD_LOG_FILE_SAVE_Nums && !deleteAll){
					return;
				}

				String fileName = null;
				String createDateInfo = null;
				for(File logFile : childFile){
					fileName = logFile.getName();
					createDateInfo = getFileNameWithoutExtension(fileName);
					// Example: with five files whose first two have expired, the second deletion
					// leaves three and the method returns.
					if(canDeleteSDLog(createDateInfo) || deleteAll){
							logFile.delete();
			                Log.d(TAG, "删除过期日志成功,the log path is:" + logFile.getAbsolutePath());
			                fileNums --;
			                if(fileNums <= SDCARD_LOG_FILE_SAVE_Nums){
			                	return;
			                }
					}
				}		
			}
			
		}	
			  
		//去掉本类输出的日志文件名称，得到日期部分
		private static String getFileNameWithoutExtension(String fileName) {
		    // Keeps the text before Log.txt, i.e. the date-hour stamp; a name without Log.txt
		    // makes indexOf return -1, and substring throws.
		    return fileName.substring(0, fileName.indexOf(MYLOGFILEName));
		}
		
		 /**
	     * 将要删除的文件名称转化成Date对象并和当前时间差值
		 * @param createDateStr
		 * @return
		 */
		private static boolean canDeleteSDLog(String createDateStr){
			boolean canDel = false;
			Calendar calendar = Calendar.getInstance();
			
			// With DATE_OUT_TYPE 1 the cutoff is three hours ago. At 14:20 the cutoff is 11:20, so
			// a file stamped hour 10 is deletable and one stamped hour 12 is not.
			if(DATE_OUT_TYPE == 0){
				calendar.add(Calendar.DATE, SDCARD_LOG_FILE_SAVE_DAYS_OR_HOURS * -1);//将时间调整为这个时间 -SDCARD_LOG_FILE_SAVE_DAYS天填
			}else{
				calendar.add(Calendar.HOUR_OF_DAY, SDCARD_LOG_FILE_SAVE_DAYS_OR_HOURS * -1);//将时间调整为这个时间 -N小时填
			}
			
			Date expiredDate = calendar.getTime();
			try {
				// A name that fails to parse leaves canDel false, so that file is kept.
				Date createDate = DateUtil.parse(createDateStr, templete);
				canDel = createDate.before(expiredDate);
			} catch (ParseException e) {
				Log.e(TAG, e.getMessage(),e);
			}
			return canDel;
		}

}
