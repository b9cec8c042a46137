/*
 * An ImageView that shows images from a URI through the Universal Image Loader singleton, with
 * itself as the display target. Most setSrc variants build DisplayImageOptions from the shared
 * builder defaultOptions, or from a separate no-cache builder, and pass them to displayImage. The
 * builders are changed in place, so placeholder images set by one call stay in effect for later
 * calls that reuse the same builder. Completion reaches the caller through ImageViewLoadListener
 * and the callback field; setSrcToCache instead stores the result as a file in the cache directory
 * and shows that file next time.
 */
package com.utility.ui.commonCtrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.utility.ui.MImageView;

import java.io.File;

/**
 * 自动加载网络图片的View
 */
public class NetImageView extends MImageView{
    /**
     * Created in init and reused by the setSrc variants; setters chained onto it change it for
     * every later build.
     */
    private DisplayImageOptions.Builder defaultOptions;
    private DisplayImageOptions.Builder noCacheOptions = null;
    /**
     * Package-private so ImageViewLoadListener can read it; set by the callback variants and
     * cleared by cancel.
     */
    ImageLoadCallback callback = null;
    /**
     * One listener serves every load on this view and reads callback at completion time.
     */
    private ImageLoadingListener loadingListener = new ImageViewLoadListener(this);

    // 有些地方取消之前加载的图片
    public void cancel() {
        // Clearing callback first means a load that still completes afterwards reports to nobody.
        callback = null;
        ImageLoader.getInstance().cancelDisplayTask(this);
    }


    public NetImageView(Context context) {
        super(context);
        init();
    }

    public NetImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        init();
    }

    public NetImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        // Options: cache in memory and on disc, decode as RGB_565 (two bytes per pixel, no alpha),
        // scale exactly to the view size, and fade in over 1000 ms.
        defaultOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .displayer(new FadeInBitmapDisplayer(1000));
    }
    public void setNoDisplayerSrc(String uri, int resId) {
        // Builds fresh options on each call, without the fade displayer and without touching
        // defaultOptions; resId is shown while loading, on failure and for an empty URI.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.EXACTLY)
                .showStubImage(resId)
                .showImageOnFail(resId)
                .showImageForEmptyUri(resId)
        .build();
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    public void setSrc(String uri) {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new FadeInBitmapDisplayer(1000));
        }
        // build() takes the builder's current state, including any placeholders left by an earlier
        // setSrc(uri, resId) or setSrcNoDefault call.
        DisplayImageOptions options = defaultOptions.build();
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    /**
     * 设置网络地址
     * @param uri 网络地址
     * @param resId 图片缺省状态会显示的图片
     */
    public void setSrc(String uri, int resId) {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new FadeInBitmapDisplayer(1000));
        }
        // These setters change the shared builder, so resId stays in effect for later setSrc(uri)
        // and setSrc(uri, listener) calls.
        DisplayImageOptions options = defaultOptions
                .showStubImage(resId) // stub
                .showImageOnFail(resId).showImageForEmptyUri(resId) // error
                .build();
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    /**
     * 设置网络地址
     */
    public void setSrc(String uri, ImageLoadingListener listener) {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY)
                    .displayer(new FadeInBitmapDisplayer(1000));
        }
        DisplayImageOptions options = defaultOptions
                .build();
        // The caller's listener replaces ImageViewLoadListener here, so callback is not invoked.
        ImageLoader.getInstance().displayImage(uri, this, options, listener);
    }
    /**
     * 设置网络地址
     */
    public void setSrc(String uri, ImageLoadCallback callback) {
        // Stored before displayImage so that a load finished at once from the memory cache still
        // finds the callback.
        this.callback = callback;
        // No options are passed, so the loader's configured default display options apply instead
        // of defaultOptions.
        ImageLoader.getInstance().displayImage(uri, this, loadingListener);
    }

    /**
     * 设置网络地址
     */
    public void setSrcNoCache(String uri, int resId) {
        if (noCacheOptions == null) {
            // Kept in a separate builder so that the no-cache settings never leak into
            // defaultOptions.
            noCacheOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(false)
                    .cacheOnDisc(false)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY);
        }
        DisplayImageOptions options = noCacheOptions
                .showStubImage(resId) // stub
                .showImageOnFail(resId).showImageForEmptyUri(resId) // error
                .build();
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    public void setSrcNoDefault(String uri) {
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY);
        }
        // A resource id of 0 means no placeholder; this also clears placeholders that earlier
        // calls left in the shared builder, while the other setters repeat values already set.
        DisplayImageOptions options = defaultOptions
                .showStubImage(0) // stub
                .showImageForEmptyUri(0)
                .showImageOnFail(0) // error
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(uri, this, options);
    }

    public void setSrcNoDefault(String uri, ImageLoadCallback callback) {
        // Set before the load starts; loadingListener calls it once the image has loaded.
        this.callback = callback;
        if (defaultOptions == null) {
            defaultOptions = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .imageScaleType(ImageScaleType.EXACTLY);
        }
        DisplayImageOptions options = defaultOptions
                .showStubImage(0) // stub
                .showImageForEmptyUri(0)
                .showImageOnFail(0) // error
                .imageScaleType(ImageScaleType.EXACTLY)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .build();
        ImageLoader.getInstance().displayImage(uri, this, options, loadingListener);
    }

    /**
     * 设置网络地址
     *
     * @param uri
     *            网络地址
     * @param resId
     *            图片缺省状态会显示的图片
     * @param cachePath
     *            缓存目录下保存图片的子目录名
     */
    public void setSrcToCache(String uri, int resId, String cachePath) {
        // Uses defaultOptions directly, relying on init having created it; resId is also left in
        // the shared builder.
        DisplayImageOptions options = defaultOptions
                .showStubImage(resId) // stub
                .showImageForEmptyUri(resId)
                .showImageOnFail(resId) // error
                .build();
        File cacheDir = new File(getContext().getCacheDir(), cachePath);
        File targetFile;
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }
        // The file name is the MD5 hash of the URI, so each URI maps to one file per cachePath
        // subfolder, and the same URI under two subfolders is stored twice.
        targetFile = new File(cacheDir, new Md5FileNameGenerator().generate(uri));
        if (targetFile.exists()) {
            // A saved file is shown directly, with no loader, fade or placeholder; createFromPath
            // gives null if the file can't be decoded.
            setImageDrawable(Drawable.createFromPath(targetFile.getAbsolutePath()));
        } else {
            // FileSavingLoadListener writes the result to targetFile, so the next call for this
            // URI takes the branch above; callback is not used on this path.
            ImageLoader.getInstance().displayImage(uri, this, options,
                    new FileSavingLoadListener(this, targetFile));
        }
    }

    /**
     * 图片加载完成的回调
     */
    public interface ImageLoadCallback {

        /**
         * Called by ImageViewLoadListener only after a successful load, never on failure or
         * cancellation.
         */
        void finish();
    }
}
