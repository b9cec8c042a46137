package com.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * RelativeLayout in UnitConverter units (see IView).
 */
public class MRelativeLayout extends RelativeLayout implements IView {
	private boolean focused = false;
	private boolean selected = false;

	public MRelativeLayout(Context context) {
		super(context);
	}

	public MRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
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
