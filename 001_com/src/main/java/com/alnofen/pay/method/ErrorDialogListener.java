/*
 * Button handler for the error dialog opened by PayDialogs.showErrorDialog. Negative and neutral
 * both dismiss the payment UI through PayFacade, while positive dismisses and then calls
 * PayFacade.reset. The PayDialogs argument is ignored and only the PayContract is kept.
 */
package com.alnofen.pay.method;

import com.alnofen.pay.contract.PayContract;
import com.alnofen.pay.control.PayFacade;
import com.alnofen.pay.utility.dialog.PrimaryActionListener;

final class ErrorDialogListener implements PrimaryActionListener {
  private final PayContract callback;

  ErrorDialogListener(PayDialogs dialogs, PayContract callback) {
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
