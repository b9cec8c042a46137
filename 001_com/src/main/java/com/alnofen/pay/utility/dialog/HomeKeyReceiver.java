/*
 * Broadcast receiver that turns system close-dialog broadcasts into HomeWatcher callbacks. A
 * reason extra of "homekey" becomes onHomePressed, and "recentapps" becomes onHomeLongPressed.
 */
package com.alnofen.pay.utility.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnofen.pay.method.PayLogger;

final class HomeKeyReceiver extends BroadcastReceiver
{
  private HomeWatcher watcher;
  
  HomeKeyReceiver(HomeWatcher watcher)
  {
    this.watcher = watcher;
  }
  
  @Override
  public final void onReceive(Context context, Intent intent)
  {
    String action = intent.getAction();
    if (action.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
    {
      String reason = intent.getStringExtra("reason");
      // Broadcasts without a reason extra are ignored.
      if (reason != null)
      {
        // The message is logged before the callback check, so reasons that dispatch nothing still
        // show in the log.
        PayLogger.debug("hg", "action:" + action + ",reason:" + reason);
        // If the watcher has no registered callback, the broadcast is only logged. Any reason
        // other than the two below also does nothing more.
        if (HomeWatcher.getCallback(this.watcher) != null)
        {
          if (reason.equals("homekey")) {
            HomeWatcher.getCallback(this.watcher).onHomePressed();
            return;
          }
          if (reason.equals("recentapps"))
          {
            HomeWatcher.getCallback(this.watcher).onHomeLongPressed();
            return;
          }
        }
      }
    }
  }
}
