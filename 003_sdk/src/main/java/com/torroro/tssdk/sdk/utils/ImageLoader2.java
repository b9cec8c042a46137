/*
 * Loads images for ImageViews whose tag holds a URL. It checks an in-memory LruCache first, then
 * DiskImageCache, then downloads through BitmapDownloader on a thread pool. On a cache hit the
 * bitmap is set on the view synchronously. On a miss the method returns null, and the bitmap
 * arrives later through ImageCallback on the thread that called displayImage, then is written to
 * disk and memory.
 */
package com.torroro.tssdk.sdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 应用级Bitmap缓存原理：
 * BitmapCache先从本地缓存中
 * 直接从内存LruCache和硬盘中
 * 读取，如果没有则从网络上
 * 读取，保存到硬盘或者内存中。
 * <p/>
 * <p/>
 * 网络加载线程池
 */
public class ImageLoader2 {
    private ThreadPoolExecutor executor;//网络加载线程池
    private LruCache<String, Bitmap> memoryCache;
    private DiskImageCache diskCache;

    private static final int MSG_IMAGE_LOADED = 1;

    public interface ImageCallback {
        void onImageLoaded(Bitmap bitmap, ImageView imageView);
    }


    public ImageLoader2(Context context) {
        // With an unbounded queue, ThreadPoolExecutor never grows past its one core thread, so
        // downloads run one at a time in submission order.
        executor = new ThreadPoolExecutor(1, 4, 2, TimeUnit.SECONDS, new LinkedBlockingDeque<Runnable>());
        // The cast applies to maxMemory before the division, so the budget is one eighth of the
        // heap limit in bytes, e.g. 256 MB gives 32 MB. sizeOf reports bitmaps in bytes to match.
        int memCache = (int) Runtime.getRuntime().maxMemory() / 8;
        memoryCache = new LruCache<String, Bitmap>(memCache) {
            protected int bitmapSize(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }

            @Override
            protected int sizeOf(String key, Bitmap value) {
                return bitmapSize(key, value);
            }
        };

        diskCache = new DiskImageCache(context);
    }

    private Bitmap getFromMemory(String url) {
        return memoryCache.get(url);
    }

    /***
     * 显示图片，图片url取自ImageView的tag
     * @param imageView：显示图片的控件；缓存中有图片时会直接设置到控件上并返回该图片，否则从网络加载后通过回调返回。
     * @param callback  :图片加载成功回调函数
     * @return
     */
    public Bitmap displayImage(final ImageView imageView, final ImageCallback callback) {
        final String tag = (String) imageView.getTag();
        if (tag == null) return null;
        Bitmap bitmap = getCachedBitmap(tag);
        if (bitmap != null) {
            if (imageView != null) imageView.setImageBitmap(bitmap);
            return bitmap;
        }
        // A Handler made without a Looper argument binds to the calling thread's Looper.
        // displayImage must therefore run on a Looper thread, normally the UI thread, where the
        // callback then runs.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                Bitmap bitmap = (Bitmap) msg.obj;
                callback.onImageLoaded(bitmap, imageView);
            }
        };

        //从网络上加载图片
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = BitmapDownloader.downloadBitmap(tag);
                // A failed download sends nothing, so the callback is not invoked and nothing is
                // cached.
                if (bitmap != null) {
                    Message msg = handler.obtainMessage();
                    msg.obj = bitmap;
                    msg.what = MSG_IMAGE_LOADED;
                    handler.sendMessage(msg);
                    try {
                        diskCache.saveBitmap(tag, bitmap);//保存到硬盘
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    memoryCache.put(tag, bitmap);//放入内存
                }
            }
        });
        return null;
    }

    /**
     * 从内存或者硬盘加载bitmap
     */
    public Bitmap getCachedBitmap(String url) {
        Bitmap bitmap = getFromMemory(url);//先从缓存LRU中获取
        if (bitmap == null) {//如果LRU中没有，再从硬盘中获取
            // A zero-length file counts as absent, so an empty file left by an interrupted save
            // leads to a fresh download instead of a decode.
            if (diskCache.hasBitmap(url) && diskCache.getFileSize(url) > 0) {
                bitmap = diskCache.loadBitmap(url);
                memoryCache.put(url, bitmap);//放入内存
            } else {
                bitmap = null;
            }
        }
        return bitmap;
    }

    public void shutdown() {
        if (executor != null) {
            // shutdownNow interrupts running downloads and drops queued ones; the loader accepts
            // no tasks afterwards.
            executor.shutdownNow();
        }
    }
}
