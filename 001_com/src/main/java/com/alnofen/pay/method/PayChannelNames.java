/*
 * One WeChat and two Alipay channel key strings, held in mutable public statics.
 */
package com.alnofen.pay.method;

public final class PayChannelNames {
  public static String CHANNEL_ALIPAY = "upay_alipay";
  public static String CHANNEL_ALIPAY_YUN = "upay_alipay_yun";
  public static String CHANNEL_WEIXIN = "upay_weixin";
}
