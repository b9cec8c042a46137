package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.utility.a.AnimationListener;

/**
 * Cancel end state for quit, using button state 1 with labels.
 */
final class QuitCancelListener implements AnimationListener
{
  private DialogQuit dialog;
  
  QuitCancelListener(DialogQuit dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onAnimationStart()
  {
    DialogQuit.setAnimating(this.dialog, true);
  }
  
  @Override
  public final void onAnimationEnd()
  {
    // Selection 0 is cancel. The animating flag is cleared only after both buttons are restyled.
    DialogQuit.setSelection(this.dialog, 0);
    DialogQuit.getCommitButton(this.dialog).setButtonState(1, false, "commit");
    DialogQuit.getCancelButton(this.dialog).setButtonState(1, true, "cancle");
    DialogQuit.setAnimating(this.dialog, false);
  }
}
