/*
 * Stores one builder's list settings, written by ListBuilder setters and read once by apply. The
 * constructor sets max height 305, min height 130, items enabled and a zero offset. All other
 * fields keep Java defaults of null, false or 0.
 */
package com.alnofen.pay.utility.ui.list;

import com.alnofen.pay.utility.ui.IView2;

/**
 * Options of the list view.
 */
final class ListOptions
{
    public ListStyle style;
    public boolean fixed;
    public boolean animated;
    public int maxHeight;
    public int minHeight;
    public boolean enabled;
    public boolean visible;
    public boolean dirty;
    public boolean hidden;
    /**
     * Created in the constructor, so setOffsetX and setOffsetY can write its fields without a null
     * check.
     */
    public ListOffset offset;
    public PaymentMethodListAdapter adapter;
    public OnItemSelectedListener listener;
    public ItemAttr itemAttr;
    public ItemAttr headerAttr;
    public IView2 footer;
    public boolean scrollable;
    public boolean smooth;

    ListOptions(ListBuilder listBuilder)
    {
        animated = false;
        fixed = false;
        maxHeight = 305;
        minHeight = 130;
        enabled = true;
        visible = false;
        dirty = false;
        hidden = false;
        offset = new ListOffset();
    }
}
