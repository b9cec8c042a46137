/*
 * Four callbacks for reporting pay progress: normal or exception status codes, account details and
 * the final pay result.
 */
package com.alnofen.pay.middlewareAdapter;

import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.data.UserInfo;

public interface PayStateCallback {
	public void onPayNormalState(int status);

	public void onPayExceptionState(int status);

	public void onPayAccountState(UserInfo info);
	
	public void onPayResult(PayResult result);
}
