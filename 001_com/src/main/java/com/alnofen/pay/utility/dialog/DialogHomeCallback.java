/*
 * Handles home and recent-apps presses reported by HomeWatcher for a TypedPromDialog. Both presses
 * are treated alike: the primary listener gets onNeutral if one is set, then the dialog is
 * dismissed and its watcher stopped.
 */
package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.method.PayLogger;

public class DialogHomeCallback implements HomeWatcher.OnHomePressedListener
{
  
  final TypedPromDialog dialog;
  
  DialogHomeCallback(TypedPromDialog dialog)
  {
    this.dialog = dialog;
  }
  
  public void onHomeLongPressed()
  {
    PayLogger.debug("PromDialog", "onHomeLongPressed");
    if (this.dialog.primaryListener != null) {
      this.dialog.primaryListener.onNeutral();
    }
    this.dialog.dismiss();
    // This is the watcher that the TypedPromDialog constructor created and started.
    this.dialog.wat.stopWatch();
  }
  
  public void onHomePressed()
  {
    PayLogger.debug("PromDialog", "onHomePressed");
    if (this.dialog.primaryListener != null) {
      this.dialog.primaryListener.onNeutral();
    }
    this.dialog.dismiss();
    this.dialog.wat.stopWatch();
  }
}
