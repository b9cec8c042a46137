package com.utility.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.utility.ui.commonCtrl.flash.BaseFlash;

/**
 * View in UnitConverter units (see IView); a flash effect draws before and after its content.
 */
public class MView extends View implements IView {
	private boolean focused = false;
	private boolean selected = false;
	private BaseFlash flashEffect;

	public MView(Context context) {
		super(context);
	}

	public MView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public MView(Context context, AttributeSet attrs, int defStyle) {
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
}
