/*
 * Builds a vertical LayoutInfo whose item width equals the page width, 712. A new object is filled
 * on each call from static fields that ConfigLoader.init converts once in place, so callers before
 * init get the raw numbers.
 */
package com.utility.account.ui.baseCtrl;

public final class DefaultLayoutConfig
{
  static int gap = 10;
  static int left = 0;
  static int top = 0;
  static int right = 0;
  static int bottom = 31;
  static int pageWidth = 712;
  static int pageHeight = 489;
  static int itemWidth = 712;
  static int itemHeight = 105;
  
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
