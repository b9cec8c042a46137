package com.alnofen.pay.utility.dialog;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnofen.pay.method.PayLogger;

/**
 * Maps the reason on a CLOSE_SYSTEM_DIALOGS broadcast to HomeWatcher callbacks.
 */
final class HomeKeyReceiver extends BroadcastReceiver
{
  private HomeWatcher watcher;
  
  HomeKeyReceiver(HomeWatcher paramHomeWatcher)
  {
    this.watcher = paramHomeWatcher;
  }
  
  @Override
  public final void onReceive(Context paramContext, Intent paramIntent)
  {
    String str1 = paramIntent.getAction();
    if (str1.equals("android.intent.action.CLOSE_SYSTEM_DIALOGS"))
    {
      String str2 = paramIntent.getStringExtra("reason");
      // A missing reason, an unknown reason or no callback is ignored. "homekey" maps to
      // onHomePressed and "recentapps" to onHomeLongPressed.
      if (str2 != null)
      {
        PayLogger.debug("hg", "action:" + str1 + ",reason:" + str2);
        if (HomeWatcher.getCallback(this.watcher) != null)
        {
          if (str2.equals("homekey")) {
            HomeWatcher.getCallback(this.watcher).onHomePressed();
            return;
          }
          if (str2.equals("recentapps"))
          {
            HomeWatcher.getCallback(this.watcher).onHomeLongPressed();
            return;
          }
        }
      }
    }
  }
}
