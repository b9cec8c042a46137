/*
 * Stand-in for the Xiaomi game-centre SDK's platform (a sign-in and billing service, not rebuilt here).
 * Nobody is signed in: sign-in and pay both answer -102 (not signed in), so nothing is paid.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.content.Context;

import com.xiaomi.gamecenter.sdk.entry.MiAppInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;

public class MiCommplatform {
    /** The platform's code for "not signed in". */
    public static final int NOT_SIGNED_IN = -102;
    private static MiCommplatform instance;

    public static void Init(Context context, MiAppInfo appInfo) {
        instance = new MiCommplatform();
    }

    /** The platform made by Init; null before it. */
    public static MiCommplatform getInstance() {
        return instance;
    }

    public void miLogin(Activity activity, OnLoginProcessListener listener) {
        listener.finishLoginProcess(NOT_SIGNED_IN, null);
    }

    public void miUniPay(Activity activity, MiBuyInfo buyInfo, OnPayProcessListener listener) {
        listener.finishPayProcess(NOT_SIGNED_IN);
    }
}
