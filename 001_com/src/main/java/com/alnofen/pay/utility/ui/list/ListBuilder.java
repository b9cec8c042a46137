/*
 * A fluent builder that collects list settings in a ListOptions and pushes them all onto one list
 * view when apply runs. Setters only record values and return the builder for chaining. Nothing
 * reaches the view until apply, which must be the final call. Unset options keep the ListOptions
 * defaults.
 */
package com.alnofen.pay.utility.ui.list;

import com.alnofen.pay.utility.ui.IView2;

/**
 * List view builder
 */
public final class ListBuilder
{
    private final MOmnipotentListView listView;
    private final ListOptions options;
    /**
     * Only the second argument is kept, and apply configures that view.
     */
    public ListBuilder(MOmnipotentListView listView_, MOmnipotentListView listView2)
    {
        this.listView = listView2;
        this.options = new ListOptions(this);
    }
    public final ListBuilder setMaxHeight(int height)
    {
        options.maxHeight = height;
        return this;
    }

    /**
     * Also turns animation on, because apply installs the footer only when animated is true.
     * Calling setAnimated(false) afterwards means the footer is never set. Animation is enabled
     * even for a null footer.
     */
    public final ListBuilder setFooter(IView2 footer)
    {
        options.footer = footer;
        return setAnimated(true);
    }

    public final ListBuilder setAdapter(PaymentMethodListAdapter paymentMethodListAdapter)
    {
        options.adapter = paymentMethodListAdapter;
        return this;
    }

    public final ListBuilder setItemAttr(ItemAttr itemAttr)
    {
        options.itemAttr = itemAttr;
        return this;
    }

    public final ListBuilder setStyle(ListStyle style)
    {
        options.style = style;
        return this;
    }

    public final ListBuilder setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
    {
        options.listener = onItemSelectedListener;
        return this;
    }

    public final ListBuilder setAnimated(boolean availability)
    {
        options.animated = availability;
        return this;
    }

    /**
     * Pushes style, attributes, offsets, listener, size limits and flags onto the view. It also
     * resets selection and scroll position to 0 and clears the decorator and scroll listener.
     * Fixed, visible and dirty are passed as false whatever ListOptions holds. Items stay enabled
     * because no setter changes that option. The adapter is set last, after every other setting.
     */
    public final void apply()
    {
        listView.setListStyle(options.style);
        listView.setItemDecorator(null);
        listView.setItemAttr(options.itemAttr);
        listView.setHeaderAttr(options.headerAttr);
        listView.setOffsetY(options.offset.y);
        listView.setSelection(0);
        listView.setOffsetX(options.offset.x);
        listView.setOnItemSelectedListener(options.listener);
        listView.setOnScrollListener(null);
        listView.setAnimated(options.animated);
        listView.setFixed(false);
        listView.setMaxHeight(options.maxHeight);
        listView.setMinHeight(options.minHeight);
        listView.setItemsEnabled(options.enabled);
        listView.setVisibleState(false);
        listView.setDirty(false);
        listView.setScrollable(options.scrollable);
        listView.setScrollPosition(0);
        listView.setSmooth(options.smooth);
        if (options.animated && options.footer != null)
            listView.setFooter(options.footer);
        listView.setAdapter(options.adapter);
    }

    public final ListBuilder setMinHeight(int height)
    {
        options.minHeight = height;
        return this;
    }

    public final ListBuilder setHeaderAttr(ItemAttr headerAttr)
    {
        options.headerAttr = headerAttr;
        return this;
    }

    public final ListBuilder setScrollable(boolean scrollable)
    {
        options.scrollable = scrollable;
        return this;
    }

    public final ListBuilder setOffsetX(int offsetX)
    {
        options.offset.x = offsetX;
        return this;
    }

    public final ListBuilder setSmooth(boolean smooth)
    {
        options.smooth = smooth;
        return this;
    }

    public final ListBuilder setOffsetY(int offsetY)
    {
        options.offset.y = offsetY;
        return this;
    }
}
