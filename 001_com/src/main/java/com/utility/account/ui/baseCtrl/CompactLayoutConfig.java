/*
 * Builds a vertical LayoutInfo whose item width equals the page width, 609. A new object is filled
 * from the static fields on each call, and ConfigLoader.init converts those fields in place, so a
 * call made before init gets the raw numbers.
 */
package com.utility.account.ui.baseCtrl;

public final class CompactLayoutConfig
{
  static int gap = -19;
  static int left = 0;
  static int top = 0;
  static int right = 0;
  static int bottom = 13;
  static int pageWidth = 609;
  static int pageHeight = 553;
  static int itemWidth = 609;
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
