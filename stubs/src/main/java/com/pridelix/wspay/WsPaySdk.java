/*
 * Stand-in for the WangSu pay SDK (a billing service, not rebuilt here): every order is answered unpaid.
 */
package com.pridelix.wspay;

import android.app.Activity;
import android.content.Context;

public class WsPaySdk {
    public static final int PAY_FAILED = -1;
    private static final WsPaySdk INSTANCE = new WsPaySdk();

    public static WsPaySdk getInstance() {
        return INSTANCE;
    }

    public void init(Context context, int mode, String appKey) {
    }

    public void pay(Activity activity, WsPayOrder order, WsPayOrderCallback callback) {
        callback.onFail(PAY_FAILED, "unpaid");
    }
}
