/*
 * Stand-in for the Coocaa TV pay SDK (a billing service, not rebuilt here). Every purchase is answered
 * unpaid: status 1 (pay failed) for the order's trade id.
 */
package com.coocaa.ccapi;

import android.content.Context;

public class CcApi {
    public static final int PAY_FAILED = 1;

    public interface PurchaseCallBack {
        void pBack(int resultstatus, String tradeid, String uslever, String resultmsg, double balance,
                   String purchWay, String order_Adress);
    }

    public CcApi(Context context) {
    }

    public void purchase(OrderData order, PurchaseCallBack callback) {
        callback.pBack(PAY_FAILED, order.tradeId, null, "unpaid", 0, null, null);
    }
}
