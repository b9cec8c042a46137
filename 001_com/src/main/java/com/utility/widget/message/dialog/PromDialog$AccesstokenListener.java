package com.utility.widget.message.dialog;

/**
 * Called by PromDialog on BACK for type 5, with the panel's state.
 */
public interface PromDialog$AccesstokenListener {
	
	void onDialogState(DialogState state);
	
}
