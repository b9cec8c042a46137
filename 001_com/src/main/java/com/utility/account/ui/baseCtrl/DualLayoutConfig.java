/*
 * Provides two horizontal layouts that share itemWidth and itemHeight but differ in gap, side
 * margins and page width. Each getter builds a new LayoutInfo from the current static values. The
 * alpha, header, panel and icon fields are not part of either LayoutInfo.
 */
package com.utility.account.ui.baseCtrl;

public final class DualLayoutConfig
{
  public static int alphaLevels = 50;
  /**
   * Kept equal to 255 divided by alphaLevels: 255.0 / 50 = 5.1 before conversion.
   * ConfigLoader.init recomputes it after converting alphaLevels.
   */
  public static double alphaStep = 5.1D;
  static int firstGap = 10;
  static int headerWidth = 69;
  static int headerSpacing = 7;
  static int headerHeight = 66;
  static int firstLeft = 20;
  static int firstTop = 0;
  static int firstRight = 20;
  static int firstBottom = 0;
  static int firstPageWidth = 1080;
  static int firstPageHeight = 91;
  static int secondGap = -20;
  static int secondLeft = 20;
  static int secondTop = 0;
  static int secondRight = 20;
  static int secondBottom = 0;
  static int secondPageWidth = 980;
  static int secondPageHeight = 91;
  /**
   * Zero is passed as the item width of both layouts, while the item height is 91.
   */
  static int itemWidth = 0;
  static int itemHeight = 91;
  static int panelWidth = 237;
  static int iconWidth = 32;
  static int iconHeight = 28;
  static int iconFocusWidth = 32;
  static int iconFocusHeight = 28;
  static int smallIconWidth = 30;
  static int smallIconHeight = 26;
  static int smallIconFocusWidth = 30;
  static int smallIconFocusHeight = 26;
  
  public static LayoutInfo getFirstLayoutInfo()
  {
    LayoutInfo layoutInfo = new LayoutInfo();
    layoutInfo.horizontal = true;
    layoutInfo.gap = firstGap;
    layoutInfo.width = itemWidth;
    layoutInfo.height = itemHeight;
    layoutInfo.bottom = firstBottom;
    layoutInfo.left = firstLeft;
    layoutInfo.right = firstRight;
    layoutInfo.top = firstTop;
    layoutInfo.pageWidth = firstPageWidth;
    layoutInfo.pageHeight = firstPageHeight;
    return layoutInfo;
  }
  
  public static LayoutInfo getSecondLayoutInfo()
  {
    LayoutInfo layoutInfo = new LayoutInfo();
    layoutInfo.horizontal = true;
    layoutInfo.gap = secondGap;
    layoutInfo.width = itemWidth;
    layoutInfo.height = itemHeight;
    layoutInfo.bottom = secondBottom;
    layoutInfo.left = secondLeft;
    layoutInfo.right = secondRight;
    layoutInfo.top = secondTop;
    layoutInfo.pageWidth = secondPageWidth;
    layoutInfo.pageHeight = secondPageHeight;
    return layoutInfo;
  }
}
