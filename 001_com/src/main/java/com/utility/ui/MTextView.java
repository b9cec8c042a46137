package com.utility.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView whose text size is set in UnitConverter units.
 */
public class MTextView extends TextView {
	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setMTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitConverter.convertIn(size));
	}
}
