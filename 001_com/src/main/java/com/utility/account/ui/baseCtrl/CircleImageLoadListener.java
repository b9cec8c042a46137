/*
 * Tells the listener of a CircleNetImageView that its image has loaded by calling finish on
 * completion, only when that listener is non-null; failure, start and cancel do nothing, so a
 * failed load never reaches finish.
 */
package com.utility.account.ui.baseCtrl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class CircleImageLoadListener implements ImageLoadingListener {
	private CircleNetImageView view;

	CircleImageLoadListener(CircleNetImageView view) {
		this.view = view;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View imageView) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
	}

	@Override
	public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
		if (this.view.listener != null) {
			this.view.listener.finish();
		}

	}

	@Override
	public final void onLoadingCancelled(String imageUri, View imageView) {
	}
}
