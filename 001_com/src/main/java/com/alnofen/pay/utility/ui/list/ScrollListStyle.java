/*
 * A list style that copies gap, orientation and padding from a given style, and starts with one
 * column and one row.
 */
package com.alnofen.pay.utility.ui.list;

final class ScrollListStyle extends ListStyle
{
    public int columnCount;
    public int rowCount;

    public ScrollListStyle(MOmnipotentListView listView, ListStyle listStyle)
    {
        columnCount = 1;
        rowCount = 1;
        gap = listStyle.gap;
        orientation = listStyle.orientation;
        paddingLeft = listStyle.paddingLeft;
        paddingBottom = listStyle.paddingBottom;
        paddingRight = listStyle.paddingRight;
        paddingTop = listStyle.paddingTop;
    }
}
