/*
 * Holds public padding, gap and orientation values for a list, with orientation defaulting to
 * vertical.
 */
package com.alnofen.pay.utility.ui.list;

public class ListStyle
{
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public int gap;

    public ListAttr.Orientation orientation = ListAttr.Orientation.VERTICAL;

    public ListStyle()
    {
    }
}
