/*
 * Payload for the payment-confirmation callback, code 6; adds nothing to CommonPayResult.
 */
package com.caltetix.sdk.cyberpay.CallBackResultVo;

public class PayResult extends CommonPayResult{


}
