package com.utility.account.ui.baseCtrl;

import android.widget.AbsoluteLayout;

/**
 * The panel an ItemLayout fills: it makes, binds, places and removes the items, and moves the focus
 * between them.
 */
public interface IPanel {
	LayoutInfo getLayoutInfo();

	int getItemCount();

	IItem createItem();

	void setItemData(IItem item, int index);

	void setItemState(IItem item, int index, boolean active);

	void addItem(IItem item, AbsoluteLayout.LayoutParams params);

	void removeItem(IItem item);

	void removeAllItems();

	void moveFocus(IItem from, IItem to, int fromOffset, int toOffset);
}
