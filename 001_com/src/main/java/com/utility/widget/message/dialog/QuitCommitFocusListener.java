package com.utility.widget.message.dialog;

/** UP from cancel: the focus goes to commit. */
final class QuitCommitFocusListener extends QuitFocusListener {
	QuitCommitFocusListener(DialogQuit dialog) {
		super(dialog, -1);
	}
}
