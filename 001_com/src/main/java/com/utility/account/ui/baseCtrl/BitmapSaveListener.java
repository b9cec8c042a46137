/*
 * Saves a loaded bitmap to the file given at construction once the image loader reports
 * completion; start, failure and cancel events do nothing.
 */
package com.utility.account.ui.baseCtrl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class BitmapSaveListener implements ImageLoadingListener {
	private final File file;

	BitmapSaveListener(CircleNetImageView view, File file) {
		this.file = file;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View imageView) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {

	}

	@Override
	public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
		FileOutputStream fos = null;
		try {
			// createNewFile leaves an existing file in place, and the FileOutputStream opened
			// below truncates it, so each completed load overwrites the file.
			this.file.createNewFile();
			ByteArrayOutputStream stream = new ByteArrayOutputStream();
			// PNG is lossless, so the quality argument of 0 does not degrade the image; the whole
			// encoding is built in memory before the file is opened.
			loadedImage.compress(Bitmap.CompressFormat.PNG, 0, stream);
			byte[] byteArray = stream.toByteArray();
			fos = new FileOutputStream(this.file);
			fos.write(byteArray);
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return;
	}

	@Override
	public final void onLoadingCancelled(String imageUri, View imageView) {
	}
}
