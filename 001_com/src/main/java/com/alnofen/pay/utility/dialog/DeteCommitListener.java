/*
 * Animation listener for a DialogDete. While an animation runs it marks the dialog as animating.
 * When the animation ends it sets the selection to -1, the commit button's flag to true and the
 * cancel button's flag to false.
 */
package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.utility.a.AnimationListener;

final class DeteCommitListener implements AnimationListener
{
  private DialogDete dialog;
  
  DeteCommitListener(DialogDete dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onAnimationStart()
  {
    DialogDete.setAnimating(this.dialog, true);
  }
  
  @Override
  public final void onAnimationEnd()
  {
    DialogDete.setSelection(this.dialog, -1);
    DialogDete.getCommitButton(this.dialog).setButtonState(1, true, "commit");
    DialogDete.getCancelButton(this.dialog).setButtonState(1, false, "cancle");
    // The flag is cleared only after both buttons are updated, so the dialog reads as animating
    // until its new state is complete.
    DialogDete.setAnimating(this.dialog, false);
  }
}
