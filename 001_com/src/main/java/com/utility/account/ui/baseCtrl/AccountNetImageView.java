package com.utility.account.ui.baseCtrl;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.utility.ui.commonCtrl.NetImageView;

/**
 * A QR image that reports to its listener when a code is shown: drawn in place (setImageBitmap,
 * which the image loader uses too) or loaded from a URL, which may also fail.
 */
public class AccountNetImageView extends NetImageView {
	L listener;

	public AccountNetImageView(Context context) {
		super(context);
	}

	public AccountNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public AccountNetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageLoadListener(L listener) {
		this.listener = listener;
	}

	@Override
	public void setSrc(String uri) {
		setSrc(uri, new AccountImageLoadListener(this));
	}

	@Override
	public void setImageBitmap(Bitmap bitmap) {
		super.setImageBitmap(bitmap);
		if (bitmap != null && listener != null) {
			listener.loadSuccess();
		}
	}

	public interface L {
		void loadSuccess();

		void loadFaild();
	}
}
