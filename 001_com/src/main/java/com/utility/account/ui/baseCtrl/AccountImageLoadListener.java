/*
 * Reports the outcome of an image load to the listener of an AccountNetImageView: a failed load
 * calls loadFaild and a completed load calls loadSuccess, each only while that listener is
 * non-null. Start and cancel events do nothing, so a cancelled load reports neither.
 */
package com.utility.account.ui.baseCtrl;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

final class AccountImageLoadListener implements ImageLoadingListener {
	private AccountNetImageView view;

	AccountImageLoadListener(AccountNetImageView view) {
		this.view = view;
	}

	@Override
	public final void onLoadingStarted(String imageUri, View imageView) {
	}

	@Override
	public final void onLoadingFailed(String imageUri, View imageView, FailReason failReason) {
		if (view.listener != null) {
			view.listener.loadFaild();
		}
	}

	@Override
	public final void onLoadingComplete(String imageUri, View imageView, Bitmap loadedImage) {
		if (view.listener != null) {
			view.listener.loadSuccess();
		}

	}

	@Override
	public final void onLoadingCancelled(String imageUri, View imageView) {
	}
}
