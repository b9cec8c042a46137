/*
 * Plain callback for a pay call's error status and message, or its result.
 */
package com.alnofen.middleware.thirdpartypay;

public interface HeliosThirdpartyPayCallback {

	void onError(int status, String message);

	void onResult(String result);
}
