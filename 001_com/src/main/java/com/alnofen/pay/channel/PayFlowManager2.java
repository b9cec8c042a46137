/*
 * Picks a pay route from a channel name and forwards order creation to that route. Channel and
 * order-status queries go straight to the pay handler manager of
 * HeliosThirdpartyPayServiceManager. setPayFlowState must be called before startCreateOrder,
 * because order creation does nothing while no route is set. Each route object receives this
 * manager in its constructor.
 */
package com.alnofen.pay.channel;

import android.content.Context;
import android.util.Log;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.channel.route.CashPayFlow;
import com.alnofen.pay.channel.route.NormalPayFlow;
import com.alnofen.pay.channel.route.PayRoute;
import com.alnofen.pay.channel.route.QrCodePayFlow;
import com.alnofen.pay.method.PayChannelNames;

public class PayFlowManager2 {

    private String logTag = PayFlowManager2.class.getName();
    /**
     * Null until setPayFlowState matches a known channel; an unknown channel leaves the previous
     * route in place.
     */
    private PayRoute currentFlow;

    /**
     * 获取支付渠道信息
     *
     * @param orderNo
     * @param callback
     */
    public static void queryPayChannel(String orderNo, HeliosThirdpartyPayCallback callback) {
        // Static and uses none of this object's fields, so it can be called without a manager
        // instance.
        HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager().getPayChannel(orderNo, callback);
    }

    public final void setPayFlowState(String payMethod) {
        Log.i(logTag, "PayFlowManager->setPayFlowState");
        // Matching ignores case against the PayChannelNames constants, and the first match wins.
        if (PayChannelNames.CHANNEL_ALIPAY.equalsIgnoreCase(payMethod)) {
            this.currentFlow = new QrCodePayFlow(this);
        } else if (PayChannelNames.CHANNEL_ALIPAY_YUN.equalsIgnoreCase(payMethod)) {
            this.currentFlow = new CashPayFlow(this);
        } else if (PayChannelNames.CHANNEL_WEIXIN.equalsIgnoreCase(payMethod)) {
            this.currentFlow = new NormalPayFlow(this);
        }
    }

    public final void startCreateOrder(String payMethod, String orderNo, String notifyUrl, String goodsName, String goodsNo, String price, String goodsDesc, String extra, HeliosThirdpartyPayCallback callback) {
        Log.i(logTag, "PayFlowManager->startCreateOrder,payMethod: " + payMethod + "price: " + price + " notifyUrl: " + notifyUrl);
        // With no route chosen, the call returns without doing anything and the callback is never
        // invoked.
        if (this.currentFlow != null) {
            this.currentFlow.pay(payMethod, orderNo, notifyUrl, goodsName, goodsNo, price, goodsDesc, extra, callback);
        }
    }

    public final boolean isContextAvailable(Context context) {
        return context != null;
    }


    /**
     * 查询订单状态，来获取支付结果
     * @param orderNo
     * @param callback
     */
    public final void queryOrderStatus(String orderNo, HeliosThirdpartyPayCallback callback) {
        Log.i(logTag, "startRequestPayResult==> getOrderStatus " + orderNo);
        HeliosThirdpartyPayServiceManager.newInstance().getPayHandlerManager().getOrderStatus(orderNo, callback);
    }
}
