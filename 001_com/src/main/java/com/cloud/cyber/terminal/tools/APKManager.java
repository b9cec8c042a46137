/*
 * Installs, uninstalls and inspects APK packages kept in a download directory on external storage,
 * or in the app's files directory when external storage is not mounted. Each archive is expected
 * at <dir>/<packageName>.apk, so several lookups treat the file name as the package name. Installs
 * and uninstalls go either through system installer intents, which hand control to the user, or
 * through pm commands run on a background thread whose outcome is only logged. Query methods build
 * AppInfo lists from PackageManager for installed packages or from archive parsing for downloaded
 * files, and the remaining helpers free space, delete files and launch apps.
 */
package com.cloud.cyber.terminal.tools;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.IPackageDataObserver;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Environment;
import android.os.RemoteException;

import com.cloud.cyber.logservice.LogService;
import com.cloud.cyber.terminal.been.AppInfo;
import com.cloud.cyber.terminal.been.SpaceSize;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class APKManager {
	private static String Tag = "APKManager";

	// ------------------------------------安装APK--------------------------------------------------
	public boolean install(Context context, String packageName) {
		// Returns false only when the archive is missing; true means the system installer screen
		// was requested, not that installation finished.
		LogService.i(Tag, "普通安装packageName： " + packageName);
		File file = new File(getDownloadDir(context) + "/" + packageName + ".apk");
		if (!file.exists()) {
			LogService.i(Tag, "安装包不存在 " + file.getAbsolutePath());
			return false;
		}
		intentInstall(context, file.getAbsolutePath());

		return true;
	}

	/**
	 * Returns as soon as the install thread starts, so true only confirms that the archive exists;
	 * the pm outcome reaches the log and nowhere else.
	 */
	public boolean pmInstall(Context context, String packageName) {
		LogService.i(Tag, "静默安装packageName： " + packageName);
		File file = new File(getDownloadDir(context) + "/" + packageName + ".apk");
		if (!file.exists()) {
			LogService.i(Tag, "安装包不存在 " + file.getAbsolutePath());
			return false;
		}
		new MyInstallThread(file).start();

		return true;
	}

	/**
	 * An inner, non-static thread, so run can call the outer instance's private one-argument
	 * pmInstall overload rather than this public two-argument one.
	 */
	class MyInstallThread extends Thread {
		File file = null;

		public MyInstallThread(File apkFile) {
			this.file = apkFile;
		}

		@Override
		public void run() {
			boolean pmInstall = pmInstall(file.getAbsolutePath());
			if (pmInstall == false) {
				LogService.e(Tag, "静默安装失败 ");
			} else {
				LogService.i(Tag, "静默安装结束 ");
			}

		}
	}

	// ------------------------------------安装APK--------------------------------------------------

	// ------------------------------------卸载APK--------------------------------------------------
	public void unInstall(Context context, String packageName) {
		// Only opens the system uninstall prompt; no result comes back to the caller.
		LogService.i(Tag, "普通卸载packageName： " + packageName);
		intentUninstall(context, packageName);
	}

	public void pmUnInstall(Context context, String packageName) {
		LogService.i(Tag, "静默卸载packageName： " + packageName);
		// Fire-and-forget: unlike pmInstall, nothing checks first that the package exists, and the
		// thread only logs a failure.
		new MyUnInstallThread(packageName).start();
	}

	class MyUnInstallThread extends Thread {
		String packageName = null;

		public MyUnInstallThread(String name) {
			this.packageName = name;
		}

		@Override
		public void run() {
			boolean pmInstall = pmUninstall(packageName);
			if (pmInstall == false) {
				LogService.e(Tag, "静默卸载失败 ");
			} else {
				LogService.i(Tag, "静默卸载结束 ");
			}

		}
	}

	// ------------------------------------卸载APK--------------------------------------------------

	// ---------------------------------获取用户存储APK的路径----------------------------------------
	public static String getDownloadDir(Context context) {
		// External storage is used only when its state is exactly MEDIA_MOUNTED; any other state
		// falls back to internal app storage, so the directory can change between calls if media
		// is mounted or removed.
		String path;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = Environment.getExternalStorageDirectory() + "/Cloud_Terminal/download";
		} else {
			path = context.getFilesDir().getAbsolutePath() + "/Cloud_Terminal/download";
		}
		return path;
	}

	/**
	 * Makes the same storage choice as getDownloadDir but measures the storage root rather than
	 * the download subdirectory, and tags the result with the matching SpaceSize type.
	 */
	public static SpaceSize getDownloadDirSpace(Context context, long apkSize) {
		String path;
		int spaceTpe;
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			path = "" + Environment.getExternalStorageDirectory();
			spaceTpe = SpaceSize.TYPESDCard;
		} else {
			path = "" + context.getFilesDir().getAbsolutePath();
			spaceTpe = SpaceSize.TYPEMemory;
		}
		long readBlockInfoKB = BlockUtil.readBlockInfoKB(path);
		return new SpaceSize(spaceTpe, readBlockInfoKB);
	}

	// ---------------------------------获取用户存储APK的路径----------------------------------------

	// ----------------------------------静默安装 静默卸载-----------------------------------------
	/**
	 * @param apkAbsolutePath
	 *            静默安装
	 */
	private boolean pmInstall(String apkAbsolutePath) {
		String result = "";
		// -r lets pm replace a package that is already installed.
		String[] args = { "pm", "install", "-r", apkAbsolutePath };
		ProcessBuilder processBuilder = new ProcessBuilder(args);
		Process process = null;
		InputStream errIs = null;
		InputStream inIs = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = -1;
			process = processBuilder.start();
			errIs = process.getErrorStream();
			// Drains stderr fully, then stdout, into one buffer with a newline between them, so
			// the result text is stderr + "\n" + stdout.
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			baos.write('\n');
			inIs = process.getInputStream();
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			result = new String(data);
		} catch (IOException e) {
			e.printStackTrace();
			// The "1" and "2" prefixes tell an I/O failure apart from any other exception in the
			// log; in either case result stays "" and the method reports failure.
			LogService.i(Tag, "1" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			LogService.i(Tag, "2" + e.toString());
		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			// destroy runs after a normal exit as well, releasing the child process.
			if (process != null) {
				process.destroy();
			}
		}

		LogService.i(Tag, "result = " + result);
		// Success only when the combined text ends with "Success" or "success", with or without
		// one trailing newline; for example empty stderr and stdout "Success\n" give
		// "\nSuccess\n", which matches, while any text after that word does not.
		return result == null ? false
				: (result.endsWith("Success") || result.endsWith("success") || result.endsWith("Success\n")
						|| result.endsWith("success\n"));

	}

	private void intentInstall(Context context, String path) {
		LogService.i(Tag, "path " + path);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.parse("file://" + path), "application/vnd.android.package-archive");
		context.startActivity(intent);

	}

	/**
	 * @param packageName
	 *            静默卸载
	 */

	private boolean pmUninstall(String packageName) {
		// Same process handling and success test as pmInstall, with no options passed to pm
		// uninstall.
		String[] args = { "pm", "uninstall", packageName };
		String result2 = "";
		ProcessBuilder processBuilder = new ProcessBuilder(args);
		Process process = null;
		InputStream errIs = null;
		InputStream inIs = null;
		try {
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int read = -1;
			process = processBuilder.start();
			errIs = process.getErrorStream();
			while ((read = errIs.read()) != -1) {
				baos.write(read);
			}
			baos.write('\n');
			inIs = process.getInputStream();
			while ((read = inIs.read()) != -1) {
				baos.write(read);
			}
			byte[] data = baos.toByteArray();
			result2 = new String(data);
		} catch (IOException e) {
			e.printStackTrace();
			LogService.i(Tag, "1" + e.toString());
		} catch (Exception e) {
			e.printStackTrace();
			LogService.i(Tag, "2" + e.toString());
		} finally {
			try {
				if (errIs != null) {
					errIs.close();
				}
				if (inIs != null) {
					inIs.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			if (process != null) {
				process.destroy();
			}
		}

		LogService.i(Tag, "result = " + result2);
		return result2 == null ? false
				: (result2.endsWith("Success") || result2.endsWith("success") || result2.endsWith("Success\n")
						|| result2.endsWith("success\n"));

	}

	private void intentUninstall(Context context, String packageName) {
		// The package: URI names the app for ACTION_DELETE, which shows the system uninstall
		// confirmation.
		Uri packageUri = Uri.parse("package:" + packageName);
		Intent intent = new Intent(Intent.ACTION_DELETE, packageUri);
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(intent);
	}

	// ----------------------------------静默安装 静默卸载----------------------------------------------

	// --------------------------------用户手机查询-----------------------------------------------
	public ArrayList<AppInfo> queryInstalledAPPInfo(Context context, ArrayList<String> packageNames) {
		// A null list returns every installed package; otherwise only the named ones, skipping
		// names that are not installed. In both branches appName holds the package name, not the
		// label.
		PackageManager pm = context.getPackageManager();
		ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		// 如果传过来的已安装的APP，为空 ，则查询 手机上安装的所有APP
		if (packageNames == null) {

			List<PackageInfo> paklist = pm.getInstalledPackages(0);
			for (int i = 0; i < paklist.size(); i++) {
				PackageInfo pakinfo = paklist.get(i);

				if (pakinfo == null) {
					continue;
				}

				AppInfo appInfo = new AppInfo();
				appInfo.setAppName(pakinfo.packageName);
				appInfo.setPackageName(pakinfo.packageName);
				appInfo.setVersionCode(pakinfo.versionCode);
				appInfo.setVersionName(pakinfo.versionName);
				appInfos.add(appInfo);
			}

		} else {
			for (int i = 0; i < packageNames.size(); i++) {
				try {
					// getPackageInfo throws NameNotFoundException for a name that is not
					// installed; it is caught below, so one bad name does not end the loop.
					PackageInfo pakinfo = pm.getPackageInfo(packageNames.get(i), 0x0001);

					if (pakinfo == null) {
						continue;
					}

					AppInfo appInfo = new AppInfo();
					appInfo.setAppName(pakinfo.packageName);
					appInfo.setPackageName(pakinfo.packageName);
					appInfo.setVersionCode(pakinfo.versionCode);
					appInfo.setVersionName(pakinfo.versionName);
					appInfos.add(appInfo);
				} catch (PackageManager.NameNotFoundException e) {
					LogService.i(Tag, "queryInstalledAPPInfo " + packageNames.get(i) + " not installed");
				}
			}
		}
		return appInfos;
	}

	/**
	 * Reads version data from archives in the download directory without installing them; a null
	 * list scans every file there, and a non-null list looks for <name>.apk for each name.
	 */
	public ArrayList<AppInfo> queryDownloaderAPPInfo(Context context, ArrayList<String> packageNames) {
		PackageManager pm = context.getPackageManager();
		ArrayList<AppInfo> appInfos = new ArrayList<AppInfo>();
		String downloadDir = getDownloadDir(context);
		// 如果传过来的需要查询的APP，为空 ，则查询 指定文件夹下的 所有APK
		if (packageNames == null) {
			File file = new File(downloadDir);
			if (!file.exists()) {
				return appInfos;
			}
			File[] fileArray = file.listFiles();
			if (fileArray == null) {
				return appInfos;
			}
			for (int i = 0; i < fileArray.length; i++) {
				File eachFile = fileArray[i];
				String fileName = eachFile.getName();
				String downLoadedApk = null;
				PackageInfo pakinfo = null;
				// Files without the .apk suffix leave downLoadedApk null, so pakinfo stays null
				// and they are logged and skipped below.
				if (fileName != null && fileName.endsWith(".apk")) {
					downLoadedApk = fileName.replace(".apk", "");
				}

				if (downLoadedApk != null) {
					LogService.i(Tag, "downLoadedApk: " + downLoadedApk);
					pakinfo = pm.getPackageArchiveInfo(
							downloadDir + "/" + downLoadedApk + ".apk", 0x0001);
				}
				if (pakinfo == null) {
					LogService.i(Tag,
							"downLoadedApk " + downLoadedApk + "  the package could not be successfully parsed");
					continue;
				}

				AppInfo appInfo = new AppInfo();
				appInfo.setAppName(pakinfo.packageName);
				appInfo.setPackageName(pakinfo.packageName);
				appInfo.setVersionCode(pakinfo.versionCode);
				appInfo.setVersionName(pakinfo.versionName);
				appInfos.add(appInfo);

			}
		} else {
			for (int i = 0; i < packageNames.size(); i++) {

				// getPackageArchiveInfo returns null for a missing or unparsable file, which is
				// the only failure signal here.
				PackageInfo pakinfo = pm.getPackageArchiveInfo(
						downloadDir + "/" + packageNames.get(i) + ".apk", 0x0001);
				if (pakinfo == null) {
					LogService.i(Tag, "queryDownloaderAPPInfo " + packageNames.get(i)
							+ "  the package could not be successfully parsed");
					continue;
				}

				AppInfo appInfo = new AppInfo();
				appInfo.setAppName(pakinfo.packageName);
				appInfo.setPackageName(pakinfo.packageName);
				appInfo.setVersionCode(pakinfo.versionCode);
				appInfo.setVersionName(pakinfo.versionName);
				appInfos.add(appInfo);
			}
		}
		return appInfos;
	}

	/**
	 * 传入已安装的APP ，查询比安装APP版本高的 未安装APP
	 * 
	 */
	public ArrayList<AppInfo> queryInstalledAPPIsHaveUpdate(Context context, ArrayList<AppInfo> appInfos) {

		// An entry is kept when its versionCode is higher than the installed one, e.g. 12 against
		// installed 10. The kept entry is the caller's own object overwritten with the installed
		// version, label and package name, so the returned list shows 10, not 12. Packages that
		// are not installed are skipped, and a null list throws NullPointerException.
		ArrayList<AppInfo> haveUpdatePackageNames = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		for (int j = 0; j < appInfos.size(); j++) {
			AppInfo appInfo = appInfos.get(j);
			// trim strips surrounding whitespace before the lookup; a null package name throws
			// NullPointerException here, outside the try.
			String packageName = appInfo.getPackageName().trim();

			try {
				PackageInfo pakinfo = pm.getPackageInfo(packageName, 0x0001);
				if (appInfo.getVersionCode() > pakinfo.versionCode) {
					appInfo.setVersionName(pakinfo.versionName);
					// appName here comes from the installed application's label, whereas the other
					// queries put the package name in appName.
					appInfo.setAppName(pakinfo.applicationInfo.loadLabel(context.getPackageManager()).toString());
					appInfo.setVersionCode(pakinfo.versionCode);
					appInfo.setPackageName(pakinfo.packageName);
					haveUpdatePackageNames.add(appInfo);
				}
			} catch (PackageManager.NameNotFoundException e) {
				LogService.i(Tag, " queryInstalledAPPIsHaveUpdate " + packageName + " not installed");
			}
		}

		return haveUpdatePackageNames;

	}

	/**
	 * 查询 已下载未安装的APP
	 */
	public ArrayList<AppInfo> queryDownloaderNotInstalledAPK(Context context, ArrayList<String> packageNames) {
		// Returns archives in the download directory whose package is not installed; the installed
		// check uses the file name as the package name, while the returned info comes from the
		// parsed archive.
		ArrayList<AppInfo> notINstalledAppInfos = new ArrayList<AppInfo>();
		PackageManager pm = context.getPackageManager();
		String downloadDir = getDownloadDir(context);
		// 传入为空 则直接查询指定目录下所有文件，解析属于APK的所有文件。
		if (packageNames == null) {
			File file = new File(downloadDir);
			if (!file.exists()) {
				return notINstalledAppInfos;
			}
			File[] fileArray = file.listFiles();
			if (fileArray == null) {
				return notINstalledAppInfos;
			}
			for (int i = 0; i < fileArray.length; i++) {
				File eachFile = fileArray[i];
				String fileName = eachFile.getName();
				String downLoadedApk = null;
				PackageInfo pakinfo = null;
				if (fileName != null && fileName.endsWith(".apk")) {
					downLoadedApk = fileName.replace(".apk", "");
				}

				if (downLoadedApk != null) {
					try {
						// The archive is parsed only in the catch branch, when this lookup finds
						// no installed package; installed packages are skipped and nothing is
						// logged for them.
						pm.getPackageInfo(downLoadedApk, 0x0001);
					} catch (PackageManager.NameNotFoundException e) {
						LogService.i(Tag, "queryDownloaderNotInstalledAPK " + downLoadedApk + " not installed");
						pakinfo = pm.getPackageArchiveInfo(
								downloadDir + "/" + downLoadedApk + ".apk", 0x0001);
						if (pakinfo == null) {
							LogService.i(Tag, "queryDownloaderNotInstalledAPK " + downLoadedApk
									+ "  the package could not be successfully parsed");
							continue;
						}
						AppInfo appInfo = new AppInfo();
						appInfo.setAppName(pakinfo.packageName);
						appInfo.setPackageName(pakinfo.packageName);
						appInfo.setVersionCode(pakinfo.versionCode);
						appInfo.setVersionName(pakinfo.versionName);
						notINstalledAppInfos.add(appInfo);
					}
				}
			}
		} else {

			for (int i = 0; i < packageNames.size(); i++) {
				String packageName = packageNames.get(i);
				try {
					pm.getPackageInfo(packageName, 0x0001);
				} catch (PackageManager.NameNotFoundException e) {
					LogService.i(Tag, "queryDownloaderNotInstalledAPK " + packageNames.get(i) + " not installed");
					PackageInfo pakinfo = pm.getPackageArchiveInfo(
							downloadDir + "/" + packageNames.get(i) + ".apk", 0x0001);
					if (pakinfo == null) {
						LogService.i(Tag, "queryDownloaderNotInstalledAPK " + packageNames.get(i)
								+ "  the package could not be successfully parsed");
						continue;
					}
					AppInfo appInfo = new AppInfo();
					appInfo.setAppName(pakinfo.packageName);
					appInfo.setPackageName(pakinfo.packageName);
					appInfo.setVersionCode(pakinfo.versionCode);
					appInfo.setVersionName(pakinfo.versionName);
					notINstalledAppInfos.add(appInfo);
				}
			}
		}
		return notINstalledAppInfos;
	}

	/**
	 * 根据报名查询是否安装该APP
	 */
	public boolean queryAPPIsInstalledForPackageName(Context context, String packageName) {
		boolean isInstall = false;
		// Null or empty names return false without calling PackageManager.
		if (packageName != null && !"".equals(packageName)) {
			try {
				if (context.getPackageManager().getApplicationInfo(packageName, 0) != null) {
					isInstall = true;
				}
			} catch (PackageManager.NameNotFoundException e) {
				isInstall = false;
			}
		}
		return isInstall;
	}

	/**
	 * 根据报名删除对应的文件信息，用于删除本地存储的安装包
	 */
	public boolean deleteAPKFile(Context context, String packageName) {
		// A missing file counts as deleted, so true means the archive is absent afterwards; false
		// comes only from a failed delete.
		boolean isDelete = false;
		File file = new File(getDownloadDir(context) + "/" + packageName + ".apk");
		if (file.exists()) {
			isDelete = file.delete();
		} else {
			isDelete = true;
		}
		return isDelete;
	}

	// --------------------------------用户手机查询---------------------------------------------


	/**
	 * 清除下载目录中的临时文件
	 */
	public void cleanTempAPKFile(Context context) {
		// Deletes every entry ending in .tmp directly in the download directory, ignoring
		// individual delete failures; subdirectories are not searched.
		File file = new File(getDownloadDir(context));
		if (file.exists()) {
			File[] listFiles = file.listFiles();
			if (listFiles != null) {
				for (int i = 0; i < listFiles.length; i++) {
					String name = listFiles[i].getName();
					if (name.endsWith(".tmp")) {
						listFiles[i].delete();
					}
				}
			}
		}
	}

	public void cleanCache(Context context) {
		try {
			PackageManager pm = context.getPackageManager();
			// Every public method with this name is invoked, with a request of Long.MAX_VALUE
			// bytes and an observer that only prints the success flag. An overload whose
			// parameters don't fit makes invoke throw, which ends the loop in the catch below, and
			// when no such method exists nothing happens.
			Method[] methods = PackageManager.class.getMethods();
			for (Method method : methods) {
				if ("freeStorageAndNotify".equals(method.getName())) {
					method.invoke(pm, Long.MAX_VALUE, new IPackageDataObserver.Stub() {
						@Override
						public void onRemoveCompleted(String packageName, boolean succeeded) throws RemoteException {
							System.out.println(succeeded);
						}
					});
				}
			}
		} catch (Exception error) {
			error.printStackTrace();
		}
	}

	/**
	 * 通过包名命令对应的activity
	 * 
	 * @param packageName
	 * @param context
	 */
	public void openActivityByPackageName(String packageName, Context context) {
		// Only the first launcher activity found is started; a package with none, or one that is
		// not installed, gives an empty list and nothing happens.
		PackageManager packageManager = context.getPackageManager();
		Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
		resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		resolveIntent.setPackage(packageName);
		List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

		Iterator<ResolveInfo> iterator = apps.iterator();
		if (iterator.hasNext()) {
			ResolveInfo ri = iterator.next();
			if (ri != null) {
				String className = ri.activityInfo.name;
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_LAUNCHER);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// An explicit component sends the launch to that exact activity;
				// FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
				ComponentName cn = new ComponentName(packageName, className);
				intent.setComponent(cn);
				context.startActivity(intent);
			}
		}
	}
}
