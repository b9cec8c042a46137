/*
 * Receives the BI service binding state: true on connect, false on disconnect.
 */
package com.alnofen.middleware.bi;

/**
 * 服务回调
 */
public interface HeliosBIServiceCallback {
	void onCallback(boolean status);
}
