/*
 * Saves each successfully loaded bitmap into one target file as PNG, so a later request can read
 * the file instead of loading again. Start, failure and cancellation events do nothing, and the
 * NetImageView passed to the constructor is not kept.
 */
package com.utility.ui.commonCtrl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 加载完毕后将图片保存到指定文件的listener
 */
final class FileSavingLoadListener implements ImageLoadingListener {
    private final File file;

    FileSavingLoadListener(NetImageView netImageView, File targetFile) {
        this.file = targetFile;
    }

    @Override
    public final void onLoadingCancelled(String uri, View view) {
    }

    @Override
    public final void onLoadingComplete(String uri, View view, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            // createNewFile returns false without error when the file already exists; the
            // FileOutputStream below then overwrites it.
            file.createNewFile();
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // The bitmap is encoded into memory before the file is opened; PNG is lossless, so the
            // quality value 0 is ignored.
            bitmap.compress(Bitmap.CompressFormat.PNG, 0, baos);
            byte[] by = baos.toByteArray();
            fos = new FileOutputStream(file);
            fos.write(by);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // fos is still null when the failure came before the stream was opened.
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    @Override
    public final void onLoadingFailed(String uri, View view, FailReason reason) {
    }

    @Override
    public final void onLoadingStarted(String uri, View view) {
    }

}
