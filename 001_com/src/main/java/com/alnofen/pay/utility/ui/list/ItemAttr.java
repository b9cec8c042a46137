/*
 * A mutable bag of item size and padding, plus defaults for shadow size, font size, margin and
 * self-scaling at 1.1. ListBuilder passes it to the list view as item or header attributes.
 */
package com.alnofen.pay.utility.ui.list;

/**
 * Options of items in the list.
 */
public class ItemAttr
{
    public int width;
    public int height;
    public int paddingLeft;
    public int paddingTop;
    public int paddingRight;
    public int paddingBottom;

    private final static int DEFAULT_SHADOW_WIDTH = 158;
    private final static int DEFAULT_SHADOW_HEIGHT = 238;

    public int shadowWidth = DEFAULT_SHADOW_WIDTH;
    public int shadowHeight = DEFAULT_SHADOW_HEIGHT;
    public int fontSize = 55;
    public int marginFont = 18;
    public boolean isSelfScale = true;
    public float scale = 1.1f;

    public ItemAttr()
    {
    }

    /**
     * Sets only size and padding. Shadow, font and scale keep their defaults, while the
     * no-argument constructor leaves size and padding at zero.
     */
    public ItemAttr(int width, int height, int paddingLeft, int paddingTop, int paddingRight, int paddingBottom)
    {
        this.width = width;
        this.height = height;
        this.paddingLeft = paddingLeft;
        this.paddingTop = paddingTop;
        this.paddingRight = paddingRight;
        this.paddingBottom = paddingBottom;
    }
}
