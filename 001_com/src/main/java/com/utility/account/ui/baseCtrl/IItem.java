package com.utility.account.ui.baseCtrl;

/**
 * One tile of an item panel: it shows its data and its state.
 */
public interface IItem {
	void setData(Object data);

	void setState(int state);
}
