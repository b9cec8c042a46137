package com.aliyun.ams.tyid;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the TV sign-in service's client (TYIDManager). It issues sign-in QR codes, and no
 * phone ever confirms one: a poll answers "waiting for a scan" (10000), a sign-in by a token fails,
 * and the login state is not signed in. Answers come on the given handler, else the main thread.
 */
public class TYIDManager {
    /** Poll answer: the QR code is waiting for a scan. */
    public static final String CODE_WAITING_FOR_SCAN = "10000";
    /** Sign-in answer and login state: not signed in. */
    public static final int NOT_SIGNED_IN = 401;

    private static TYIDManager instance;
    private long issued;

    public static synchronized TYIDManager get(Context context) throws TYIDException {
        if (context == null) {
            throw new TYIDException("no context");
        }
        if (instance == null) {
            instance = new TYIDManager();
        }
        return instance;
    }

    public void yunosGetBarCode(TYIDManagerCallback<Bundle> callback, Handler handler) {
        long time = System.currentTimeMillis();
        String at = "at" + (++issued);
        Bundle bundle = new Bundle();
        bundle.putBoolean("success", true);
        bundle.putString("url", "tyid://qrlogin?t=" + time + "&at=" + at);
        bundle.putLong("t", time);
        bundle.putString("at", at);
        answer(callback, handler, bundle);
    }

    public void yunosGetQrCodeToken(long time, String at, TYIDManagerCallback<Bundle> callback, Handler handler) {
        Bundle bundle = new Bundle();
        bundle.putString("code", CODE_WAITING_FOR_SCAN);
        answer(callback, handler, bundle);
    }

    public void yunosLoginByBarCode(String token, TYIDManagerCallback<Bundle> callback, Handler handler) {
        Bundle bundle = new Bundle();
        bundle.putInt("code", NOT_SIGNED_IN);
        answer(callback, handler, bundle);
    }

    public int yunosGetLoginState() {
        return NOT_SIGNED_IN;
    }

    public String yunosGetLoginId() {
        return null;
    }

    private static void answer(final TYIDManagerCallback<Bundle> callback, Handler handler, final Bundle bundle) {
        Handler target = handler != null ? handler : new Handler(Looper.getMainLooper());
        target.post(new Runnable() {
            @Override
            public void run() {
                callback.run(new TYIDManagerFuture<Bundle>() {
                    @Override
                    public Bundle getResult() {
                        return bundle;
                    }
                });
            }
        });
    }
}
