/*
 * Supplies an item count and builds or reuses a view for each position.
 */
package com.alnofen.pay.utility.ui.list;

import com.utility.ui.IView;

public interface IAdapter
{
    int getCount();
    IView getView(int position, IView convertView);
}
