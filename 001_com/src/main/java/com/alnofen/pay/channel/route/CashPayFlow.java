/*
 * A PayRoute whose pay forwards the nine order arguments, which include the callback, unchanged
 * and in the same order to the static PayUiManager.createOrder2. The constructor just hands the
 * flow manager up to PayRoute.
 */
package com.alnofen.pay.channel.route;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.channel.PayFlowManager2;
import com.alnofen.pay.ui.PayUiManager;

public final class CashPayFlow extends PayRoute {
  public CashPayFlow(PayFlowManager2 flowManager) {
    super(flowManager);
  }

  @Override
  public final void pay(String appName, String companyId, String goodsName, String goodsNo, String orderNo, String price, String notifyUrl, String payMethod, HeliosThirdpartyPayCallback callback) {
    PayUiManager.createOrder2(appName, companyId, goodsName, goodsNo, orderNo, price, notifyUrl, payMethod, callback);
  }
}
