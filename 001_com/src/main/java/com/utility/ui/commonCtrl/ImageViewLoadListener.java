/*
 * Forwards a finished load to the ImageLoadCallback held by a NetImageView; start, failure and
 * cancellation are ignored.
 */
package com.utility.ui.commonCtrl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载完成后通知NetImageView的回调
 */
final class ImageViewLoadListener implements ImageLoadingListener {
	private NetImageView view;

	ImageViewLoadListener(NetImageView view) {
		this.view = view;
	}

	@Override
	public final void onLoadingCancelled(String uri, View target) {
	}

	@Override
	public final void onLoadingComplete(String uri, View target, Bitmap bitmap) {
		// The callback is read when the load completes, so one cleared by NetImageView.cancel() is
		// not called.
		if (view.callback != null) {
			view.callback.finish();
		}

	}

	@Override
	public final void onLoadingFailed(String uri, View target, FailReason reason) {
	}

	@Override
	public final void onLoadingStarted(String uri, View target) {
	}

}
