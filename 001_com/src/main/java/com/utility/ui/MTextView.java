package com.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView in UnitConverter units (see IView).
 */
public class MTextView extends TextView implements IView {
	private boolean focused = false;

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** The view's own flag, not Android's focus state. */
	@Override
	public boolean hasMFocus() {
		return focused;
	}

	@Override
	public void setMFocus(boolean focus) {
		focused = focus;
	}

	public void setMTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitConverter.convertIn(size));
	}
}
