package com.utility.widget.message.dialog;

/**
 * backDismiss is called on BACK for types 0, 1, 2 and 4, just before dismiss.
 */
public interface PromDialog$KeyClickListener {
	void cancle();

	void operation();

	void backDismiss();
}
