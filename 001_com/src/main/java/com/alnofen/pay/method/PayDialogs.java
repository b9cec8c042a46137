/*
 * Shows the error, network-error, payment-failure and timeout dialogs through the shared
 * DialogManager singleton. Each show method reads its texts from PayStrings at call time and sets
 * the DialogManager context. It then installs a fresh listener bound to the given PayContract
 * before asking for the dialog, so the listener is in place before any button can fire. Because
 * the context and listener live on one shared manager, a later show call replaces whatever an
 * earlier one set.
 */
package com.alnofen.pay.method;

import android.content.Context;

import com.alnofen.pay.contract.PayContract;
import com.alnofen.pay.utility.b.DialogManager;
import com.alnofen.pay.utility.dialog.DialogEnum;

public final class PayDialogs {
  private static PayDialogs instance = null;

  private PayDialogs() {
  }

  /**
   * Every call takes the class lock, not only the first, so all threads see the lazily created
   * instance.
   */
  public static PayDialogs getInstance() {
    synchronized (PayDialogs.class){
      if(instance == null) {
        instance = new PayDialogs();
      }

      return instance;
    }

  }

  public final void showErrorDialog(Context context, PayContract callback) {
    String title = PayStrings.errorTitle;
    String primaryMessage = PayStrings.errorMessage;
    String primaryText = PayStrings.retryButton;
    String negativeText = PayStrings.backButton;
    DialogManager.getInstance().setContext(context);
    DialogManager.getInstance().setActionListener(new ErrorDialogListener(this, callback));
    DialogManager.getInstance().showDialogOfKind(title, primaryMessage, primaryText, negativeText, DialogEnum.DIALOG_NORMOL);
  }

  public final void showNetworkErrorDialog(Context context, PayContract callback) {
    String title = PayStrings.networkErrorTitle;
    String primaryMessage = PayStrings.networkErrorMessage;
    String primaryText = PayStrings.retryButton;
    String negativeText = PayStrings.cancelButton;
    DialogManager.getInstance().setContext(context);
    DialogManager.getInstance().setActionListener(new NetworkErrorDialogListener(this, callback));
    DialogManager.getInstance().showDialogOfKind(title, primaryMessage, primaryText, negativeText, DialogEnum.DIALOG_NORMOL);
  }

  /**
   * Unlike the other methods, this one registers its listener with setEventListener. It then shows
   * a two-button dialog given three labels: retry, change pay method and cancel.
   */
  public final void showPayMethodDialog(Context context, PayContract callback) {
    String title = PayStrings.payMethodTitle;
    String primaryMessage = PayStrings.payMethodMessage;
    String primaryText = PayStrings.retryButton;
    String tertiaryText = PayStrings.changePayMethodButton;
    String secondaryText = PayStrings.cancelButton;
    DialogManager.getInstance().setContext(context);
    DialogManager.getInstance().setEventListener(new PayMethodDialogListener(this, callback));
    DialogManager.getInstance().showTwoButtonDialog(title, primaryMessage, primaryText, tertiaryText, secondaryText);
  }

  /**
   * Shows a single-button dialog with the timeout message and the confirm label, passing an empty
   * string as the middle argument.
   */
  public final void showWaitingPayDialog(Context context, PayContract callback) {
    String message = PayStrings.waitingMessage;
    String text = PayStrings.confirmButton;
    DialogManager.getInstance().setContext(context);
    DialogManager.getInstance().setActionListener(new WaitingDialogListener(this, callback));
    DialogManager.getInstance().showSingleButtonDialog(message, "", text);
  }
}
