package com.utility.widget.message.dialog;

/**
 * Called by the dialog panels: ENTER gives cancle or operation, and BACK gives dismissDialog.
 */
public interface PromDialog$keyCallBack {

	void cancle();

	void operation();
	
	void dismissDialog();
}
