package com.utility.widget.message.dialog;

/** DOWN from commit: the focus goes to the middle button. */
final class ThreeFirstAltFlashListener extends ThreeFocusListener {
	ThreeFirstAltFlashListener(DialogThree dialog) {
		super(dialog, 1);
	}
}
