/*
 * Holds the list gap, padding and orientation as public fields, with orientation defaulting to
 * vertical.
 */
package com.alnofen.pay.utility.ui.list;

/**
 * Basic options of the list view.
 */
public class ListAttr
{
    public enum Orientation
    {
        VERTICAL, HORIZONTAL;
    }
    public int gap;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;
    public Orientation mOrientation = Orientation.VERTICAL;
}
