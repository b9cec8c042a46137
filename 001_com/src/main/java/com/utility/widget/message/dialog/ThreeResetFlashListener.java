package com.utility.widget.message.dialog;

/** UP from the middle: the focus goes to commit. */
final class ThreeResetFlashListener extends ThreeFocusListener {
	ThreeResetFlashListener(DialogThree dialog) {
		super(dialog, 0);
	}
}
