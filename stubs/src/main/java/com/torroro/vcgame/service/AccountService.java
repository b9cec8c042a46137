/*
 * Stand-in for the game platform app's account service (com.torroro.vcgame, a sign-in service, not rebuilt
 * here). No one is signed in: each request is answered "VCGAME_ERROR" under the asked key.
 */
package com.torroro.vcgame.service;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

public class AccountService extends Service {
    public static final String ACCOUNT_KEY = "VCGAME_ACCOUNT";
    public static final String NOT_SIGNED_IN = "VCGAME_ERROR";

    private final Messenger messenger = new Messenger(new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message request) {
            Message answer = Message.obtain(null, request.what);
            Bundle data = new Bundle();
            data.putString(ACCOUNT_KEY, NOT_SIGNED_IN);
            answer.setData(data);
            try {
                request.replyTo.send(answer);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return messenger.getBinder();
    }
}
