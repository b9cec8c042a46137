/*
 * Animation listener for a DialogInstall. It sets the animating flag while an animation runs. At
 * the end it selects index -1 and sets the commit flag true and the cancel flag false, using state
 * 0 and no label text.
 */
package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.utility.a.AnimationListener;

final class InstallCommitListener implements AnimationListener
{
  private DialogInstall dialog;
  
  InstallCommitListener(DialogInstall dialog)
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
    DialogInstall.setSelection(this.dialog, -1);
    DialogInstall.getCommitButton(this.dialog).setButtonState(0, true, null);
    DialogInstall.getCancelButton(this.dialog).setButtonState(0, false, null);
    // The flag is cleared last, after both buttons reflect the new selection.
    DialogInstall.setAnimating(this.dialog, false);
  }
}
