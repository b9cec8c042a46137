package com.utility.widget.message.dialog;

/**
 * Passed to the type 5 login panel so it can report state changes.
 */
public interface PromDialog$AccesstokenClickCallBack {
	
	void onDialogState(DialogState state);
}
