/*
 * Balance callback payload; declares nothing beyond what CommonPayResult provides.
 */
package com.caltetix.sdk.cyberpay.CallBackResultVo;

public class BalanceResult extends CommonPayResult{
}
