/*
 * Static helpers for an Android app: device identity (MAC addresses, IPs, firmware and brand
 * strings), time and duration formatting, text measuring and wrapping with Paint, zip extraction,
 * task and foreground checks, and mapping between TipsKey and its string names. The version name
 * and the MAC lookups cache their results in static strings, where an empty string means not
 * fetched yet. notifyDBChange depends on AppContext having been initialized and does nothing
 * otherwise.
 */
package com.utility.common;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.ActivityManager.RunningTaskInfo;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;
import android.view.View;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Function:DeviceUtils2
 */
public final class DeviceUtils2 {
	/**
	 * An empty string in these caches means the value is fetched again on the next call.
	 */
	private static String	versionNameCache	= "";
	private static String	wiredMacCache		= "";
	private static String	wirelessMacCache	= "";
	private static String	bluetoothMacCache	= "";
	
	private static String dbChangeAction = "com.commonsdk.db.change";
	private static String dbUrlKey = "key_db_url";

	/**
	 * Only overrides the transition animations of a start or finish that the caller has just made.
	 * It starts nothing itself, and a null activity is ignored.
	 */
	public static void JumpToActivity(final Activity activity, final int enterAnim, final int exitAnim) {
		if (activity == null) {
			return;
		}
		activity.overridePendingTransition(
            enterAnim,
            exitAnim
         );
	}

	/**
	 * @param zipFilePath
	 * @param unzipFilePath
	 * @throws IOException
	 */
	public static void decompressZip(String zipFilePath, String unzipFilePath) throws IOException {
		File targetDir = new File(unzipFilePath);
		if (!(targetDir.isDirectory() && targetDir.exists())) {
			targetDir.mkdirs();
		}
		// The canonical target path is the prefix that every extracted entry must start with. An
		// entry whose resolved path leaves the directory aborts the whole extraction with an
		// IOException.
		String basePath = new File(unzipFilePath).getCanonicalPath();
		if (unzipFilePath.endsWith("/") || unzipFilePath.endsWith(File.separator)) {
			if (!basePath.endsWith(File.separator)) {
				basePath = basePath + File.separator;
			}
		}
		ZipInputStream zipInputStream = new ZipInputStream(new FileInputStream(zipFilePath));
		try {
			ZipEntry zipEntry = null;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				// Entry names are joined to unzipFilePath by plain concatenation, so the path is
				// expected to end with a separator: "/data/x/" + "a/b.txt" gives
				// "/data/x/a/b.txt".
				String fileName = unzipFilePath + zipEntry.getName();
				File file = new File(fileName);
				if (!file.getCanonicalPath().startsWith(basePath)) {
					throw new IOException("Zip entry outside target directory: " + zipEntry.getName());
				}
				// Any existing file at the entry path is deleted first, so extraction overwrites
				// earlier content.
				if (file.exists()) {
					file.delete();
				}
				if (zipEntry.isDirectory()) {
					file = new File(fileName);
					if (!file.isDirectory()) {
						file.mkdirs();
					}
				} else {
					File parentDir = file.getParentFile();
					if (parentDir != null && !parentDir.exists()) {
						parentDir.mkdirs();
					}
					FileOutputStream fileOutputStream = new FileOutputStream(fileName, false);
					// Copies the entry in 16 KB chunks until read returns -1 at the end of the
					// entry. The output stream is closed in finally even if a write fails.
					byte[] bufsize = new byte[1024 * 16];
					try {
						int n = 0;
						while ((n = zipInputStream.read(bufsize)) != -1) {
							fileOutputStream.write(bufsize, 0, n);
						}
						zipInputStream.closeEntry();
					} finally {
						fileOutputStream.close();
					}
				}
			}
		} finally {
			zipInputStream.close();
		}
	}

	/**
	 * @return RequestState
	 */
	public static RequestState getAccessTokenState(String resName, String resStr) {
		RequestState state = RequestState.STATE_SUCCESS;
		try {
			JSONObject resJsonObject = new JSONObject(resStr);
			int status = resJsonObject.optInt("status");
			if (status == -400 || status == 106) {
				state = RequestState.STATE_ACCESSTOKENINVALID;
			} else if (resJsonObject.optInt("status") == 102) {
				state = RequestState.STATE_ACCESSTOKENEXPIRED;
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return state;
	}

	/**
	 * Reads the adapter address once and caches it. If there is no adapter or the address is null,
	 * the result is "" and the next call tries again.
	 */
	public static String getBluetoothMac(Context context) {
		if (bluetoothMacCache.equals("")) {
			BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
			if (bluetoothAdapter != null)
				bluetoothMacCache = bluetoothAdapter.getAddress();
		}
		if (bluetoothMacCache == null) {
			bluetoothMacCache = "";
		}
		return bluetoothMacCache;
	}

	@SuppressWarnings("deprecation")
	public static String getDiskSize(Context context) {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		return Formatter.formatFileSize(context, blockSize * availableBlocks);
	}

	/**
	 * Runs "getprop net.dns1" and "getprop net.dns2" and joins each command's output lines into
	 * slots 0 and 1. Unset properties leave "", and an IOException returns null instead of the
	 * array.
	 */
	public static String[] getDns() {
		String[] DNS = new String[] {
			"", ""
		};
		try {
			for (int i = 1; i <= 2; i++) {
				Process process = Runtime.getRuntime().exec("getprop net.dns" + i);
				InputStream inputStream = process.getInputStream();
				InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
				BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
				String line;
				while ((line = bufferedReader.readLine()) != null) {
					DNS[i - 1] += line;
				}
				process.destroy();
			}
		} catch (IOException e) {
			e.printStackTrace();
			DNS = null;
		}
		return DNS;
	}

	/**
	 * format 2 gives 00:00 when the duration is under an hour, otherwise 00:00:00
	 * 
	 * @param format
	 * @param duration
	 * @return
	 */
	public static String getDurationString(int format, int duration) {
		if (duration < 0) {
			duration = 0;
		}
		int seconds = duration % 60;
		int minutes = (duration / 60) % 60;
		int hours = duration / 3600;
		String durationString = "";
		if (hours == 0 && 2 == format) {
			durationString = String.format("%02d:%02d", minutes, seconds);
		} else {
			durationString = String.format("%02d:%02d:%02d", hours, minutes, seconds);
		}
		return durationString;
	}

	/**
	 * Joins Build.ID and Build.VERSION.INCREMENTAL with a dot. The "<NULL>" check compares the
	 * joined text, not each field.
	 */
	public static String getFirmwareVersion() {
		StringBuffer sb = new StringBuffer();
		sb.append(Build.ID).append(".").append(Build.VERSION.INCREMENTAL);
		if (sb == null || sb.toString().equalsIgnoreCase("<NULL>")) {
			return "";
		}
		return sb.toString();
	}

	public final String getProductName() {
		return Build.DEVICE;
	}

	public static String getProductBrand() {
		// Spaces are removed and a literal "<NULL>" value is turned into "".
		// getProductManufacturer below applies the same rules to Build.MANUFACTURER.
		String productBrand = Build.BRAND.replace(" ", "");
		if (productBrand == null || productBrand.equalsIgnoreCase("<NULL>")) {
			return "";
		}
		return productBrand;
	}

	/**
	 * @return String
	 */
	public static String getProductManufacturer() {
		String productManufacturer = Build.MANUFACTURER.replace(" ", "");
		if (productManufacturer == null || productManufacturer.equalsIgnoreCase("<NULL>")) {
			return "";
		}
		return productManufacturer;
	}

	/**
	 * Adds the per-character widths from Paint into an int. Each compound addition drops the
	 * fraction of the running sum, so widths of 2.5 and 2.5 give 2 and then 4. Blank or null
	 * content gives 0.
	 */
	public static int getStringWidthByTextSize(String content, float textSize) {
		int width = 0;
		if (content == null || content.trim().length() == 0) {
			return 0;
		}
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		float[] widths = new float[content.length()];
		paint.getTextWidths(content, widths);
		for (int i = 0; i < widths.length; i++) {
			width += widths[i];
		}
		return width;
	}

	/**
	 * @param content
	 * @param textSize
	 * @param maxWidth
	 * @param maxRow
	 * @return
	 */
	public static String getSubString(String content, float textSize, float maxWidth, int maxRow) {
		if (content == null || content.trim().length() == 0) {
			return "";
		}
		Paint paint = new Paint();
		paint.setTextSize(textSize);
		float width = 0;
		int row = 0;
		int length = content.length();
		StringBuilder sb = new StringBuilder();
		float[] widths = new float[length];
		paint.getTextWidths(content, widths);
		char word;
		float word_width;
		for (int i = 0; i < length; i++) {
			word = content.charAt(i);
			word_width = widths[i];
			width += word_width;
			if (width > maxWidth) {
				row++;
				if (row >= maxRow) {
					return sb.toString();
				}
				sb.append('\n');
				sb.append(word);
				width = widths[i];
			} else {
				sb.append(word);
			}
		}
		return sb.toString();
	}

	public static String getSystemVersion() {
		return "Android_SDK_" + Build.VERSION.SDK_INT;
	}

	/**
	 * Uses "yyyy-MM-dd HH:mm:ss" when format is null or empty. A formatting exception returns "".
	 * An invalid pattern throws from the SimpleDateFormat constructor, outside the try.
	 */
	public static String getTimeFormat(long time, String format) {
		String f = "yyyy-MM-dd HH:mm:ss";
		if (!TextUtils.isEmpty(format)) {
			f = format;
		}
		SimpleDateFormat format2 = new SimpleDateFormat(f);
		String dateTime = "";
		try {
			dateTime = format2.format(new Date(time));
		} catch (Exception e) {
		}
		return dateTime;
	}

	/**
	 * Parses with the given pattern in the default time zone and returns epoch milliseconds, or 0
	 * if parsing fails.
	 */
	public static long getTimeStamp(String data, String format) {
		SimpleDateFormat sdf = new SimpleDateFormat(format);
		Date date = null;
		try {
			date = sdf.parse(data);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return date == null ? 0 : date.getTime();
	}

	/**
	 * @param tipsString
	 * @return TipsKey
	 */
	public static TipsKey getTipsEnum(String tipsString) {
		TipsKey result = null;
		if ("tips_back".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_BACK;
		} else if ("tips_down".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_DOWN;
		} else if ("tips_home".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_HOME;
		} else if ("tips_left".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_LEFT;
		} else if ("tips_menu".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_MENU;
		} else if ("tips_ok".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_OK;
		} else if ("tips_right".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_RIGHT;
		} else if ("tips_up".equals(tipsString)) {
			result = TipsKey.MESSAGE_TIPS_UP;
		}
		return result;
	}

	/**
	 * @param tipsKey
	 * @return String
	 */
	public static String getTipsString(TipsKey tipsKey) {
		String tipsString = "";
		switch (tipsKey) {
			case MESSAGE_TIPS_BACK:
				tipsString = "tips_back";
				break;
			case MESSAGE_TIPS_DOWN:
				tipsString = "tips_down";
				break;
			case MESSAGE_TIPS_HOME:
				tipsString = "tips_home";
				break;
			case MESSAGE_TIPS_LEFT:
				tipsString = "tips_left";
				break;
			case MESSAGE_TIPS_MENU:
				tipsString = "tips_menu";
				break;
			case MESSAGE_TIPS_OK:
				tipsString = "tips_ok";
				break;
			case MESSAGE_TIPS_RIGHT:
				tipsString = "tips_right";
				break;
			case MESSAGE_TIPS_UP:
				tipsString = "tips_up";
				break;
			default:
				break;
		}
		return tipsString;
	}

	/**
	 * @param context
	 * @return String
	 */
	public static String getVersionName(Context context) {
		if (versionNameCache.length() == 0) {
			try {
				PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
				versionNameCache = packageInfo.versionName == null ? "" : packageInfo.versionName;
			} catch (PackageManager.NameNotFoundException e) {
				return "";
			}
		}
		return versionNameCache;
	}

	/**
	 * @return String
	 */
	public static String getWiredIP() {
		String ipAddress = "0.0.0.0";
		try {
			for (Enumeration<NetworkInterface> mEnumeration = NetworkInterface.getNetworkInterfaces(); mEnumeration.hasMoreElements();) {
				NetworkInterface intf = mEnumeration.nextElement();
				for (Enumeration<InetAddress> enumIPAddr = intf.getInetAddresses(); enumIPAddr.hasMoreElements();) {
					InetAddress inetAddress = enumIPAddr.nextElement();
					if (!inetAddress.isLoopbackAddress() && (inetAddress instanceof Inet4Address)) {
						ipAddress = inetAddress.getHostAddress().toString();
						return ipAddress;
					}
				}
			}
		} catch (SocketException ex) {
			Log.e("WifiPreference IpAddress", ex.toString());
		}
		return ipAddress;
	}

	/**
	 * @param context
	 * @return String
	 */
	public static String getWiredMac(Context context) {
		String wiredMac = "";
		if (wiredMacCache.length() == 0) {
			try {
				wiredMac = loadFileAsString("/sys/class/net/eth0/address").trim().toUpperCase();
			} catch (IOException e) {
				wiredMac = getWirelessMac(context);
				wiredMacCache = wiredMac;
			}
			return wiredMac;
		} else {
			return wiredMacCache;
		}
	}

	public static String getWirelessIP(Context context) {
		WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		int ipAddress = wifiInfo.getIpAddress();
		InetAddress inetAddress = null;
		byte[] bytes = {
		    (byte) ipAddress, 
		    (byte) (ipAddress >> 8), 
		    (byte) (ipAddress >> 16), 
		    (byte) (ipAddress >>> 24)};
		try {
			inetAddress = InetAddress.getByAddress(bytes);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return inetAddress.getHostAddress();
	}

	/**
	 * Caches the Wi-Fi MAC on first success and returns it upper-cased. A null service or info, or
	 * any exception, leaves the cache "".
	 */
	public static String getWirelessMac(Context context) {
		String wirelessMac = "";
		if (wirelessMacCache.length() == 0) {
			try {
				WifiManager wifiService = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
				WifiInfo wifiInfo = (wifiService == null) ? null : wifiService.getConnectionInfo();
				wirelessMacCache = wifiInfo.getMacAddress();
				if (wirelessMacCache == null)
					wirelessMacCache = "";
				wirelessMac = wirelessMacCache;
			} catch (Exception e) {
				wirelessMacCache = "";
			}
			// All-zero placeholder addresses are treated as no address and the cache is cleared,
			// so the next call queries again.
			if (wirelessMac.equals("00:00:00:00:00:00") || wirelessMac.equals("0:0:0:0") || wirelessMac.equals("00.00.00.00.00.00") || wirelessMac.equals("0.0.0.0") || wirelessMac.equals("000000000000")) {
				wirelessMac = "";
				wirelessMacCache = "";
			} else {
				wirelessMac = wirelessMac.toUpperCase();
			}
			return wirelessMac;
		} else {
			return wirelessMacCache.toUpperCase();
		}
	}

	/**
	 * Compares the top activity of the most recent task with this activity's class name.
	 * getRunningTasks(1).get(0) expects at least one task in the list.
	 */
	public static boolean isActivityForeground(final Activity activity) {
		ActivityManager activityManager = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
		RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
		ComponentName componentName = runningTaskInfo.topActivity;
		String topActivityClassName = componentName.getClassName();
		if (!TextUtils.isEmpty(topActivityClassName) && topActivityClassName.equals(activity.getClass().getName())) {
			return true;
		}
		return false;
	}

	/**
	 * True only when the top activity of the top task belongs to this app's package. A null
	 * context gives false.
	 */
	public static boolean isRunningApp(final Context context) {
		if (context != null) {
			ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
			ComponentName componentName = runningTaskInfo.topActivity;
			String packageName = componentName.getPackageName();
			if (!TextUtils.isEmpty(packageName) && packageName.equals(context.getPackageName())) {
				return true;
			}
		}
		return false;
	}

	public static boolean isRunningForeground(final Context context, final String packageName) {
		ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
		RunningTaskInfo runningTaskInfo = activityManager.getRunningTasks(1).get(0);
		ComponentName componentName = runningTaskInfo.topActivity;
		String topActivityPackageName = componentName.getPackageName();
		if (!TextUtils.isEmpty(topActivityPackageName) && topActivityPackageName.equals(packageName)) {
			return true;
		}
		return false;
	}

	/**
	 * @param filePath
	 * @return String
	 * @throws IOException
	 */
	public static String loadFileAsString(String filePath) throws IOException {
		StringBuffer fileData = new StringBuffer(1000);
		BufferedReader reader = new BufferedReader(new FileReader(filePath));
		char[] buf = new char[1024];
		int numRead = 0;
		while ((numRead = reader.read(buf)) != -1) {
			String readData = String.valueOf(buf, 0, numRead);
			fileData.append(readData);
		}
		reader.close();
		return fileData.toString();
	}

	/**
	 * Broadcasts the URL under the dbChangeAction action with the dbUrlKey extra. Before
	 * AppContext.init, or after unInit, nothing is sent.
	 */
	public static void notifyDBChange(String url) {
		Context mContext = AppContext.getContext();
		if (mContext != null) {
			Intent intent = new Intent(dbChangeAction);
			intent.putExtra(dbUrlKey, url);
	        mContext.sendBroadcast(intent);
		}
	}
	
	/**
	 * @param view
	 * @return void
	 */
	public static void setViewColor(View view) {
		GradientDrawable gradientDrawable = new GradientDrawable();
		view.setBackgroundDrawable(new GradientDrawable(
		    GradientDrawable.Orientation.TOP_BOTTOM,
		    new int[] {
		        0xD9262626, 
		        0xE61A1A1A
		    }));
	}

}
