/*
 * Builds a vertical layout with taller rows, 90, a page 493 high and a gap of -20. getLayoutInfo
 * copies the current statics into a new LayoutInfo. The three extra sizes are converted by
 * ConfigLoader.init but are not part of the result.
 */
package com.utility.account.ui.baseCtrl;

public final class PanelLayoutConfigD
{
  static int gap = -20;
  static int left = 0;
  static int top = 0;
  static int right = 0;
  static int bottom = 18;
  static int pageWidth = 1149;
  static int pageHeight = 493;
  static int itemWidth = 1149;
  static int itemHeight = 90;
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
