/*
 * Eight tip keys, which DeviceUtils2 maps to and from "tips_" strings.
 */
package com.utility.common;

public enum TipsKey {
	MESSAGE_TIPS_BACK, 
	MESSAGE_TIPS_MENU, 
	MESSAGE_TIPS_OK, 
	MESSAGE_TIPS_HOME, 
	MESSAGE_TIPS_DOWN, 
	MESSAGE_TIPS_LEFT, 
	MESSAGE_TIPS_RIGHT, 
	MESSAGE_TIPS_UP
}
