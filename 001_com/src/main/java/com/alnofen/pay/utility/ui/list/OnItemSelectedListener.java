/*
 * A callback that receives the position of the item the list reports as selected.
 */
package com.alnofen.pay.utility.ui.list;

public interface OnItemSelectedListener
{
    void onItemSelected(int position);
}
