/*
 * Copies, moves, deletes and unzips files on local storage, mostly reporting failures through
 * logs, printed stack traces, null or false rather than by throwing; myMkDirs is the one helper
 * that throws. The copy and move helpers share one pattern: make the target directory, delete any
 * same-named target, stream bytes through buffered streams, and close both streams in finally. Zip
 * extraction comes in blocking and AsyncTask forms, and each form reaches a private stream-based
 * worker that writes an entry only when its path resolves inside the output directory.
 * getAppFileDir lazily caches one root directory in a static field under the class lock, which the
 * synchronized copy method also takes.
 */
package com.torroro.tssdk.sdk.files;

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

/**
 * 文件工具类
 */
public class FileUtils {
    private static final String TAG = "FileUtils";


    /**
     * filePath 要创建的目录路径
     */
    public static void myMkDirs(File filePath) {
        // An existing path passes silently, even a plain file rather than a directory; only a
        // failed mkdirs throws.
        if (!filePath.exists()) {//如果该文件夹不存在，则进行创建
            boolean result = filePath.mkdirs();// 创建文件夹
            if (!result) {
                throw new RuntimeException("目录创建失败");
            }
        }
    }

    /**
     * 删除文件，如果是文件夹则递归删除其中的文件（文件夹本身保留）
     * 如果删除出错 仅仅在控制台提示删除不成功
     */
    public static void deleteFile(File file) {
        // A missing file is a no-op; directories recurse, so only regular files are removed and
        // every folder in the tree remains.
        if(!file.exists()) return;
        if (file.isDirectory()) {
            File files[] = file.listFiles();
            // listFiles returns null on an I/O error, and the directory is then left untouched.
            if (files == null) return;
            for (File f : files) {
                deleteFile(f);// 递归删除其中的文件
            }
        } else {
            // A failed delete is only logged, and the recursive walk carries on with the remaining
            // files.
            boolean result = file.delete();//删除
            if (!result) {
                Log.e(TAG, "删除文件不成功 file = " + file.getAbsolutePath());
            }
        }
    }

    /**
     * 复制文本到自定义路径
     */
    public static File copyFile(FileDescriptor oldFileDescriptor, String newPath, String fileName) {
        // Stays null when newPath is empty, so that case returns null without touching the disk.
        File newFile = null;
        if (TextUtils.isEmpty(newPath)) {
            Log.i(TAG, "新路径为空");
        } else {
            File dir = new File(newPath);
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                if (!mkdirs) {
                    Log.i(TAG, "创建路径失败");
                    return null;
                }
            }
            // The target is newPath and fileName joined by "/", e.g. "/sdcard/a" and "b.png" give
            // /sdcard/a/b.png.
            newFile = new File(newPath + "/" + fileName);
            // An existing target is removed first; if it cannot be deleted the copy is abandoned
            // and null is returned.
            if (newFile.exists()) {
                boolean delete = newFile.delete();
                if (!delete) {
                    Log.i(TAG, "删除已存在图片文件" + fileName + "失败");
                    return null;
                }
            }
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(oldFileDescriptor));
                bos = new BufferedOutputStream(new FileOutputStream(newFile));
                // 16 KiB buffer; each chunk is flushed as soon as it is written, so the buffered
                // output writes through on every read.
                byte[] buffer = new byte[16384];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                    bos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "复制文件" + fileName + "时出错");
                return null;
            } finally {
                // Runs on both success and failure; a close error is printed but does not change
                // the returned value.
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        // Null for an empty newPath or any failure, otherwise the freshly written file.
        return newFile;
    }


    /**
     * 复制文本到自定义路径
     */
    public static File copyFile(File oldFile, String newPath) {
        File newFile = null;
        if (TextUtils.isEmpty(newPath)) {
            Log.i(TAG, "新路径为空");
        } else {
            File dir = new File(newPath);
            if (!dir.exists()) {
                boolean mkdirs = dir.mkdirs();
                if (!mkdirs) {
                    Log.i(TAG, "创建路径失败");
                    return null;
                }
            }
            // The copy keeps the source's own name inside newPath.
            newFile = new File(newPath + "/" + oldFile.getName());
            // When source and target are the same absolute path, the delete below would remove the
            // source itself, so the file is returned as it is.
            if (newFile.getAbsoluteFile().equals(oldFile.getAbsoluteFile())) return newFile;
            if (newFile.exists()) {
                boolean delete = newFile.delete();
                if (!delete) {
                    Log.i(TAG, "删除已存在图片文件" + oldFile.getName() + "失败");
                    return null;
                }
            }
            BufferedInputStream bis = null;
            BufferedOutputStream bos = null;
            try {
                bis = new BufferedInputStream(new FileInputStream(oldFile));
                bos = new BufferedOutputStream(new FileOutputStream(newFile));
                byte[] buffer = new byte[16384];
                int len;
                while ((len = bis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                    bos.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG, "复制文件" + oldFile.getName() + "时出错");
                return null;
            } finally {
                try {
                    if (bis != null) {
                        bis.close();
                    }
                    if (bos != null) {
                        bos.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }
        }
        return newFile;
    }


    /**
     * 移动文本到自定义路径(目标位置已有同名文件时先删除，删除失败则返回为空)
     *
     * @param oldFile  老文件
     * @param newPath  移动到的目录路径     path = /sdcard/music
     * @param newName  移动到的文件名字     song.mp3
     */
    public static File renameFile(File oldFile, String newPath, String newName) {
        // Set back to null, together with the success flag being cleared, if streaming fails, so a
        // failed move keeps the source.
        File newFile = null;
        boolean isRenameSuccess = true;
        // 不存在，则返回null
        if (!oldFile.exists()) {
            return null;
        }

        // 移动文件的目录地址是空的
        if (TextUtils.isEmpty(newPath)) {
            return null;
        }


        // 移动的每个文件夹不存在，则创建文件
        File dir = new File(newPath);
        if (!dir.exists()) {
            boolean isMkdirsSuccess = dir.mkdirs();
            if (!isMkdirsSuccess) {
                return null;
            }
        }

        // 新建Files
        newFile = new File(newPath + "/" + newName);
        // Same path on both sides means nothing has to move, and deleting the "existing" target
        // here would destroy the source.
        if (newFile.getAbsoluteFile().equals(oldFile.getAbsoluteFile())) return newFile;
        if (newFile.exists()) {
            // 挪过去的目录下已经存在了相同文件名的文件了，先删除
            boolean isNewFileDeleteSuccess = newFile.delete();
            if (!isNewFileDeleteSuccess) {
                return null;
            }
        }


        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        try {
            bis = new BufferedInputStream(new FileInputStream(oldFile));
            bos = new BufferedOutputStream(new FileOutputStream(newFile));
            // 8 KiB buffer here, half the size used by the copyFile overloads.
            byte[] buffer = new byte[8192];
            int len;
            while ((len = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, len);
                bos.flush();
            }
        } catch (Exception e) {
            e.printStackTrace();
            isRenameSuccess = false;
            newFile = null;
        } finally {
            try {
                if (bis != null) {
                    bis.close();
                }
                if (bos != null) {
                    bos.close();
                }

                // 两个文件的流都关闭之后才删除源文件
                if (isRenameSuccess) {
                    // The delete result is not checked; the return value reflects only whether the
                    // copy succeeded.
                    oldFile.delete();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return newFile;
    }

    public static boolean isStartWithHttp(String filePathName) {
        // A plain prefix test, so "https" also matches; a null argument throws
        // NullPointerException.
        return filePathName.startsWith("http");
    }

    public static boolean isFileExist(String filePathName) {
        File dir = new File(filePathName);
        // True for directories as well as regular files.
        return dir.exists();
    }


    /**
     * Set once by getAppFileDir and reused on every later call.
     */
    private static File mRootDir;

    /**
     * Synchronized so concurrent first calls build a single instance; the folder is recreated on
     * each call if it has gone, and a failed mkdirs is ignored.
     */
    public static synchronized File getAppFileDir(){
        if (mRootDir==null) {
            // Fixed folder named VCGames at the top of external storage.
            mRootDir = new File(Environment.getExternalStorageDirectory(), "VCGames");
        }
        if (!mRootDir.exists()) {
            mRootDir.mkdirs();
        }
        return mRootDir;
    }

    public static void unZipFolderFromAsset(Context context, String zipFileName, final String outputDirectory, final boolean isReWrite, final FileUtilCallBack callBack) {
        try {
            // Opening the asset happens on the caller's thread; its failure reaches the callback
            // at once, while extraction errors arrive later from the background task.
            unZipFile(context.getAssets().open(zipFileName), outputDirectory, isReWrite, callBack);
        } catch (IOException e) {
            e.printStackTrace();
            if (callBack != null) {
                callBack.onResult(false, e.toString());
            }
        }
    }

    public static boolean unZipFolderFromAsset(Context context, String zipFileName, final String outputDirectory, final boolean isReWrite) {
        boolean result = false;
        try {
            // Blocking variant: extraction runs on the caller's thread, and false is returned if
            // the asset cannot be opened.
            result = unZipFile(context.getAssets().open(zipFileName), outputDirectory, isReWrite);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static void unZipFile(File zipFile, final String outputDirectory, final boolean isReWrite, final FileUtilCallBack callBack) {
        // A null or missing zip is reported through the callback without starting a background
        // task.
        if (zipFile == null || !zipFile.exists()) {
            if (callBack != null) {
                callBack.onResult(false, "压缩文件有误");
            }
        } else {
            try {
                // The stream is handed to the async worker, which wraps it in a ZipInputStream and
                // closes it when done.
                unZipFile(new FileInputStream(zipFile), outputDirectory, isReWrite, callBack);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if (callBack != null) {
                    callBack.onResult(false, e.toString());
                }
            }
        }
    }

    public static boolean unZipFile(File zipFile, final String outputDirectory, final boolean isReWrite) {
        boolean result = false;
        // A null or missing zip gives false without any extraction.
        if (zipFile == null || !zipFile.exists()) {
            return result;
        } else {
            try {
                result = unZipFile(new FileInputStream(zipFile), outputDirectory, isReWrite);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    // 防止压缩包条目名称中的 ".." 把文件写到解压目录之外
    private static boolean isInsideDirectory(String outputDirectory, File target) throws IOException {
        // The trailing separator keeps a sibling such as /data/out2 from matching the prefix
        // /data/out; e.g. with dirPath "/data/out/", target /data/out/a/b.txt passes and
        // /data/x.txt fails.
        String dirPath = new File(outputDirectory).getCanonicalPath() + File.separator;
        // Canonical paths resolve ".." segments, so an entry named "../x" is compared by where it
        // really lands.
        return target.getCanonicalPath().startsWith(dirPath);
    }

    /**
     * 解压缩
     *
     * @param inputStream     要解压的文件
     * @param outputDirectory 解压的路径
     * @param isReWrite       是否覆写
     */
    private static void unZipFile(final InputStream inputStream, final String outputDirectory, final boolean isReWrite, final FileUtilCallBack callBack) {
        // doInBackground runs off the main thread and onPostExecute runs on the main thread, so
        // the callback is invoked on the UI thread.
        new AsyncTask<Void, Void, Boolean>() {
            // Written only in doInBackground before it returns, then read in onPostExecute.
            private String mMsg = "";

            @Override
            protected Boolean doInBackground(Void... voids) {
                File file = new File(outputDirectory);
                if (!file.exists()) {
                    boolean result = file.mkdirs();
                    if (!result) {
                        mMsg = "解压时创建目录失败";
                        return false;
                    }
                }
                // Closing inputZip later also closes the wrapped inputStream.
                ZipInputStream inputZip = new ZipInputStream(inputStream);
                try {
                    ZipEntry zipEntry = inputZip.getNextEntry();
                    // One 1 MiB buffer is reused for every entry.
                    int BUFFERSIZE = 1024 * 1024;// 1MB
                    byte[] buffer = new byte[BUFFERSIZE];
                    int count;
                    while (zipEntry != null) {
                        if (zipEntry.isDirectory()) {
                            // Entry names are joined raw onto outputDirectory; the containment
                            // check below decides whether the path is used.
                            File folder = new File(outputDirectory + File.separator + zipEntry.getName());
                            // With isReWrite false an existing folder is left alone; mkdir makes
                            // only the last level, while file entries build their own parents.
                            if ((isReWrite || !folder.exists()) && isInsideDirectory(outputDirectory, folder)) {
                                folder.mkdir();
                            }
                        } else {
                            File f = new File(outputDirectory + File.separator + zipEntry.getName());
                            // Missing parent directories are made before the file is created.
                            if ((isReWrite || !f.exists()) && isInsideDirectory(outputDirectory, f)) {
                                f.getParentFile().mkdirs();
                                f.createNewFile();
                                FileOutputStream fos = new FileOutputStream(f);
                                try {
                                    // read returns -1 at the end of the current entry, so this
                                    // loop copies exactly one entry.
                                    while ((count = inputZip.read(buffer)) > 0) {
                                        fos.write(buffer, 0, count);
                                        fos.flush();
                                    }
                                } finally {
                                    fos.close();
                                }
                            }
                        }
                        // Entries skipped by the checks are never read; getNextEntry moves past
                        // their remaining data.
                        zipEntry = inputZip.getNextEntry();
                    }//while
                    inputZip.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    // Any I/O error aborts the remaining entries; files already written stay on
                    // disk.
                    return false;
                } finally {
                    try {
                        inputZip.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // True even when entries were skipped because they already existed or pointed
                // outside the directory.
                return true;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                // With a null callback the outcome is dropped.
                if (callBack != null) {
                    // The message is empty except when the output directory cannot be made.
                    callBack.onResult(aBoolean, mMsg);
                }
            }
        }.execute();
    }

    /**
     * 解压缩
     *
     * @param inputStream     要解压的文件
     * @param outputDirectory 解压的路径
     * @param isReWrite       是否覆写
     */
    private static boolean unZipFile(final InputStream inputStream, final String outputDirectory, final boolean isReWrite) {
        // Becomes true only after every entry has been processed without an I/O error.
        boolean result = false;
        File file = new File(outputDirectory);
        if (!file.exists()) {
            boolean isSuccess = file.mkdirs();
            if (!isSuccess) {
                // A directory that cannot be made gives false with no message, unlike the async
                // form.
                return result;
            }
        }
        ZipInputStream inputZip = new ZipInputStream(inputStream);
        try {
            ZipEntry zipEntry = inputZip.getNextEntry();
            int BUFFERSIZE = 1024 * 1024;// 1MB
            byte[] buffer = new byte[BUFFERSIZE];
            int count;
            while (zipEntry != null) {
                if (zipEntry.isDirectory()) {
                    File folder = new File(outputDirectory + File.separator + zipEntry.getName());
                    if ((isReWrite || !folder.exists()) && isInsideDirectory(outputDirectory, folder)) {
                        folder.mkdir();
                    }
                } else {
                    File f = new File(outputDirectory + File.separator + zipEntry.getName());
                    // Same rule as the async worker: rewrite or absent, and inside the output
                    // directory.
                    if ((isReWrite || !f.exists()) && isInsideDirectory(outputDirectory, f)) {
                        f.getParentFile().mkdirs();
                        f.createNewFile();
                        FileOutputStream fos = new FileOutputStream(f);
                        try {
                            // Stops at the end of the current entry, as in the async worker.
                            while ((count = inputZip.read(buffer)) > 0) {
                                fos.write(buffer, 0, count);
                                fos.flush();
                            }
                        } finally {
                            fos.close();
                        }
                    }
                }
                zipEntry = inputZip.getNextEntry();
            }//while
            inputZip.close();
            // Reached only when the loop finishes without an exception.
            result = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputZip.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public interface FileUtilCallBack {
        /**
         * The message is empty, a fixed error text, or an exception's toString.
         */
        void onResult(boolean result, String msg);
    }


    /**
     * @param fileName 文件名
     * @param oldDir   源文件所在目录
     * @param newDir   复制到的目标目录
     * @return 是否复制成功
     */
    public synchronized static boolean copy(String fileName, String oldDir, String newDir) {
        // All three strings must be non-empty; the source is oldDir/fileName and the target
        // newDir/fileName.
        if (TextUtils.isEmpty(oldDir) || TextUtils.isEmpty(fileName) || TextUtils.isEmpty(newDir))
            return false;
        boolean result = true;
        BufferedInputStream bis = null;
        BufferedOutputStream bos = null;
        File oldD = new File(oldDir);
        if (oldD.exists()) {
            File file = new File(oldDir + File.separator + fileName);
            if (file.exists()) {
                File newD = new File(newDir);
                if (!newD.exists()) {
                    // The mkdirs result is ignored; a failure surfaces later when the output
                    // stream cannot be opened.
                    newD.mkdirs();
                }
                File newFile = new File(newDir + File.separator + fileName);
                // Copying a file onto itself counts as success and leaves the file untouched.
                if (newFile.getAbsoluteFile().equals(file.getAbsoluteFile())) return true;
                if (newFile.exists()) {
                    // The delete result is ignored here, since FileOutputStream truncates an
                    // existing file when opened.
                    newFile.delete();
                }
                try {
                    bis = new BufferedInputStream(new FileInputStream(file));
                    bos = new BufferedOutputStream(new FileOutputStream(newFile));
                    byte[] buffer = new byte[8192];
                    int len;
                    while ((len = bis.read(buffer)) != -1) {
                        bos.write(buffer, 0, len);
                        bos.flush();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any exception during streaming turns the result false, but the streams are
                    // still closed.
                    result = false;
                } finally {
                    try {
                        if (bis != null) {
                            bis.close();
                        }
                        if (bos != null) {
                            bos.close();
                        }
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Source directory exists but the named file does not.
                result = false;
            }
        } else {
            result = false;
        }
        return result;
    }

    public static boolean copyFilesFromAssets(Context context, String oldPath, String newPath) {
        try {
            // AssetManager.list gives the names under oldPath; an empty array makes the code treat
            // oldPath as a single file.
            String fileNames[] = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                // Creates newPath and any missing parents so that the nested copies have a place
                // to write.
                file.mkdirs();//如果文件夹不存在，则递归
                for (String fileName : fileNames) {
                    // A failed nested copy stops the walk and makes the call return false.
                    if (!copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName)) {
                        return false;
                    }
                }
            } else {//如果是文件
                // Opening fails for a path that is not a readable asset, and the outer catch then
                // returns false.
                InputStream is = context.getAssets().open(oldPath);
                FileOutputStream fos = null;
                try {
                fos = new FileOutputStream(new File(newPath));
                byte[] buffer = new byte[1024];
                int byteCount = 0;
                while ((byteCount = is.read(buffer)) != -1) {//循环从输入流读取 buffer字节 
                    fos.write(buffer, 0, byteCount);//将读取的输入流写入到输出流
                }
                fos.flush();//刷新缓冲区
                } finally {
                    // Both streams are closed even if writing fails, and the exception then
                    // reaches the outer catch.
                    if (fos != null) {
                        fos.close();
                    }
                    is.close();
                }
            }
            // True only after this path and every nested path have been copied.
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static File[] getFiles(String resName) {
        File file = new File(resName);
        // Null when resName is not a directory or cannot be listed.
        return file.listFiles();
    }


}
