package com.utility.widget.message.dialog;

/** UP from cancel: the focus goes to the middle button. */
final class ThreeFirstFlashListener extends ThreeFocusListener {
	ThreeFirstFlashListener(DialogThree dialog) {
		super(dialog, 1);
	}
}
