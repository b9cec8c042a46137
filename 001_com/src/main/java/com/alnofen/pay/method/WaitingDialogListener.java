/*
 * Listener for the payment-timeout dialog. All three handlers close the payment UI through
 * PayFacade.dismiss, and, unlike the error listeners, the positive button does not call reset. The
 * PayDialogs argument is not kept.
 */
package com.alnofen.pay.method;

import com.alnofen.pay.contract.PayContract;
import com.alnofen.pay.control.PayFacade;
import com.alnofen.pay.utility.dialog.PrimaryActionListener;

final class WaitingDialogListener implements PrimaryActionListener {
  private final PayContract callback;

  WaitingDialogListener(PayDialogs dialogs, PayContract callback) {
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
    if(this.callback != null) {
      PayContract current = this.callback;
    }

    PayFacade.dismiss();
  }
}
