package com.utility.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.AbsoluteLayout;

import com.utility.ui.commonCtrl.flash.BaseFlash;

/**
 * AbsoluteLayout in UnitConverter units (see IView); a flash effect draws before and after its content.
 */
public class MAbsoluteLayout extends AbsoluteLayout implements IView {
	private boolean focused = false;
	private boolean selected = false;
	private BaseFlash flashEffect;

	public MAbsoluteLayout(Context context) {
		super(context);
	}

	public MAbsoluteLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MAbsoluteLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		if (flashEffect != null) {
			flashEffect.beforeDraw(canvas);
		}
		super.dispatchDraw(canvas);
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
}
