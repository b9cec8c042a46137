/*
 * Animation listener for a DialogThree. It sets the animating flag while an animation runs. At the
 * end it selects index 2, giving only the third button a true flag and the first and second false.
 */
package com.alnofen.pay.utility.dialog;

import com.alnofen.pay.utility.a.AnimationListener;

final class ThreeStateTwoListener implements AnimationListener
{
  private DialogThree dialog;
  
  ThreeStateTwoListener(DialogThree dialog)
  {
    this.dialog = dialog;
  }
  
  @Override
  public final void onAnimationStart()
  {
    DialogThree.setAnimating(this.dialog, true);
  }
  
  @Override
  public final void onAnimationEnd()
  {
    DialogThree.setSelection(this.dialog, 2);
    DialogThree.getFirstButton(this.dialog).setButtonState(0, false, null);
    DialogThree.getThirdButton(this.dialog).setButtonState(0, true, null);
    DialogThree.getSecondButton(this.dialog).setButtonState(0, false, null);
    // The flag is cleared after all three buttons are updated.
    DialogThree.setAnimating(this.dialog, false);
  }
}
