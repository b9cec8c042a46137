package com.alnofen.pay.utility.dialog;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener of the HOME and recent-apps keys, which reach an app only as the
 * ACTION_CLOSE_SYSTEM_DIALOGS broadcast (HomeKeyReceiver) between startWatch and stopWatch.
 */
public class HomeWatcher {

    public interface OnHomePressedListener {
        void onHomePressed();

        void onHomeLongPressed();
    }

    private Context context;
    private HomeKeyReceiver receiver = new HomeKeyReceiver(this);
    private OnHomePressedListener listener;

    public HomeWatcher(Context context) {
        this.context = context;
    }

    public void setOnHomePressedListener(OnHomePressedListener listener) {
        this.listener = listener;
    }

    static OnHomePressedListener getCallback(HomeWatcher watcher) {
        return watcher.listener;
    }

    public void startWatch() {
        context.registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
    }

    /**
     * Stopping twice, as the dialogs' several dismiss paths do, is harmless.
     */
    public void stopWatch() {
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // not registered
        }
    }
}
