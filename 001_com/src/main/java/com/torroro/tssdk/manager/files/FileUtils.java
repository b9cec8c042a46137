/*
 * Static helpers for copying, moving, deleting and unzipping files on device storage and from the
 * app's assets. The copy and rename methods share one pattern: make the target folder, delete any
 * existing target, then stream bytes through buffered streams and report failure as null or false.
 * Every public unzip entry point, taking an asset name or a File, passes an InputStream to one of
 * two private readers. One runs on an AsyncTask and reports through FileUtilCallBack; the other
 * blocks and returns a boolean, and both skip entries that would land outside the target folder.
 * getAppFileDir caches one root folder in shared static state under the class lock.
 */
package com.torroro.tssdk.manager.files;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtils {
    /**
     * Cached root folder set by the first getAppFileDir call; read and written only inside that
     * synchronized method.
     */
    private static File mRootDir;
    private static final String TAG = "FileUtils";
    /**
     * Scratch buffer size for both unzip readers: 1024*1024 = 1,048,576 bytes, allocated once per
     * extraction.
     */
    private final static int BUFF_SIZE = 1024*1024;

    /**
     * Completion callback for the asynchronous unzip paths: an open or missing-archive failure
     * passes false with a message, while a finished background extraction passes its boolean with
     * an empty message.
     */
    public interface FileUtilCallBack{
        void onResult(boolean result,String errorMsg);
    }

    /**
     * Creates the folder and any missing parents. An existing path, even a plain file, is accepted
     * as is, while a failed mkdirs throws an unchecked RuntimeException instead of returning a
     * flag.
     */
    public static void myMkDirs(File file){
        if(!file.exists()){
            boolean success = file.mkdirs();
            if (!success) {
                throw new RuntimeException("目录创建失败");
            }
        }
    }

    /** 删除文件，可以是文件或文件夹
     * @param file 要删除的文件
     */
    public static void deleteFile(File file) {
        // Depth-first: children are removed before the folder itself, since delete fails on a
        // non-empty folder. A missing path is ignored and a failed delete is only logged, so the
        // caller gets no result.
        if (file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (File f : files) {
                    deleteFile(f);
                }
            }
            boolean delete = file.delete();
            if (!delete) {
                Log.e(TAG, "删除文件不成功 file = " + file.getAbsolutePath());
            }
        }
    }

    /**
     * 复制文件到新路径下
     * @param oldFD 源文件的描述符
     * @param newPath 新路径
     * @param newName 新的文件名
     * @return 返回复制生成的(新)文件，失败时返回null
     */
    public static File copyFile(FileDescriptor oldFD, String newPath, String newName) {
        // Reads from an already open descriptor, so the source needs no path. An empty newPath, a
        // folder that cannot be made, a target that cannot be deleted, or any exception during the
        // copy each yield null.
        File newFile;
        // 得到新文件存放的Path以及全名字；
        if (TextUtils.isEmpty(newPath)) {
            Log.i(TAG,"新路径为空");
            return null;
        } else {
            File file = new File(newPath);
            if(!file.exists()){
                boolean isFileSuccess = file.mkdirs();
                if(!isFileSuccess){
                    Log.i(TAG,"创建路径失败");
                    return null;
                }
            }
            // Joined with a literal slash, so newPath "a/b" and newName "c.png" give "a/b/c.png".
            newFile = new File(newPath + "/" + newName);
            // 此处若目标文件存在则删除
            if (newFile.exists()) {
                boolean isDeleteSuccess = newFile.delete();
                if(!isDeleteSuccess){
                    Log.i(TAG,"删除已存在图片文件" + newName + "失败");
                    return null;
                }
            }
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = new BufferedInputStream(new FileInputStream(oldFD));
                out = new BufferedOutputStream(new FileOutputStream(newFile));
                byte[] buffer = new byte[16384];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    // Flushing after each chunk pushes every 16 KB block to the file at once
                    // instead of letting the buffered stream batch them.
                    out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"复制文件" + newName + "时出错");
                return null;
            } finally {
                // Close errors are only printed and do not change the returned file.
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return newFile;
        }
    }
    /**
     * 复制文件到新路径下，文件名不变
     * @param oldFile 需要复制的文件；复制后原文件仍然存在
     * @param newPath 新路径
     * @return 返回复制生成的(新)文件，失败时返回null
     */
    public static File copyFile(File oldFile, String newPath) {
        // Keeps the source's file name and leaves the source in place; returns null under the same
        // conditions as the descriptor overload.
        File newFile;
        // 得到新文件存放的Path以及全名字；
        if (TextUtils.isEmpty(newPath)) {
            Log.i(TAG,"新路径为空");
            return null;
        } else {
            File file = new File(newPath);
            if(!file.exists()){
                boolean isFileSuccess = file.mkdirs();
                if(!isFileSuccess){
                    Log.i(TAG,"创建路径失败");
                    return null;
                }
            }
            newFile = new File(newPath + "/" + oldFile.getName());
            // Copying a file onto its own path returns at once; without this the delete below
            // would remove the source before it is read.
            if (newFile.getAbsoluteFile().equals(oldFile.getAbsoluteFile())) return newFile;
            // 此处若目标文件存在则删除
            if (newFile.exists()) {
                boolean isDeleteSuccess = newFile.delete();
                if(!isDeleteSuccess){
                    Log.i(TAG,"删除已存在图片文件" + oldFile.getName() + "失败");
                    return null;
                }
            }
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = new BufferedInputStream(new FileInputStream(oldFile));
                out = new BufferedOutputStream(new FileOutputStream(newFile));
                byte[] buffer = new byte[16384];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                Log.i(TAG,"复制文件" + oldFile.getName() + "时出错");
                return null;
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return newFile;
        }
    }

    /**
     * 重命名文件 (通过复制实现，可以移动到其他文件夹)
     * @param oldFile 需要重命名的文件；复制成功后原文件会被删除
     * @param newPath 新路径
     * @param newName 新的文件名
     * @return 重命名后新生成的文件，失败时返回null
     */
    public static File renameFile(File oldFile, String newPath, String newName) {
        // Moves by copying then deleting instead of File.renameTo, so it also works across
        // folders. A missing source, an empty newPath, a folder or delete failure, or a copy
        // exception gives null.
        File newFile;
        // 得到新文件存放的Path以及全名字；
        if (!oldFile.exists()) {
            return null;
        } else if (TextUtils.isEmpty(newPath)) {
            // 新路径为空，重命名失败
        } else {

            File file = new File(newPath);
            if(!file.exists()){
                boolean isFileSuccess = file.mkdirs();
                if(!isFileSuccess){
                    return null;
                }
            }

            newFile = new File(newPath + "/" + newName);
            // Same-path guard: without it the existing-target delete would destroy the only copy.
            if (newFile.getAbsoluteFile().equals(oldFile.getAbsoluteFile())) return newFile;
            // 此处若目标文件存在则删除
            if (newFile.exists()) {
                boolean isDeleteSuccess = newFile.delete();
                if(!isDeleteSuccess){
                    return null;
                }
            }

            // Gates deletion of the source in finally: the catch sets it false before returning,
            // so a failed copy leaves the original in place.
            boolean isRenameSuccess = true;

            // 以复制内容后删除原文件的方式代替 renameTo
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            try {
                in = new BufferedInputStream(new FileInputStream(oldFile));
                out = new BufferedOutputStream(new FileOutputStream(newFile));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isRenameSuccess = false;
                return null;
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                    if (isRenameSuccess) {
                        oldFile.delete();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return newFile;
        }
        // Reached only when newPath is empty.
        return null;
    }

    public static boolean isStartWithHttp(String filePathName){
        return filePathName.startsWith("http");
    }


    public static boolean isFileExist(String filePathName){
        File file = new File(filePathName);
        return file.exists();
    }

    /**
     * Synchronized so concurrent first calls create a single File object. The folder is recreated
     * on any call that finds it missing, and the mkdirs result is not checked.
     */
    public synchronized static File getAppFileDir() {
        if (mRootDir == null) {
            mRootDir = new File(Environment.getExternalStorageDirectory(),"VCGames");
        }
        if(!mRootDir.exists()){
            mRootDir.mkdirs();
        }
        return mRootDir;
    }

    /**
     * Opens the asset and hands the stream to the async extractor. Only an asset-open failure
     * reports through the callback here; every later result comes from onPostExecute.
     */
    public static void unZipFolderFromAsset(Context context,
                                            String zipFile, String descDir, boolean isReWrite,FileUtilCallBack callBack) {
        try {
            InputStream inStream = context.getAssets().open(zipFile);
            unZipFile(inStream, descDir, isReWrite,callBack);
        } catch (IOException e) {
            e.printStackTrace();
            if(callBack != null){
                callBack.onResult(false,e.toString());
            }
        }
    }

    /**
     * Blocking variant: returns the extractor's result, or false when the asset cannot be opened.
     */
    public static boolean unZipFolderFromAsset(Context context,
                                            String zipFile, String descDir, boolean isReWrite) {
        try {
            InputStream inStream = context.getAssets().open(zipFile);
           return unZipFile(inStream, descDir, isReWrite);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    /*——————————————————  ASSETS OR SDCARD ————————————————————*/

    public static void unZipFile(File zipFile, String descDir, boolean isReWrite, FileUtilCallBack callBack) {
        // A null or missing archive reports false with a message at once, without starting a task.
        if(zipFile != null && zipFile.exists()){
            try {
                unZipFile(new FileInputStream(zipFile),descDir,isReWrite,callBack);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
                if(callBack != null){
                    callBack.onResult(false,e.toString());
                }
            }
        }else {
            if(callBack != null){
                callBack.onResult(false,"压缩文件有误");
            }
        }

    }

    /**
     * Returns false for a null or missing archive or an open failure, otherwise the synchronous
     * extractor's result.
     */
    public static boolean unZipFile(File zipFile, String descDir, boolean isReWrite){
        boolean isUnZipFileSuc = false;
        if(zipFile != null && zipFile.exists()){
            try {
                isUnZipFileSuc = unZipFile(new FileInputStream(zipFile),descDir,isReWrite);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return  isUnZipFileSuc;
    }

    // 防止压缩包条目通过 "../" 写到解压目录之外
    private static boolean isInDir(String dirPath, File file) throws IOException {
        // The appended separator keeps a sibling such as "/data/out2" from passing for
        // "/data/out". Canonical paths resolve "..", so an entry "../x" under "/data/out" becomes
        // "/data/x" and is rejected.
        String dir = new File(dirPath).getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(dir);
    }

    /**
     * Close helper for finally blocks: null is ignored and close errors are printed, not thrown,
     * so closing again after an explicit close is harmless.
     */
    private static void closeQuietly(Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Extracts on AsyncTask's background thread and delivers the boolean on the main thread; the
     * method returns before any file is written. The task takes over inputStream and closes it on
     * each exit path.
     */
    private static void unZipFile(final InputStream inputStream, final String descDir, final boolean isReWrite, final FileUtilCallBack callBack) {

        new AsyncTask<Void,Void,Boolean>(){
            @Override
            protected Boolean doInBackground(Void... voids) {
                File pathFile = new File(descDir);
                if(!pathFile.exists()){
                    boolean isSuccess = pathFile.mkdirs();
                    if(!isSuccess){
                        closeQuietly(inputStream);
                        return false;
                    }
                }
                ZipInputStream zip = new ZipInputStream(inputStream);
                FileOutputStream fos = null;
                try {
                    ZipEntry entry = zip.getNextEntry();
                    File file;
                    String tmpPath = descDir;
                    byte buffer[] = new byte[BUFF_SIZE];

                    // Entries are handled in archive order; skipped entries are passed over by
                    // getNextEntry without reading their data.
                    while (entry != null) {
                        if (entry.isDirectory()) {
                            file = new File(tmpPath + File.separator + entry.getName());
                            // Written only if the resolved path stays inside descDir and either
                            // overwriting is on or the path is new; otherwise the entry is skipped
                            // silently. With isReWrite false, an existing "a/b.txt" keeps its old
                            // content.
                            if (isInDir(tmpPath, file) && (isReWrite||!file.exists())) {
                                file.mkdir();
                            }
                        } else {
                            file = new File(tmpPath + File.separator + entry.getName());
                            if (isInDir(tmpPath, file) && (isReWrite||!file.exists())) {
                                // Parent folders are created here, so archives without
                                // directory entries for them still extract.
                                file.getParentFile().mkdirs();
                                file.createNewFile();
                                fos = new FileOutputStream(file);
                                int count;
                                // zip.read returns -1 at the end of the current entry, so this
                                // loop copies exactly one entry's bytes.
                                while ((count = zip.read(buffer)) > 0) {
                                    fos.write(buffer, 0, count);
                                    fos.flush();
                                }
                                // Closed per entry so only one output file is open at a time; the
                                // finally close covers an exception in the middle of an entry.
                                fos.close();
                            }
                        }
                        entry = zip.getNextEntry();
                    }
                    zip.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // Any IOException, including one from resolving a canonical path, stops the
                    // remaining entries and reports false; files already written stay on disk.
                    return false;
                } finally {
                    closeQuietly(fos);
                    closeQuietly(zip);
                }
                return true;
            }

            @Override
            protected void onPostExecute(Boolean result) {
                // Runs on the main thread. The message is always empty here, so failure details
                // appear only in the printed stack trace.
                if(callBack != null){
                    callBack.onResult(result,"");
                }
            }
        }.execute();

    }

    /**
     * Synchronous twin of the AsyncTask version. Like that version, it returns false at once if
     * the target directory cannot be created.
     */
    private static boolean unZipFile(final InputStream inputStream, final String descDir, final boolean isReWrite) {
            // Same entry rules as the async version. isUnzip becomes true only after every entry
            // has been processed without an IOException.
            boolean isUnzip = false;
            File pathFile = new File(descDir);
            if(!pathFile.exists()){
                boolean isSuccess = pathFile.mkdirs();
                if(!isSuccess){
                    return false;
                }
            }
            ZipInputStream zip = new ZipInputStream(inputStream);
            FileOutputStream fos = null;
            try {
                ZipEntry entry = zip.getNextEntry();
                File file;
                String tmpPath = descDir;
                byte buffer[] = new byte[BUFF_SIZE];

                while (entry != null) {
                    if (entry.isDirectory()) {
                        file = new File(tmpPath + File.separator + entry.getName());
                        if (isInDir(tmpPath, file) && (isReWrite||!file.exists())) {
                            file.mkdir();
                        }
                    } else {
                        file = new File(tmpPath + File.separator + entry.getName());
                        if (isInDir(tmpPath, file) && (isReWrite||!file.exists())) {
                            file.getParentFile().mkdirs();
                            file.createNewFile();
                            fos = new FileOutputStream(file);
                            int count;
                            while ((count = zip.read(buffer)) > 0) {
                                fos.write(buffer, 0, count);
                                fos.flush();
                            }
                            fos.close();
                        }
                    }
                    entry = zip.getNextEntry();
                }
                zip.close();
                isUnzip = true;
            } catch (IOException ex) {
                ex.printStackTrace();
            } finally {
                closeQuietly(fos);
                closeQuietly(zip);
            }
        return isUnzip;
    }


    /**
     * Copies oldPath/filePath to targetPath/filePath, so filePath is a relative name used under
     * both folders. It is synchronized on the class, so it shares its lock with getAppFileDir.
     * Returns false for any empty argument, a missing source folder or file, or a copy exception.
     */
    public synchronized static boolean copy(String filePath, String oldPath, String targetPath) {
            BufferedInputStream in = null;
            BufferedOutputStream out = null;
            if (TextUtils.isEmpty(oldPath)||TextUtils.isEmpty(filePath)||TextUtils.isEmpty(targetPath)) {
                return false;
            }
            File oldFile = new File(oldPath);
            if (!oldFile.exists()) {
                return false;
            }
            File srcFile = new File(oldPath + File.separator + filePath);
            if (!srcFile.exists()) {
                return false;
            }

            File targetFile = new File(targetPath);

            if(!targetFile.exists()){
                targetFile.mkdirs();
            }

            targetFile = new File(targetPath + File.separator + filePath);

            // 此处若目标文件存在则删除
            if (targetFile.exists()) {
                // The delete result is unchecked; the FileOutputStream below opens the target for
                // writing either way.
                targetFile.delete();
            }

            try {
                in = new BufferedInputStream(new FileInputStream(srcFile));
                out = new BufferedOutputStream(new FileOutputStream(targetFile));
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                    out.flush();
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                try {
                    if (in != null)
                        in.close();
                    if (out != null)
                        out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        return true;
    }


    /**
     * 将assets文件夹复制到sd卡指定文件夹
     *
     * @return 复制过程中出错时返回false
     */
    public static boolean copyFilesFromAssets(Context context, String oldPath, String newPath) {
        // Recursive. AssetManager.list returns the children of a folder and an empty array for a
        // file, so a non-empty listing is treated as a folder and each child is copied in turn.
        // One failed child makes the whole result false, but its siblings are still copied.
        boolean isCopySuc = true;
        try {
            String[] fileNames = context.getAssets().list(oldPath);//获取assets目录下的所有文件及目录名
            if (fileNames.length > 0) {//如果是目录
                File file = new File(newPath);
                file.mkdirs();//创建目标文件夹
                for (String fileName : fileNames) {
                    if (!copyFilesFromAssets(context, oldPath + "/" + fileName, newPath + "/" + fileName)) {
                        isCopySuc = false;
                    }
                }
            } else {//如果是文件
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
                    // Explicit closes before the finally block; closeQuietly then closes the
                    // streams a second time without effect.
                    is.close();
                    fos.close();
                } finally {
                    closeQuietly(is);
                    closeQuietly(fos);
                }
            }
        } catch (Exception e) {
            isCopySuc = false;
            e.printStackTrace();
        }
        return isCopySuc;
    }

    public static File[] getFiles(String dirPath){
        File dirFile = new File(dirPath);
        // Returns null when dirPath is not a folder or cannot be listed, as File.listFiles does.
        return dirFile.listFiles();
    }

}
