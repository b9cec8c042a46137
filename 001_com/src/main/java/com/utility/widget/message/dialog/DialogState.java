package com.utility.widget.message.dialog;

/**
 * What the access-token login dialog reports: its prompt's BACK or OK, and the login's BACK,
 * failure or success.
 */
public enum DialogState {
	STATE_DIALOG_CLICK_BACK,
	STATE_DIALOG_CLICK_OK,
	STATE_LOGIN_CLICK_BACK,
	STATE_LOGIN_FAILURE,
	STATE_LOGIN_SUCCESS
}
