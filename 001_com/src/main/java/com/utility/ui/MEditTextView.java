/*
 * An EditText whose size, padding, layout params and text size are read and written in a converted
 * unit through UnitConverter: setters pass values through convertIn before applying them, and
 * getters pass the stored values through convertOut. It also swallows Enter key-down events, keeps
 * its own focus and selection flags apart from the platform's, and lets an optional BaseFlash draw
 * around the normal drawing.
 */
package com.utility.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.EditText;

import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.ui.commonCtrl.flash.BaseFlash;

public class MEditTextView extends EditText implements IView{
	private boolean focused = false;
	private boolean selected = false;
	private BaseFlash flashEffect;
	
	public MEditTextView(Context context) {
		super(context);
		initDimensions();
	}

	public MEditTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initDimensions();
	}

	public MEditTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initDimensions();
	}
    
    /**
     * Runs the text size and padding already set by the superclass constructor back through the
     * converting setters, so values from attributes are treated as the converted unit like any
     * other.
     */
    private void initDimensions() {
    	setMTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
    	setMPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
	}

	@Override
  	public boolean dispatchKeyEvent(KeyEvent event) {
  		// Returning false for an Enter key-down (key code as given by ItemLayout.getKeyCode) keeps
  		// it from the EditText's own handling; key-up events and other keys go on to the
  		// superclass.
  		if (event.getAction() == KeyEvent.ACTION_DOWN) {
  			switch (ItemLayout.getKeyCode(event)) {
				case KeyEvent.KEYCODE_ENTER:
					return false;
				default:
					break;
			}
  		}
		
		return super.dispatchKeyEvent(event);
    }
    
    @Override
	public int getMHeight() {
		return UnitConverter.convertOut(getHeight());
	}

	@Override
	public ViewGroup.LayoutParams getMLayoutParams() {
		return UnitConverter.convertOut(getLayoutParams());
	}

	@Override
	public int getMPaddingBottom() {
		return UnitConverter.convertOut(getPaddingBottom());
	}

	@Override
	public int getMPaddingLeft() {
		return UnitConverter.convertOut(getPaddingLeft());
	}

	@Override
	public int getMPaddingRight() {
		return UnitConverter.convertOut(getPaddingRight());
	}

	@Override
	public int getMPaddingTop() {
		return UnitConverter.convertOut(getPaddingTop());
	}

	@Override
	public Object getMTag() {
		return getTag();
	}

	public float getMTextSize() {
		return UnitConverter.convertOut(getTextSize());
	}

	@Override
	public int getMWidth() {
		return UnitConverter.convertOut(getWidth());
	}

	@Override
	public boolean hasMFocus() {
		return focused;
	}

	@Override
	public boolean isMSelected() {
		return selected;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// beforeDraw gets the canvas before the text is drawn and afterDraw gets it after, so the
		// effect wraps the normal drawing.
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

	@Override
	public void setMFocus(boolean focus) {
		// Only the local flag changes, not the platform focus, but the registered focus listener
		// is still called as if focus had changed.
		focused = focus;
		OnFocusChangeListener listener = getOnFocusChangeListener();
		if (listener != null) {
			listener.onFocusChange(this, focused);
		}
	}

	@Override
	public void setMLayoutParams(ViewGroup.LayoutParams params) {
		setLayoutParams(UnitConverter.convertIn(params));
	}

	@Override
	public void setMPadding(int left, int top, int right, int bottom) {
		setPadding(UnitConverter.convertIn(left), UnitConverter.convertIn(top),
				UnitConverter.convertIn(right), UnitConverter.convertIn(bottom));
	}

	@Override
	public void setMSelected(boolean selected) {
		this.selected = selected;
	}

	@Override
	public void setMTag(Object tag) {
		setTag(tag);
	}

	/**
	 * This form always applies the converted size in pixels.
	 */
	public void setMTextSize(float size) {
		setTextSize(TypedValue.COMPLEX_UNIT_PX, UnitConverter.convertIn(size));
	}
	
	public void setMTextSize(int unit, float size) {
		setTextSize(unit, UnitConverter.convertIn(size));
	}
}
