package com.utility.account.ui.baseCtrl;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import com.utility.ui.commonCtrl.NetImageView;

/**
 * An avatar drawn inside the largest circle that fits the view; listener hears when a URL load
 * completes.
 */
public class CircleNetImageView extends NetImageView {
	NetImageView.ImageLoadCallback listener;
	private final Path circle = new Path();

	public CircleNetImageView(Context context) {
		super(context);
	}

	public CircleNetImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public CircleNetImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	public void setSrc(String uri) {
		setSrc(uri, new CircleImageLoadListener(this));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		circle.reset();
		circle.addCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f, Path.Direction.CW);
		canvas.save();
		canvas.clipPath(circle);
		super.onDraw(canvas);
		canvas.restore();
	}
}
