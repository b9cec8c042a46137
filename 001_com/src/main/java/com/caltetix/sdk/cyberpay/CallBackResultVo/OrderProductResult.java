/*
 * Payload for the order callback, code 5; adds nothing to its parent.
 */
package com.caltetix.sdk.cyberpay.CallBackResultVo;

public class OrderProductResult extends CommonOrderProductResult{

}
