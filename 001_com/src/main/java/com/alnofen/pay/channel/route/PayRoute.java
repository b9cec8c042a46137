/*
 * Base for payment routes. Each subclass receives a PayFlowManager2 at construction, which is kept
 * in a private field, and must implement pay. That method takes the order's fields as strings plus
 * a HeliosThirdpartyPayCallback.
 */
package com.alnofen.pay.channel.route;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.channel.PayFlowManager2;

public abstract class PayRoute {
  private PayFlowManager2 channelContext = null;

  public PayRoute(PayFlowManager2 flowManager) {
    if (this.channelContext == null) {
      this.channelContext = flowManager;
    }
  }

  public abstract void pay(String appName, String companyId, String goodsName, String goodsNo, String orderNo, String price, String notifyUrl, String payMethod, HeliosThirdpartyPayCallback callback);
}
