/*
 * Handles the buttons of the payment-failure dialog from PayDialogs.showPayMethodDialog. Negative
 * dismisses through PayFacade, neutral calls PayFacade.clear without dismissing, and positive
 * dismisses and then resets. Only the PayContract is stored.
 */
package com.alnofen.pay.method;

import com.alnofen.pay.contract.PayContract;
import com.alnofen.pay.control.PayFacade;
import com.alnofen.pay.utility.dialog.SecondaryActionListener;

final class PayMethodDialogListener implements SecondaryActionListener {
  private final PayContract callback;

  PayMethodDialogListener(PayDialogs dialogs, PayContract callback) {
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
    PayFacade.clear();
  }

  @Override
  public final void onPositive() {
    PayFacade.dismiss();
    PayFacade.reset();
  }
}
