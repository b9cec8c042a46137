/*
 * Holds scroll-area dimensions as bare statics with no LayoutInfo builder; ConfigLoader.init
 * converts all ten of them in place.
 */
package com.utility.account.ui.baseCtrl;

public final class ScrollConfig
{
  static int width = 286;
  static int height = 135;
  static int gap = -20;
  static int left = 0;
  static int top = 5;
  static int right = 0;
  static int itemWidth = 138;
  static int itemHeight = 32;
  static int pageWidth = 138;
  static int spacing = 20;
}
