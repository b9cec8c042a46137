/*
 * Stand-in for the Miku TV billing SDK (a billing and subscription service, not rebuilt here).
 * The app starts with no user id; every bill is answered unpaid (1) and the subscription check
 * answers not subscribed (400).
 */
package com.ystgame.sdk.billing.api;

import android.app.Activity;

public class GameInterface {
    public static final int STARTED = 0;
    public static final int PAY_FAILED = 1;
    public static final int NOT_SUBSCRIBED = 400;

    public interface IAppUidCallback {
        void onResult(int resultCode, String appuserid);
    }

    public interface IPayCallback {
        void onResult(int resultCode, String billingIndex, Object arg);
    }

    public interface IMonthPayback {
        void onResult(int code, String msg);
    }

    public interface IAuthCallback {
        void onResult(int code, String msg);
    }

    public static void initializeApp(Activity activity, int gameId, String gameKey, String provider, String tel,
                                     IAppUidCallback callback) {
        callback.onResult(STARTED, null);
    }

    public static void doBilling(Activity activity, boolean isRepeated, String goodsName, String billingIndex,
                                 String billingFee, int billingCount, String extStr, String sign,
                                 IPayCallback callback) {
        callback.onResult(PAY_FAILED, billingIndex, "unpaid");
    }

    public static void doMonthBilling(Activity activity, String extStr, IMonthPayback callback) {
        callback.onResult(PAY_FAILED, "unpaid");
    }

    public static void monthAuth(Activity activity, IAuthCallback callback) {
        callback.onResult(NOT_SUBSCRIBED, "not subscribed");
    }
}
