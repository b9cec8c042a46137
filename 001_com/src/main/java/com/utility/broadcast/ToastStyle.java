/*
 * Toast display styles; the constructor's int argument is not kept.
 */
package com.utility.broadcast;

public enum ToastStyle {
	/**
	 * 
	 * 吐司消息
	 * 
	 */
	STYLE_TOAST(0);

	private ToastStyle(int value) {
	}
}
