package com.utility.widget.message.dialog;

/** DOWN from commit: the focus goes to cancel. */
final class QuitCancelFocusListener extends QuitFocusListener {
	QuitCancelFocusListener(DialogQuit dialog) {
		super(dialog, 0);
	}
}
