package com.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * ImageView in UnitConverter units (see IView).
 */
public class MImageView extends ImageView implements IView {
	private boolean focused = false;
	private boolean selected = false;

	public MImageView(Context context) {
		super(context);
	}

	public MImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The view's own flags, not Android's focus and selected state. */
	@Override
	public boolean hasMFocus() {
		return focused;
	}

	@Override
	public void setMFocus(boolean focus) {
		focused = focus;
	}

	@Override
	public boolean isMSelected() {
		return selected;
	}

	@Override
	public void setMSelected(boolean selected) {
		this.selected = selected;
	}
}
