/*
 * Another vertical layout with rows 42 tall on a page 1149 by 540 and a gap of 18. Each
 * getLayoutInfo call builds a fresh LayoutInfo from the current statics, which are raw until
 * ConfigLoader.init converts them; the extra sizes are not copied.
 */
package com.utility.account.ui.baseCtrl;

public final class PanelLayoutConfigC
{
  static int gap = 18;
  static int left = 0;
  static int top = 0;
  static int right = 0;
  static int bottom = 18;
  static int pageWidth = 1149;
  static int pageHeight = 540;
  static int itemWidth = 1149;
  static int itemHeight = 42;
  static int extraSpacing = 12;
  static int extraHeight = 68;
  static int extraWidth = 1137;
  
  public static LayoutInfo getLayoutInfo()
  {
    LayoutInfo layoutInfo = new LayoutInfo();
    layoutInfo.horizontal = false;
    layoutInfo.gap = gap;
    layoutInfo.width = itemWidth;
    layoutInfo.height = itemHeight;
    layoutInfo.bottom = bottom;
    layoutInfo.left = left;
    layoutInfo.right = right;
    layoutInfo.top = top;
    layoutInfo.pageWidth = pageWidth;
    layoutInfo.pageHeight = pageHeight;
    return layoutInfo;
  }
}
