package com.dravazo.manager;

/**
 * Receives the key codes that KeyCodeService reports, on KeyCodeManagerService's handler thread.
 */
public interface KeyCodeListener {
	void onKeyCodeDown(int keyCode);
}
