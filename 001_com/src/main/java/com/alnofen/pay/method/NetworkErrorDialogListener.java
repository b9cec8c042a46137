/*
 * Handles the buttons of the network-error dialog from PayDialogs.showNetworkErrorDialog, in the
 * same way as the error dialog's handler. Negative and neutral close the payment UI through
 * PayFacade.dismiss, and positive first dismisses and then resets through PayFacade.reset. Only
 * the PayContract is stored.
 */
package com.alnofen.pay.method;

import com.alnofen.pay.contract.PayContract;
import com.alnofen.pay.control.PayFacade;
import com.alnofen.pay.utility.dialog.PrimaryActionListener;

final class NetworkErrorDialogListener implements PrimaryActionListener {
  private final PayContract callback;

  NetworkErrorDialogListener(PayDialogs dialogs, PayContract callback) {
    this.callback = callback;
  }

  @Override
  public final void onNegative() {
    if(this.callback != null) {
      PayContract current = this.callback;
    }

    PayFacade.dismiss();
  }

  @Override
  public final void onNeutral() {
    if(this.callback != null) {
      PayContract current = this.callback;
    }

    PayFacade.dismiss();
  }

  @Override
  public final void onPositive() {
    PayFacade.dismiss();
    PayFacade.reset();
  }
}
