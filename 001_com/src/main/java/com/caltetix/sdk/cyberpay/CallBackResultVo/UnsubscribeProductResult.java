/*
 * Payload for the unsubscribe callback, code 7; adds nothing to its parent.
 */
package com.caltetix.sdk.cyberpay.CallBackResultVo;

public class UnsubscribeProductResult extends CommonOrderProductResult {
}
