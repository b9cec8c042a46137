package com.utility.account.ui.baseCtrl;

/**
 * Geometry of a paged item panel, in UnitConverter units: item and page sizes, gaps, padding and
 * the current scroll offset.
 */
public class LayoutInfo {
	public boolean horizontal;
	public int gap;
	public int width;
	public int height;
	public int left;
	public int top;
	public int right;
	public int bottom;
	public int offset;
	public int spacing;
	public int pageWidth;
	public int pageHeight;
	public int itemWidth;
	public int itemHeight;
	public int contentWidth;
	public int contentHeight;
	public int viewportWidth;
	public int viewportHeight;
	public int paddingLeft;
	public int paddingTop;
	public int paddingRight;
	public int paddingBottom;
}
