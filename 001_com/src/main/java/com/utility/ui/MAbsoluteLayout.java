package com.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

/**
 * AbsoluteLayout in UnitConverter units (see IView).
 */
public class MAbsoluteLayout extends AbsoluteLayout implements IView {
	private boolean focused = false;
	private boolean selected = false;

	public MAbsoluteLayout(Context context) {
		super(context);
	}

	public MAbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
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
