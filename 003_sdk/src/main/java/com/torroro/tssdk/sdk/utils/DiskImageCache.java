/*
 * Stores downloaded bitmaps as JPEG files named after the last URL segment, under external storage
 * when it is mounted and under the app cache directory otherwise. The constructor must run before
 * any lookup, because it sets the static cache root that getImageDir falls back to. Since that
 * field is static, the most recently constructed instance decides the root for all instances.
 */
package com.torroro.tssdk.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片磁盘缓存类
 */
public class DiskImageCache {
    private static final String IMAGE_DIR_PATH = "/tea/image";//图片缓存目录
    /**
     * Resolved once, when the class loads, not on each call.
     */
    private static String externalRootDir = Environment.getExternalStorageDirectory().getPath();//sdcard根目录
    private static String cacheRootDir = null;//应用缓存根目录

    public DiskImageCache(Context context) {
        cacheRootDir = context.getCacheDir().getPath();
    }

    /**
     * 获取缓存图片目录
     *
     * @return
     */
    private String getImageDir() {
        // Checked on every call, so a file saved while storage was mounted is not found after
        // unmounting, because the path switches to the cache directory.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            return externalRootDir + IMAGE_DIR_PATH;
        } else {
            return cacheRootDir + IMAGE_DIR_PATH;
        }
    }

    /**
     * 根据url从本地加载图片
     *
     * @param url
     * @return
     */
    public Bitmap loadBitmap(String url) {
        String fileName = getFileName(url);
        return BitmapFactory.decodeFile(getImageDir() + File.separator + fileName);
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // Only direct children are deleted, so the final dir.delete succeeds only if all of them
        // were files.
        File dir = new File(getImageDir());
        if (dir.exists()) {
            if (dir.isDirectory()) {
                String[] children = dir.list();
                for (int i = 0; i < children.length; i++) {
                    new File(dir, children[i]).delete();
                }
            }
            dir.delete();
        }
    }

    /**
     * 将bitmap保存到缓存目录,文件名为url中最后一段
     *
     * @param url
     * @param bitmap
     * @throws java.io.IOException
     */
    public void saveBitmap(String url, Bitmap bitmap) throws IOException {
        if (bitmap == null) {
            return;
        }
        String dir = getImageDir();
        File dirFile = new File(dir);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }
        File file = new File(dir + File.separator + getFileName(url));
        file.createNewFile();
        FileOutputStream fos = new FileOutputStream(file);
        // Always writes JPEG at quality 100 whatever the URL's extension. createNewFile leaves an
        // existing file in place, and the stream then overwrites it.
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        fos.flush();
        fos.close();
    }

    /**
     * 判断是否含有指定url的图片
     *
     * @return true:存在,false:不存在
     */
    public boolean hasBitmap(String url) {
        String fileName = getFileName(url);
        File file = new File(getImageDir() + File.separator + fileName);
        return file.exists();
    }

    /**
     * 根据url获取文件的大小
     *
     * @param url
     * @return
     */
    public long getFileSize(String url) {
        String fileName = getFileName(url);
        File file = new File(getImageDir() + File.separator + fileName);
        // File.length gives 0 for a missing file, which getCachedBitmap treats as absent.
        return file.length();
    }

    /**
     * 根据url获取文件名,即url的最后一个"/"后面的字符串
     *
     * @param url
     * @return fileName
     */
    public String getFileName(String url) {
        int lastIndex = url.lastIndexOf("/");
        return url.substring(lastIndex + 1);
    }

}
