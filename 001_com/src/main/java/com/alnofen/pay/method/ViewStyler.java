/*
 * Gives a view a top-to-bottom, two-colour GradientDrawable background, building a new drawable on
 * each call so that no two views share one. NewApi lint warnings are suppressed for the whole
 * class.
 */
package com.alnofen.pay.method;

import android.annotation.SuppressLint;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

@SuppressLint({"NewApi"})
public final class ViewStyler {
  private static int DEFAULT_HEIGHT = 442;
  private static int DEFAULT_WIDTH = 442;

  public static void applyGradientBackground(View view) {
    new GradientDrawable();
    GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
    int[] colors = new int[]{-651811290, -434496998};
    GradientDrawable gradient = new GradientDrawable(orientation, colors);
    view.setBackgroundDrawable(gradient);
  }
}
