package com.utility.ui;

import android.content.Context;
import android.view.ViewGroup;

import com.alnofen.pay.utility.ui.UiScaler;

/**
 * Converts between the 1920-wide design units the layouts are written in and screen pixels.
 * init sets the factor from the screen width; the conversions are UiScaler's.
 */
public class UnitConverter {
	private static final float DESIGN_WIDTH = 1920f;

	public static void init(Context context) {
		UiScaler.setScale(context.getResources().getDisplayMetrics().widthPixels / DESIGN_WIDTH);
	}

	public static int convertIn(int value) {
		return UiScaler.scaleInt(value);
	}

	public static float convertIn(float value) {
		return UiScaler.scaleFloat(value);
	}

	public static ViewGroup.LayoutParams convertIn(ViewGroup.LayoutParams params) {
		return UiScaler.scaleLayoutParams(params);
	}

	public static int convertOut(int value) {
		return UiScaler.unscaleInt(value);
	}

	public static float convertOut(float value) {
		return UiScaler.unscaleFloat(value);
	}

	public static ViewGroup.LayoutParams convertOut(ViewGroup.LayoutParams params) {
		return UiScaler.unscaleLayoutParams(params);
	}
}
