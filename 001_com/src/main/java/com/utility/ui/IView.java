package com.utility.ui;

import android.view.ViewGroup;

import com.utility.ui.commonCtrl.flash.BaseFlash;

/**
 * A view driven in UnitConverter units: getM methods convert out of pixels, setM methods convert
 * in. The focus and selection flags are the view's own, not Android's focus and selected state
 * (which pass from a group to its children). The default methods rest on the android.view.View
 * members below, which every implementing view has.
 */
public interface IView {
	int getHeight();
	int getWidth();
	ViewGroup.LayoutParams getLayoutParams();
	void setLayoutParams(ViewGroup.LayoutParams params);
	int getPaddingBottom();
	int getPaddingLeft();
	int getPaddingRight();
	int getPaddingTop();
	void setPadding(int left, int top, int right, int bottom);
	Object getTag();
	void setTag(Object tag);
	void setVisibility(int visibility);
	void postInvalidate();
	void postOnAnimation(Runnable action);

	boolean hasMFocus();
	void setMFocus(boolean focus);

	boolean isMSelected();
	void setMSelected(boolean selected);

	/**
	 * A flash runs on its own frames (BaseFlash), so a view needs to know of it only to wrap its
	 * draws in beforeDraw and afterDraw.
	 */
	default void setFlash(BaseFlash flash) {
	}

	default int getMHeight() {
		return UnitConverter.convertOut(getHeight());
	}

	default int getMWidth() {
		return UnitConverter.convertOut(getWidth());
	}

	/** Null when the view has no AbsoluteLayout or RelativeLayout params. */
	default ViewGroup.LayoutParams getMLayoutParams() {
		return UnitConverter.convertOut(getLayoutParams());
	}

	default void setMLayoutParams(ViewGroup.LayoutParams params) {
		setLayoutParams(UnitConverter.convertIn(params));
	}

	default int getMPaddingBottom() {
		return UnitConverter.convertOut(getPaddingBottom());
	}

	default int getMPaddingLeft() {
		return UnitConverter.convertOut(getPaddingLeft());
	}

	default int getMPaddingRight() {
		return UnitConverter.convertOut(getPaddingRight());
	}

	default int getMPaddingTop() {
		return UnitConverter.convertOut(getPaddingTop());
	}

	default void setMPadding(int left, int top, int right, int bottom) {
		setPadding(UnitConverter.convertIn(left), UnitConverter.convertIn(top),
				UnitConverter.convertIn(right), UnitConverter.convertIn(bottom));
	}

	default Object getMTag() {
		return getTag();
	}

	default void setMTag(Object tag) {
		setTag(tag);
	}
}
