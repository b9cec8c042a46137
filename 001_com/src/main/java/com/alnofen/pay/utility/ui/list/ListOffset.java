package com.alnofen.pay.utility.ui.list;

import java.io.Serializable;

/**
 * Offset of the list view
 */
public final class ListOffset implements Serializable
{
    /**
     * Both coordinates start at zero. ListOptions creates one per builder.
     */
    public int x;
    public int y;
}
