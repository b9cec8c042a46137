/*
 * Each constant's ordinal is the int type code PromDialog switches on.
 */
package com.utility.widget.message.dialog;

public enum DialogType {
	DIALOG_NORMOL, DIALOG_NO_CONTENT, DIALOG_HAS_CONTENT, DIALOG_THREE_BUTTON, DIALOG_ONE_BUTTON,
}
