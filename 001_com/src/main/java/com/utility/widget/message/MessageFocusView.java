/*
 * A view whose background is a hollow rounded frame, plus a static helper that decodes an image
 * resource into either a nine-patch drawable or a plain bitmap drawable. Each constructor installs
 * the frame once the superclass is set up.
 */
package com.utility.widget.message;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.NinePatch;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.util.AttributeSet;

import com.utility.ui.MView;

public class MessageFocusView extends MView {

	/**
	 * This is only assigned here, so it stays 1.0 and feeds the density values in
	 * getCompatibleDrawable.
	 */
	private static double densityScale = 1.0;
	
	public MessageFocusView(Context context) {
		super(context);
		initBackground();
	}
	public MessageFocusView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initBackground();
	}
	public MessageFocusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initBackground();
	}
	
	
	private void initBackground(){
		int boardcolor = Color.parseColor("#ffffff");
		int fillcolor = Color.parseColor("#00000000");
		// A fully transparent fill with a 2-pixel white stroke and radius 6 leaves only an
		// outline, so whatever lies behind the view shows through the frame.
		GradientDrawable gd = new GradientDrawable();//创建drawable
		gd.setColor(fillcolor);
		gd.setCornerRadius(6);
		gd.setStroke(2, boardcolor);
		setBackgroundDrawable(gd);
	}
	
	public static Drawable getCompatibleDrawable(Context context, int resID) {
		final int defaultDensity = 240;
		final BitmapFactory.Options options = new BitmapFactory.Options();

		// Decoding assumes a 240-dpi source. Because densityScale is 1.0, the screen and target
		// densities are also 240, so the bitmap is not rescaled.
		options.inDensity = defaultDensity;
		options.inScreenDensity = (int)(densityScale * defaultDensity);
		options.inTargetDensity = (int)(densityScale * defaultDensity);
		Drawable d = null;
		final Bitmap bmp = BitmapFactory.decodeResource(context.getResources(), resID, options);
		final byte[] chunk = bmp.getNinePatchChunk();
		// A bitmap that carries a nine-patch chunk becomes a stretchable NinePatchDrawable;
		// anything else is wrapped as a plain BitmapDrawable.
		if (NinePatch.isNinePatchChunk(chunk)) {
			final NinePatch np = new NinePatch(bmp, chunk, null);
			d = new NinePatchDrawable(np);
		} else {
			d = new BitmapDrawable(bmp);
		}
		return d;
	}
}
