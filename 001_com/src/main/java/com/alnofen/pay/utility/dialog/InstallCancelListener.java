/*
 * Animation listener for a DialogInstall. It sets the animating flag while an animation runs. At
 * the end it selects index 0 and sets the cancel flag true and the commit flag false, using state
 * 0 and no label text.
 */
package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.utility.a.AnimationListener;

final class InstallCancelListener implements AnimationListener
{
  private DialogInstall dialog;
  
  InstallCancelListener(DialogInstall dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onAnimationStart()
  {
    DialogInstall.setAnimating(this.dialog, true);
  }
  
  @Override
  public final void onAnimationEnd()
  {
    DialogInstall.setSelection(this.dialog, 0);
    DialogInstall.getCommitButton(this.dialog).setButtonState(0, false, null);
    DialogInstall.getCancelButton(this.dialog).setButtonState(0, true, null);
    // The flag is cleared last, after both buttons reflect the new selection.
    DialogInstall.setAnimating(this.dialog, false);
  }
}
