package com.utility.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.utility.ui.commonCtrl.flash.BaseFlash;

/**
 * TextView in UnitConverter units (see IView); a flash effect draws before and after its content.
 */
public class MTextView extends TextView implements IView {
	private boolean focused = false;
	private boolean selected = false;
	private BaseFlash flashEffect;

	public MTextView(Context context) {
		super(context);
	}

	public MTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (flashEffect != null) {
			flashEffect.beforeDraw(canvas);
		}
		super.onDraw(canvas);
		if (flashEffect != null) {
			flashEffect.afterDraw(canvas);
		}
	}

	@Override
	public void setFlash(BaseFlash flash) {
		flashEffect = flash;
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

	@Override
	public boolean isMSelected() {
		return selected;
	}

	@Override
	public void setMSelected(boolean selected) {
		this.selected = selected;
	}

	public void setMTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitConverter.convertIn(size));
	}
}
