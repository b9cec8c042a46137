package com.utility.widget.message.dialog;

/**
 * PromDialog sets a PromHomeWatchListener here when it is constructed.
 */
public interface HomeWatcher$OnHomePressedListener {
	void onHomePressed();

	void onHomeLongPressed();
}
