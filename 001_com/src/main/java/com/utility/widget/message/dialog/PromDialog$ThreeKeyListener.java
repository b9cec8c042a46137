package com.utility.widget.message.dialog;

/**
 * PromDialog calls cancle on BACK for the three-button type.
 */
public interface PromDialog$ThreeKeyListener {
	void cancle();

	void middle();

	void operation();
}
