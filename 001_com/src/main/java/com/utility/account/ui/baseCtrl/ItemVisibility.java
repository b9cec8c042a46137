/*
 * How much of an item lies inside the viewport: wholly, not at all, or partly.
 */
package com.utility.account.ui.baseCtrl;

public enum ItemVisibility {
	ALL_IN, ALL_OUT, HALF;
}
