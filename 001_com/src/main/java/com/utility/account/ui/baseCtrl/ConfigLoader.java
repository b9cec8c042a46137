/*
 * Converts the static dimension fields of the layout config classes in this package in place. Each
 * field is passed through UnitConverter.convertIn and the result is stored back into the same
 * field. The getLayoutInfo methods copy these fields at call time, so init must run before any
 * LayoutInfo is built, or the layout carries the raw numbers. The initialized flag makes later
 * calls return at once, so no field is converted twice. The one derived value,
 * DualLayoutConfig.alphaStep, is recomputed from the converted alphaLevels.
 */
package com.utility.account.ui.baseCtrl;

import com.utility.ui.UnitConverter;

public final class ConfigLoader
{
  /**
   * Static, so it holds for as long as the class is loaded; once set to true it stays true,
   * because nothing in this class resets it.
   */
  private static boolean initialized = false;
  
  // Converts all layout dimensions to screen units, only on the first call
  public static void init()
  {
    // Every line below reads a field and writes the result back to the same field. Running the
    // body a second time would apply convertIn to values that are already converted, and this
    // early return keeps the conversion to a single pass.
    if (initialized) {
      return;
    }
    // The flag is set before any conversion runs. If a convertIn call throws partway, a later init
    // call still returns early and leaves the fields as they stood at that point.
    initialized = true;
    // alphaLevels is a public count, but it goes through the same conversion as the lengths. It
    // must be converted before the next line, which divides by it.
    DualLayoutConfig.alphaLevels = UnitConverter.convertIn(DualLayoutConfig.alphaLevels);
    // Recomputed rather than converted: 255.0 divided by the converted level count. With an
    // unconverted count of 50 this gives 5.1, the field's starting value; if the conversion
    // returned 100 it would give 2.55. Swapping this line with the one above would derive the step
    // from the raw count.
    DualLayoutConfig.alphaStep = 255.0D / DualLayoutConfig.alphaLevels;
    // The remaining DualLayoutConfig fields follow. The first and second margins, gaps and page
    // sizes feed getFirstLayoutInfo and getSecondLayoutInfo. The header, panel and icon sizes are
    // part of neither LayoutInfo, but they are converted here so they share units with the rest.
    // Negative values such as secondGap = -20 go through the same call.
    DualLayoutConfig.firstGap = UnitConverter.convertIn(DualLayoutConfig.firstGap);
    DualLayoutConfig.headerWidth = UnitConverter.convertIn(DualLayoutConfig.headerWidth);
    DualLayoutConfig.headerSpacing = UnitConverter.convertIn(DualLayoutConfig.headerSpacing);
    DualLayoutConfig.headerHeight = UnitConverter.convertIn(DualLayoutConfig.headerHeight);
    DualLayoutConfig.firstLeft = UnitConverter.convertIn(DualLayoutConfig.firstLeft);
    DualLayoutConfig.firstTop = UnitConverter.convertIn(DualLayoutConfig.firstTop);
    DualLayoutConfig.firstRight = UnitConverter.convertIn(DualLayoutConfig.firstRight);
    DualLayoutConfig.firstBottom = UnitConverter.convertIn(DualLayoutConfig.firstBottom);
    DualLayoutConfig.firstPageWidth = UnitConverter.convertIn(DualLayoutConfig.firstPageWidth);
    DualLayoutConfig.firstPageHeight = UnitConverter.convertIn(DualLayoutConfig.firstPageHeight);
    DualLayoutConfig.secondGap = UnitConverter.convertIn(DualLayoutConfig.secondGap);
    DualLayoutConfig.secondLeft = UnitConverter.convertIn(DualLayoutConfig.secondLeft);
    DualLayoutConfig.secondTop = UnitConverter.convertIn(DualLayoutConfig.secondTop);
    DualLayoutConfig.secondRight = UnitConverter.convertIn(DualLayoutConfig.secondRight);
    DualLayoutConfig.secondBottom = UnitConverter.convertIn(DualLayoutConfig.secondBottom);
    DualLayoutConfig.secondPageWidth = UnitConverter.convertIn(DualLayoutConfig.secondPageWidth);
    DualLayoutConfig.secondPageHeight = UnitConverter.convertIn(DualLayoutConfig.secondPageHeight);
    DualLayoutConfig.itemWidth = UnitConverter.convertIn(DualLayoutConfig.itemWidth);
    DualLayoutConfig.itemHeight = UnitConverter.convertIn(DualLayoutConfig.itemHeight);
    DualLayoutConfig.panelWidth = UnitConverter.convertIn(DualLayoutConfig.panelWidth);
    DualLayoutConfig.iconWidth = UnitConverter.convertIn(DualLayoutConfig.iconWidth);
    DualLayoutConfig.iconHeight = UnitConverter.convertIn(DualLayoutConfig.iconHeight);
    DualLayoutConfig.iconFocusWidth = UnitConverter.convertIn(DualLayoutConfig.iconFocusWidth);
    DualLayoutConfig.iconFocusHeight = UnitConverter.convertIn(DualLayoutConfig.iconFocusHeight);
    DualLayoutConfig.smallIconWidth = UnitConverter.convertIn(DualLayoutConfig.smallIconWidth);
    DualLayoutConfig.smallIconHeight = UnitConverter.convertIn(DualLayoutConfig.smallIconHeight);
    DualLayoutConfig.smallIconFocusWidth = UnitConverter.convertIn(DualLayoutConfig.smallIconFocusWidth);
    DualLayoutConfig.smallIconFocusHeight = UnitConverter.convertIn(DualLayoutConfig.smallIconFocusHeight);
    // FullScreenLayoutConfig: the nine fields its getLayoutInfo copies come first, and the four
    // icon sizes are converted alongside them.
    FullScreenLayoutConfig.gap = UnitConverter.convertIn(FullScreenLayoutConfig.gap);
    FullScreenLayoutConfig.left = UnitConverter.convertIn(FullScreenLayoutConfig.left);
    FullScreenLayoutConfig.top = UnitConverter.convertIn(FullScreenLayoutConfig.top);
    FullScreenLayoutConfig.right = UnitConverter.convertIn(FullScreenLayoutConfig.right);
    FullScreenLayoutConfig.bottom = UnitConverter.convertIn(FullScreenLayoutConfig.bottom);
    FullScreenLayoutConfig.pageWidth = UnitConverter.convertIn(FullScreenLayoutConfig.pageWidth);
    FullScreenLayoutConfig.pageHeight = UnitConverter.convertIn(FullScreenLayoutConfig.pageHeight);
    FullScreenLayoutConfig.itemWidth = UnitConverter.convertIn(FullScreenLayoutConfig.itemWidth);
    FullScreenLayoutConfig.itemHeight = UnitConverter.convertIn(FullScreenLayoutConfig.itemHeight);
    FullScreenLayoutConfig.iconWidth = UnitConverter.convertIn(FullScreenLayoutConfig.iconWidth);
    FullScreenLayoutConfig.iconHeight = UnitConverter.convertIn(FullScreenLayoutConfig.iconHeight);
    FullScreenLayoutConfig.iconFocusWidth = UnitConverter.convertIn(FullScreenLayoutConfig.iconFocusWidth);
    FullScreenLayoutConfig.iconFocusHeight = UnitConverter.convertIn(FullScreenLayoutConfig.iconFocusHeight);
    // SizeConfig has no LayoutInfo builder; its four sizes are converted in place like the rest.
    SizeConfig.largeWidth = UnitConverter.convertIn(SizeConfig.largeWidth);
    SizeConfig.largeHeight = UnitConverter.convertIn(SizeConfig.largeHeight);
    SizeConfig.smallWidth = UnitConverter.convertIn(SizeConfig.smallWidth);
    SizeConfig.smallHeight = UnitConverter.convertIn(SizeConfig.smallHeight);
    // DefaultLayoutConfig here and CompactLayoutConfig below each convert exactly the nine fields
    // their getLayoutInfo copies: gap, the four margins, the page size and the item size.
    DefaultLayoutConfig.gap = UnitConverter.convertIn(DefaultLayoutConfig.gap);
    DefaultLayoutConfig.left = UnitConverter.convertIn(DefaultLayoutConfig.left);
    DefaultLayoutConfig.top = UnitConverter.convertIn(DefaultLayoutConfig.top);
    DefaultLayoutConfig.right = UnitConverter.convertIn(DefaultLayoutConfig.right);
    DefaultLayoutConfig.bottom = UnitConverter.convertIn(DefaultLayoutConfig.bottom);
    DefaultLayoutConfig.pageWidth = UnitConverter.convertIn(DefaultLayoutConfig.pageWidth);
    DefaultLayoutConfig.pageHeight = UnitConverter.convertIn(DefaultLayoutConfig.pageHeight);
    DefaultLayoutConfig.itemWidth = UnitConverter.convertIn(DefaultLayoutConfig.itemWidth);
    DefaultLayoutConfig.itemHeight = UnitConverter.convertIn(DefaultLayoutConfig.itemHeight);
    // Compact's gap of -19 goes through convertIn like any other value. Each line reads only its
    // own field, so the class blocks could run in any order.
    CompactLayoutConfig.gap = UnitConverter.convertIn(CompactLayoutConfig.gap);
    CompactLayoutConfig.left = UnitConverter.convertIn(CompactLayoutConfig.left);
    CompactLayoutConfig.top = UnitConverter.convertIn(CompactLayoutConfig.top);
    CompactLayoutConfig.right = UnitConverter.convertIn(CompactLayoutConfig.right);
    CompactLayoutConfig.bottom = UnitConverter.convertIn(CompactLayoutConfig.bottom);
    CompactLayoutConfig.pageWidth = UnitConverter.convertIn(CompactLayoutConfig.pageWidth);
    CompactLayoutConfig.pageHeight = UnitConverter.convertIn(CompactLayoutConfig.pageHeight);
    CompactLayoutConfig.itemWidth = UnitConverter.convertIn(CompactLayoutConfig.itemWidth);
    CompactLayoutConfig.itemHeight = UnitConverter.convertIn(CompactLayoutConfig.itemHeight);
    // TallLayoutConfig: the nine fields its getLayoutInfo copies, followed by the three extra
    // sizes.
    TallLayoutConfig.gap = UnitConverter.convertIn(TallLayoutConfig.gap);
    TallLayoutConfig.left = UnitConverter.convertIn(TallLayoutConfig.left);
    TallLayoutConfig.top = UnitConverter.convertIn(TallLayoutConfig.top);
    TallLayoutConfig.right = UnitConverter.convertIn(TallLayoutConfig.right);
    TallLayoutConfig.bottom = UnitConverter.convertIn(TallLayoutConfig.bottom);
    TallLayoutConfig.pageWidth = UnitConverter.convertIn(TallLayoutConfig.pageWidth);
    TallLayoutConfig.pageHeight = UnitConverter.convertIn(TallLayoutConfig.pageHeight);
    TallLayoutConfig.itemWidth = UnitConverter.convertIn(TallLayoutConfig.itemWidth);
    TallLayoutConfig.itemHeight = UnitConverter.convertIn(TallLayoutConfig.itemHeight);
    // extraSpacing, extraHeight and extraWidth are not copied into the LayoutInfo; converting them
    // here keeps them in the same units as the fields that are.
    TallLayoutConfig.extraSpacing = UnitConverter.convertIn(TallLayoutConfig.extraSpacing);
    TallLayoutConfig.extraHeight = UnitConverter.convertIn(TallLayoutConfig.extraHeight);
    TallLayoutConfig.extraWidth = UnitConverter.convertIn(TallLayoutConfig.extraWidth);
    // WideLayoutConfig has the same twelve-field shape as TallLayoutConfig and is converted field
    // by field.
    WideLayoutConfig.gap = UnitConverter.convertIn(WideLayoutConfig.gap);
    WideLayoutConfig.left = UnitConverter.convertIn(WideLayoutConfig.left);
    WideLayoutConfig.top = UnitConverter.convertIn(WideLayoutConfig.top);
    WideLayoutConfig.right = UnitConverter.convertIn(WideLayoutConfig.right);
    WideLayoutConfig.bottom = UnitConverter.convertIn(WideLayoutConfig.bottom);
    WideLayoutConfig.pageWidth = UnitConverter.convertIn(WideLayoutConfig.pageWidth);
    WideLayoutConfig.pageHeight = UnitConverter.convertIn(WideLayoutConfig.pageHeight);
    WideLayoutConfig.itemWidth = UnitConverter.convertIn(WideLayoutConfig.itemWidth);
    WideLayoutConfig.itemHeight = UnitConverter.convertIn(WideLayoutConfig.itemHeight);
    WideLayoutConfig.extraSpacing = UnitConverter.convertIn(WideLayoutConfig.extraSpacing);
    WideLayoutConfig.extraHeight = UnitConverter.convertIn(WideLayoutConfig.extraHeight);
    WideLayoutConfig.extraWidth = UnitConverter.convertIn(WideLayoutConfig.extraWidth);
    // The four panel configs follow, with C first. Their order has no effect, because no line
    // reads another class's field.
    PanelLayoutConfigC.gap = UnitConverter.convertIn(PanelLayoutConfigC.gap);
    PanelLayoutConfigC.left = UnitConverter.convertIn(PanelLayoutConfigC.left);
    PanelLayoutConfigC.top = UnitConverter.convertIn(PanelLayoutConfigC.top);
    PanelLayoutConfigC.right = UnitConverter.convertIn(PanelLayoutConfigC.right);
    PanelLayoutConfigC.bottom = UnitConverter.convertIn(PanelLayoutConfigC.bottom);
    PanelLayoutConfigC.pageWidth = UnitConverter.convertIn(PanelLayoutConfigC.pageWidth);
    PanelLayoutConfigC.pageHeight = UnitConverter.convertIn(PanelLayoutConfigC.pageHeight);
    PanelLayoutConfigC.itemWidth = UnitConverter.convertIn(PanelLayoutConfigC.itemWidth);
    PanelLayoutConfigC.itemHeight = UnitConverter.convertIn(PanelLayoutConfigC.itemHeight);
    PanelLayoutConfigC.extraSpacing = UnitConverter.convertIn(PanelLayoutConfigC.extraSpacing);
    PanelLayoutConfigC.extraHeight = UnitConverter.convertIn(PanelLayoutConfigC.extraHeight);
    PanelLayoutConfigC.extraWidth = UnitConverter.convertIn(PanelLayoutConfigC.extraWidth);
    // PanelLayoutConfigA, with the same twelve fields.
    PanelLayoutConfigA.gap = UnitConverter.convertIn(PanelLayoutConfigA.gap);
    PanelLayoutConfigA.left = UnitConverter.convertIn(PanelLayoutConfigA.left);
    PanelLayoutConfigA.top = UnitConverter.convertIn(PanelLayoutConfigA.top);
    PanelLayoutConfigA.right = UnitConverter.convertIn(PanelLayoutConfigA.right);
    PanelLayoutConfigA.bottom = UnitConverter.convertIn(PanelLayoutConfigA.bottom);
    PanelLayoutConfigA.pageWidth = UnitConverter.convertIn(PanelLayoutConfigA.pageWidth);
    PanelLayoutConfigA.pageHeight = UnitConverter.convertIn(PanelLayoutConfigA.pageHeight);
    PanelLayoutConfigA.itemWidth = UnitConverter.convertIn(PanelLayoutConfigA.itemWidth);
    PanelLayoutConfigA.itemHeight = UnitConverter.convertIn(PanelLayoutConfigA.itemHeight);
    PanelLayoutConfigA.extraSpacing = UnitConverter.convertIn(PanelLayoutConfigA.extraSpacing);
    PanelLayoutConfigA.extraHeight = UnitConverter.convertIn(PanelLayoutConfigA.extraHeight);
    PanelLayoutConfigA.extraWidth = UnitConverter.convertIn(PanelLayoutConfigA.extraWidth);
    // PanelLayoutConfigB starts with the same values as A, but its fields are separate statics and
    // need their own conversion.
    PanelLayoutConfigB.gap = UnitConverter.convertIn(PanelLayoutConfigB.gap);
    PanelLayoutConfigB.left = UnitConverter.convertIn(PanelLayoutConfigB.left);
    PanelLayoutConfigB.top = UnitConverter.convertIn(PanelLayoutConfigB.top);
    PanelLayoutConfigB.right = UnitConverter.convertIn(PanelLayoutConfigB.right);
    PanelLayoutConfigB.bottom = UnitConverter.convertIn(PanelLayoutConfigB.bottom);
    PanelLayoutConfigB.pageWidth = UnitConverter.convertIn(PanelLayoutConfigB.pageWidth);
    PanelLayoutConfigB.pageHeight = UnitConverter.convertIn(PanelLayoutConfigB.pageHeight);
    PanelLayoutConfigB.itemWidth = UnitConverter.convertIn(PanelLayoutConfigB.itemWidth);
    PanelLayoutConfigB.itemHeight = UnitConverter.convertIn(PanelLayoutConfigB.itemHeight);
    PanelLayoutConfigB.extraSpacing = UnitConverter.convertIn(PanelLayoutConfigB.extraSpacing);
    PanelLayoutConfigB.extraHeight = UnitConverter.convertIn(PanelLayoutConfigB.extraHeight);
    PanelLayoutConfigB.extraWidth = UnitConverter.convertIn(PanelLayoutConfigB.extraWidth);
    // PanelLayoutConfigD, whose negative gap of -20 is converted like the other fields.
    PanelLayoutConfigD.gap = UnitConverter.convertIn(PanelLayoutConfigD.gap);
    PanelLayoutConfigD.left = UnitConverter.convertIn(PanelLayoutConfigD.left);
    PanelLayoutConfigD.top = UnitConverter.convertIn(PanelLayoutConfigD.top);
    PanelLayoutConfigD.right = UnitConverter.convertIn(PanelLayoutConfigD.right);
    PanelLayoutConfigD.bottom = UnitConverter.convertIn(PanelLayoutConfigD.bottom);
    PanelLayoutConfigD.pageWidth = UnitConverter.convertIn(PanelLayoutConfigD.pageWidth);
    PanelLayoutConfigD.pageHeight = UnitConverter.convertIn(PanelLayoutConfigD.pageHeight);
    PanelLayoutConfigD.itemWidth = UnitConverter.convertIn(PanelLayoutConfigD.itemWidth);
    PanelLayoutConfigD.itemHeight = UnitConverter.convertIn(PanelLayoutConfigD.itemHeight);
    PanelLayoutConfigD.extraSpacing = UnitConverter.convertIn(PanelLayoutConfigD.extraSpacing);
    PanelLayoutConfigD.extraHeight = UnitConverter.convertIn(PanelLayoutConfigD.extraHeight);
    PanelLayoutConfigD.extraWidth = UnitConverter.convertIn(PanelLayoutConfigD.extraWidth);
    // ScrollConfig has no LayoutInfo builder; all ten of its fields, including the negative gap,
    // are converted here.
    ScrollConfig.width = UnitConverter.convertIn(ScrollConfig.width);
    ScrollConfig.height = UnitConverter.convertIn(ScrollConfig.height);
    ScrollConfig.gap = UnitConverter.convertIn(ScrollConfig.gap);
    ScrollConfig.left = UnitConverter.convertIn(ScrollConfig.left);
    ScrollConfig.top = UnitConverter.convertIn(ScrollConfig.top);
    ScrollConfig.right = UnitConverter.convertIn(ScrollConfig.right);
    ScrollConfig.itemWidth = UnitConverter.convertIn(ScrollConfig.itemWidth);
    ScrollConfig.itemHeight = UnitConverter.convertIn(ScrollConfig.itemHeight);
    ScrollConfig.pageWidth = UnitConverter.convertIn(ScrollConfig.pageWidth);
    ScrollConfig.spacing = UnitConverter.convertIn(ScrollConfig.spacing);
  }
}
