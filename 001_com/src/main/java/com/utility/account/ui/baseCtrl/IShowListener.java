package com.utility.account.ui.baseCtrl;

import android.view.KeyEvent;

/**
 * A page shown in a ViewportView: it takes the viewport's keys and focus, and tells its place
 * among the pages.
 */
public interface IShowListener extends IPanel {
	int getIndex();

	int getOffset();

	boolean isFirstPage();

	boolean isLastPage();

	boolean isHorizontal();

	boolean needAlpha();

	void onAdded(ViewportView viewport, boolean focused);

	void onFocusChanged(ViewportView viewport, boolean focused);

	boolean onKeyEvent(ViewportView viewport, KeyEvent event);

	void onRemoved(ViewportView viewport);

	void focusItem(int index);

	void focusItem(int offset, int index);
}
