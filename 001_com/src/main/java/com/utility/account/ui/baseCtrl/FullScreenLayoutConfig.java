/*
 * Builds a horizontal single-row LayoutInfo, 91 tall, with 20 on the left and right and no gap
 * between items. A new object is filled per call from statics that ConfigLoader.init converts in
 * place. The icon sizes are not copied into it.
 */
package com.utility.account.ui.baseCtrl;

public final class FullScreenLayoutConfig
{
  static int gap = 0;
  static int left = 20;
  static int top = 0;
  static int right = 20;
  static int bottom = 0;
  static int pageWidth = 980;
  static int pageHeight = 91;
  static int itemWidth = 0;
  static int itemHeight = 91;
  static int iconWidth = 30;
  static int iconHeight = 26;
  static int iconFocusWidth = 30;
  static int iconFocusHeight = 26;
  
  public static LayoutInfo getLayoutInfo()
  {
    LayoutInfo layoutInfo = new LayoutInfo();
    layoutInfo.horizontal = true;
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
