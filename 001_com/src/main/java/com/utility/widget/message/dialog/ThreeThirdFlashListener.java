package com.utility.widget.message.dialog;

/** DOWN from the middle: the focus goes to cancel. */
final class ThreeThirdFlashListener extends ThreeFocusListener {
	ThreeThirdFlashListener(DialogThree dialog) {
		super(dialog, 2);
	}
}
