/*
 * Stand-in for the ShaFa TV pay SDK (a billing service, not rebuilt here). An order is created and then
 * answered unpaid: status 1 (created, with an order id), then 12 (pay failed).
 */
package com.xmxgame.pay;

import android.content.Context;

import java.util.UUID;

public class TVPayment {
    public static final int ORDER_CREATED = 1;
    public static final int PAY_FAILED = 12;

    public interface Callback {
        void onStatusChanged(int event, PayInfo payInfo);
    }

    public static void init(Context context) {
    }

    public static void create(PayInfo payInfo, Callback callback) {
        payInfo.callbackOrderID = UUID.randomUUID().toString().replace("-", "");
        callback.onStatusChanged(ORDER_CREATED, payInfo);
        callback.onStatusChanged(PAY_FAILED, payInfo);
    }
}
