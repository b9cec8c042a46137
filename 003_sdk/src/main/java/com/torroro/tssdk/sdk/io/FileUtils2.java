/*
 * Copies, moves, unzips and deletes files and folders on device storage, and copies app assets out
 * to disk. Most copy methods share one pattern: check the destination, make its folder, delete any
 * old file of the same name, then stream bytes through a buffer and close both streams in finally.
 * The unzip paths (from assets or from a file, run on a worker thread or on the caller's) all feed
 * an InputStream into one entry loop that checks each entry name with resolveZipEntry before
 * writing. The static synchronized methods share the class lock, so getVcgamesDir and copyFile
 * never run at the same time.
 */
package com.torroro.tssdk.sdk.io;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils2 {

    private static final String TAG = "FileUtils";
    private static File vcgamesDir;
    /**
     * 1048576 bytes is 1024 × 1024.
     */
    private static final int BUFFER_SIZE = 1048576;

    /**
     * Builds the folder File once and reuses it. The exists check runs on every call, so a folder
     * deleted after the first call is made again. Being static synchronized, concurrent first
     * callers cannot build two instances.
     */
    public static synchronized File getVcgamesDir() {
        if (vcgamesDir == null) {
            vcgamesDir = new File(Environment.getExternalStorageDirectory(), "VCGames");
        }
        if (!vcgamesDir.exists())
            vcgamesDir.mkdirs();
        return vcgamesDir;
    }


    /**
     * Copies srcFile into desDirPath under the same name, deleting any file already there first;
     * a srcFile already there is returned as it is. Returns null if the path is empty, the folder
     * cannot be made, the old file cannot be deleted, or the copy throws.
     */
    public static File copyFileToDir(File srcFile, String desDirPath) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File newFile = null;

        if (TextUtils.isEmpty(desDirPath)) {
            Log.i(TAG, "新路径为空");
            return null;
        }

        File desDir = new File(desDirPath);
        if (!desDir.exists()) {
            if (!desDir.mkdirs()) {
                Log.i(TAG, "创建路径失败");
                return null;
            }
        }

        newFile = new File(desDirPath + "/" + srcFile.getName());
        // When source and target resolve to the same absolute path, this returns before the delete
        // below, which would otherwise remove the source itself before it could be read.
        if (newFile.getAbsoluteFile().equals(srcFile.getAbsoluteFile())) return newFile;
        if (newFile.exists()) {
            if (!newFile.delete()) {
                Log.i(TAG, "删除已存在图片文件" + srcFile.getName() + "失败");
                return null;
            }
        }

        try {
            in = new BufferedInputStream(new FileInputStream(srcFile));
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            byte[] buffer = new byte[16384];
            int k = 0;
            while ((k = in.read(buffer)) != -1) {
                out.write(buffer, 0, k);
                // Flushing after every 16 KB chunk pushes each chunk through to the file stream
                // before the next read.
                out.flush();
            }

            return newFile;

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "复制文件" + srcFile.getName() + "时出错");
            return null;
        } finally {
            // This runs after the return in try as well, so the returned File's content has been
            // closed out to disk by the time the caller sees it.
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Performs a "move" as a copy to desDirPath/newFileName followed by deleting srcFile. It
     * returns null for a missing source, an empty path, a folder that cannot be made or an old
     * target that cannot be deleted.
     */
    public static File moveFileToDir(File srcFile, String desDirPath, String newFileName) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File newFile = null;

        if (!srcFile.exists()) return null;

        if (TextUtils.isEmpty(desDirPath)) {
            return null;
        }

        File desDir = new File(desDirPath);
        if (!desDir.exists()) {
            if (!desDir.mkdirs()) {
                return null;
            }
        }

        newFile = new File(desDirPath + "/" + newFileName);
        // Returning here skips the try/finally, so a source that is already at the target path is
        // never deleted.
        if (newFile.getAbsoluteFile().equals(srcFile.getAbsoluteFile())) return newFile;
        if (newFile.exists()) {
            if (!newFile.delete()) {
                return null;
            }
        }

        // the source file is kept when the copy fails
        boolean copyFailed = false;
        try {
            in = new BufferedInputStream(new FileInputStream(srcFile));
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            byte[] buffer = new byte[8192];
            int k = 0;
            while ((k = in.read(buffer)) != -1) {
                out.write(buffer, 0, k);
                out.flush();
            }

            return newFile;

        } catch (Exception e) {
            copyFailed = true;
            e.printStackTrace();
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
                // Runs only after the copy loop finished and both streams were closed. The result
                // of delete is not checked, so the method can return the new file while the source
                // still exists.
                if (!copyFailed)
                    srcFile.delete();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }

    }


    /**
     * Works like copyFileToDir, but the bytes come from an already open descriptor, and the caller
     * names the new file. There is no source path, so no same-path check is made before an
     * existing target is deleted.
     */
    public static File copyDescriptorToDir(final FileDescriptor fd, String desDirPath, String fileName) {
        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        File newFile = null;

        if (TextUtils.isEmpty(desDirPath)) {
            Log.i(TAG, "新路径为空");
            return null;
        }

        File desDir = new File(desDirPath);
        if (!desDir.exists()) {
            if (!desDir.mkdirs()) {
                Log.i(TAG, "创建路径失败");
                return null;
            }
        }

        newFile = new File(desDirPath + "/" + fileName);
        if (newFile.exists()) {
            if (!newFile.delete()) {
                Log.i(TAG, "删除已存在图片文件" + fileName + "失败");
                return null;
            }
        }

        try {
            in = new BufferedInputStream(new FileInputStream(fd));
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            byte[] buffer = new byte[16384];
            int k = 0;
            while ((k = in.read(buffer)) != -1) {
                out.write(buffer, 0, k);
                out.flush();
            }

            return newFile;

        } catch (Exception e) {
            e.printStackTrace();
            Log.i(TAG, "复制文件" + fileName + "时出错");
            return null;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Opens an asset as a zip stream and unpacks it into the folder zipFilePathWithName in the
     * background. If the asset cannot be opened, the callback is called at once on the caller's
     * thread with the exception text. Otherwise it is called later with the unzip result and an
     * empty message.
     */
    public static void copyAssets(Context context, String assetsPath, String zipFilePathWithName, boolean overwrite, ResultCallback onResultCallback) {

        try {
            InputStream inputStream = context.getAssets().open(assetsPath);
            unzipStreamAsync(inputStream, zipFilePathWithName, overwrite, onResultCallback);
        } catch (IOException e) {
            e.printStackTrace();
            if (onResultCallback != null) {
                onResultCallback.onResult(false, e.toString());
            }
        }

    }

    /**
     * Unlike the copy methods, which return null, this throws an unchecked exception when the
     * folder is missing and cannot be made.
     */
    public static void ensureDir(File dir)
    {
        if (!dir.exists() && !dir.mkdirs())
            throw new RuntimeException("目录创建失败");
    }

    public static void unzipFile(File inputZipFile, String targetDir, boolean overwrite, ResultCallback onResultCallback) {
        // A null or missing zip file is reported through the callback right away, and no
        // background task is started.
        if (inputZipFile != null && inputZipFile.exists()) {

            try {
                FileInputStream inputStream = new FileInputStream(inputZipFile);
                unzipStreamAsync(inputStream, targetDir, overwrite, onResultCallback);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (onResultCallback != null) {
                    onResultCallback.onResult(false, e.toString());
                }
            }
        } else {
            if (onResultCallback != null) {
                onResultCallback.onResult(false, "压缩文件有误");
            }
        }
    }


    /**
     * success carries the outcome. errorMsg holds an exception text or a fixed message on early
     * failures, and is empty once an unzip task has finished.
     */
    public interface ResultCallback {
        void onResult(boolean success, String errorMsg);
    }

    /**
     * Runs the entry loop in AsyncTask.doInBackground and delivers the result through
     * onPostExecute, which AsyncTask runs on the main thread. The task must be started from a
     * thread where AsyncTask can post back, normally the main thread.
     */
    private static void unzipStreamAsync(final InputStream fileInputStream, final String zipFilePathWithName, final boolean overWrite,final ResultCallback onResultCallback) {
        new AsyncTask<Void, Void, Boolean>() {

            @Override
            protected Boolean doInBackground(Void... voids) {

                File fileTemp = new File(zipFilePathWithName);
                if (!fileTemp.exists() && !fileTemp.mkdirs()) {
                    // This callback runs on the background thread, unlike the final result
                    // delivered in onPostExecute.
                    if (onResultCallback != null) {
                        onResultCallback.onResult(false, "解压时创建目录失败");
                    }
                }

                try {


                    ZipInputStream in = new ZipInputStream(fileInputStream);
                    ZipEntry zipEntry = in.getNextEntry();
                    int bytesRead = 0;
                    byte[] buffer = new byte[1024 * 1024];//设置缓冲区为1MB
                    while (zipEntry != null) {
                        if (zipEntry.isDirectory()) {
                            File folderFile = resolveZipEntry(zipFilePathWithName, zipEntry.getName());
                            // With overwrite false, existing files and folders are left alone. The
                            // entry's bytes are then never read, and getNextEntry skips past them.
                            if (overWrite || !folderFile.exists()) {
                                folderFile.mkdir();
                            }
                        } else {
                            File diskFile = resolveZipEntry(zipFilePathWithName, zipEntry.getName());
                            if (overWrite || !diskFile.exists()) {
                                // Parent folders are made here because an archive may list a file
                                // without any earlier directory entry for its folder.
                                diskFile.getParentFile().mkdirs();
                                diskFile.createNewFile();
                                FileOutputStream fileOutputStream = new FileOutputStream(diskFile);
                                // On a ZipInputStream, read stops at the end of the current entry,
                                // not of the whole archive, so each file gets only its own bytes.
                                while ((bytesRead = in.read(buffer)) > 0) {
                                    fileOutputStream.write(buffer, 0, bytesRead);
                                    fileOutputStream.flush();
                                }
                                fileOutputStream.close();
                            }
                        }
                        zipEntry = in.getNextEntry();
                    }

                    // Closing the ZipInputStream also closes the stream passed in, so callers do
                    // not close it themselves.
                    in.close();

                    return true;
                } catch (IOException e) {
                    e.printStackTrace();
                }

                // Any IOException, including the one resolveZipEntry throws for an entry outside
                // the target, ends the whole unzip with false. Files already written stay on disk.
                return false;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                onUnzipResult(result);
            }

            protected void onUnzipResult(Boolean result) {
                if (onResultCallback != null) {
                    onResultCallback.onResult(result, "");
                }
            }

        }.execute();
    }

    /**
     * Copies an asset file or a whole asset folder tree, without unzipping. AssetManager.list
     * returns no names for a plain file, so that case is copied byte for byte. A folder is
     * recreated and each child is copied recursively: for example, "games" holding "a.png" copies
     * "games/a.png" to zipFilePathWithName + "/a.png". Returns true once this level finishes
     * without throwing.
     */
    public static boolean copyAssets(Context context, String assetsPath, String zipFilePathWithName) {

        boolean retVal = false;
        try {
            String[] assetNames = context.getAssets().list(assetsPath);

            if (assetNames.length <= 0) {
                //单独的文件
                InputStream inputStream = context.getAssets().open(assetsPath);
                FileOutputStream fileOutputStream = new FileOutputStream(new File(zipFilePathWithName));
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fileOutputStream.write(buffer, 0, len);
                }
                fileOutputStream.flush();
                inputStream.close();
                fileOutputStream.close();
            } else {
                File fileTemp = new File(zipFilePathWithName);
                fileTemp.mkdirs();
                //文件夹
                for (String asset : assetNames) {
                    copyAssets(context, assetsPath + "/" + asset, zipFilePathWithName + "/" + asset);
                }

            }
            retVal = true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return retVal;
    }

    /**
     * Blocking form of the asset unzip. It runs on the caller's thread and returns the result
     * instead of calling back.
     */
    public static boolean unzipAssetSync(Context context, String assetsPath, String targetDir, boolean overwrite) {
        InputStream inputStream = null;
        try {
            inputStream = context.getAssets().open(assetsPath);
            return unzipStream(inputStream, targetDir, overwrite);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Blocking form of unzipFile. A null or missing file gives false.
     */
    public static boolean unzipFileSync(File inputZipFile, String targetDir, boolean overwrite) {

        if (inputZipFile != null && inputZipFile.exists()) {
            try {
                FileInputStream inputStream = new FileInputStream(inputZipFile);
                return unzipStream(inputStream, targetDir, overwrite);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Keeps an entry inside the target folder by comparing canonical paths. For example, with
     * baseDir "/data/out", the entry "../x" resolves to "/data/x", which neither equals
     * "/data/out" nor starts with "/data/out/", so it is rejected. The trailing separator in the
     * prefix stops "/data/outside" from passing as a child of "/data/out".
     */
    private static File resolveZipEntry(String baseDir, String entryName) throws IOException {
        String basePath = new File(baseDir + File.separator).getCanonicalPath();
        File file = new File(baseDir + File.separator + entryName);
        String filePath = file.getCanonicalPath();
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!filePath.equals(basePath) && !filePath.startsWith(prefix)) {
            throw new IOException("压缩包条目超出目标目录: " + entryName);
        }
        return file;
    }

    private static boolean unzipStream(final InputStream fileInputStream, final String zipFilePathWithName, final boolean overWrite) {

            File fileTemp = new File(zipFilePathWithName);
            // Unlike the async version, a target folder that cannot be made stops the unzip before
            // any entry is read.
            if (!fileTemp.exists() && !fileTemp.mkdirs()) {
                return false;
            }

            try {


                ZipInputStream in = new ZipInputStream(fileInputStream);
                ZipEntry zipEntry = in.getNextEntry();
                int bytesRead = 0;
                byte[] buffer = new byte[1024 * 1024];//设置缓冲区为1MB
                while (zipEntry != null) {
                    if (zipEntry.isDirectory()) {
                        File folderFile = resolveZipEntry(zipFilePathWithName, zipEntry.getName());
                        if (overWrite || !folderFile.exists()) {
                            folderFile.mkdir();
                        }
                    } else {
                        File diskFile = resolveZipEntry(zipFilePathWithName, zipEntry.getName());
                        if (overWrite || !diskFile.exists()) {
                            diskFile.getParentFile().mkdirs();
                            diskFile.createNewFile();
                            FileOutputStream fileOutputStream = new FileOutputStream(diskFile);
                            while ((bytesRead = in.read(buffer)) > 0) {
                                fileOutputStream.write(buffer, 0, bytesRead);
                                fileOutputStream.flush();
                            }
                            fileOutputStream.close();
                        }
                    }
                    zipEntry = in.getNextEntry();
                }

                in.close();

                return true;
            } catch (IOException e) {
                e.printStackTrace();
            }

        return false;
    }

    /**
     * @param imgUrl 路径，既可以是网络路径，也可以是本地路径
     * @return true-以http开头的网络地址，false-本地路径
     */
    public static boolean isHttpUrl(String imgUrl) {
        return imgUrl.startsWith("http");
    }

    /**
     * 复制单个文件
     *
     * @param oldPath     String 原文件路径 如：/sdcard/download
     * @param newPath     String 复制后路径 如：/sdcard/cache/download
     * @param oldFilename String 文件名 如：test.txt
     * @return boolean
     */
    synchronized public static boolean copyFile(String oldFilename, String oldPath, String newPath) {

        if (TextUtils.isEmpty(oldPath)) return false;

        if (TextUtils.isEmpty(oldFilename)) return false;

        if (TextUtils.isEmpty(newPath)) return false;


        File oldFileDir = new File(oldPath);
        if (!oldFileDir.exists()) {
            return false;
        }

        File oldFile = new File(oldPath + File.separator + oldFilename);
        if (!oldFile.exists()) {
            return false;
        }

        File newFileDir = new File(newPath);
        if (!newFileDir.exists()) {
            newFileDir.mkdirs();
        }

        File newFile = new File(newPath + File.separator + oldFilename);
        if (newFile.getAbsoluteFile().equals(oldFile.getAbsoluteFile())) return true;
        if (newFile.exists()) {
            // The old copy is removed first. The delete result is not checked, and
            // FileOutputStream truncates the file anyway.
            newFile.delete();
        }

        BufferedInputStream in = null;
        BufferedOutputStream out = null;
        try {

            in = new BufferedInputStream(new FileInputStream(oldFile));
            out = new BufferedOutputStream(new FileOutputStream(newFile));
            byte[] buffer = new byte[8192];
            int k = 0;
            while ((k = in.read(buffer)) != -1) {
                out.write(buffer, 0, k);
                out.flush();
            }

            return true;

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (in != null)
                    in.close();
                if (out != null)
                    out.close();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Deletes depth first, so each folder is already empty when its own delete runs. A failed
     * delete is only logged, and the walk goes on.
     */
    public static void deleteRecursively(File directory) {

        if (directory.exists()) {
            if (directory.isDirectory()) {

                File[] children = directory.listFiles();

                for (File child : children)
                    deleteRecursively(child);
            }

            if (!directory.delete())
                Log.e(TAG, "删除文件不成功 file = " + directory.getAbsolutePath());
        }
    }


    public static boolean fileExists(String path) {
        return new File(path).exists();
    }

    /**
     * File.listFiles returns null when the path is not a folder or cannot be read.
     */
    public static File[] listFiles2(String folderToZip) {
        File file = new File(folderToZip);
        return file.listFiles();
    }


}
