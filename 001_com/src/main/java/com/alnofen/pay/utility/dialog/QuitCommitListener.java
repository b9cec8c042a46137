package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.utility.a.AnimationListener;

/**
 * Commit end state for quit, using button state 1 with labels.
 */
final class QuitCommitListener implements AnimationListener
{
  private DialogQuit dialog;
  
  QuitCommitListener(DialogQuit dialog)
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
    // Selection -1 is commit. The animating flag is cleared only after both buttons are restyled.
    DialogQuit.setSelection(this.dialog, -1);
    DialogQuit.getCommitButton(this.dialog).setButtonState(1, true, "commit");
    DialogQuit.getCancelButton(this.dialog).setButtonState(1, false, "cancle");
    DialogQuit.setAnimating(this.dialog, false);
  }
}
