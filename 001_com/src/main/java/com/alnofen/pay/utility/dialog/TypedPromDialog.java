/*
 * Full-screen system-alert dialog that hosts one of five content views, chosen by an integer type:
 * 0 DialogInstall, 1 DialogQuit, 2 DialogDete, 3 DialogThree, 4 DialogOneButton. The constructor
 * builds that view and wires it to PrimaryDialogController, or to SecondaryDialogController for
 * type 3. Those controllers forward button results to the listener set through setPrimaryListener
 * or setSecondaryListener. A HomeWatcher, started at construction with DialogHomeCallback, treats
 * home and recent-apps presses as a neutral dismissal. setData and setThreeStateData pass texts to
 * the active view. Key events go to that view after the back key is handled here.
 */
package com.alnofen.pay.utility.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.view.WindowManager;

public final class TypedPromDialog extends Dialog
{
  /**
   * Only the view matching dialogType is created and the others stay null. The switches in setData
   * and dispatchKeyEvent must use the same type-to-view mapping as the constructor.
   */
  private DialogInstall installDialog;
  private DialogQuit quitDialog;
  private DialogDete deteDialog;
  private DialogThree threeDialog;
  private DialogOneButton oneButtonDialog;
  PrimaryActionListener primaryListener;
  private PrimaryDialogController controller = new PrimaryDialogController(this);
  SecondaryActionListener secondaryListener;
  private SecondaryDialogController secController = new SecondaryDialogController(this);
  /**
   * Fixed at construction. A value outside 0 to 4 leaves no content view; setData then does
   * nothing, and keys other than back return false.
   */
  private int dialogType = -1;
  private Context context;
  /**
   * Created and started in the constructor. It is stopped alongside dismiss in the back-key
   * handler, in both controllers and in DialogHomeCallback.
   */
  HomeWatcher wat = null;
  
  public TypedPromDialog(Context context, int type)
  {
    // The translucent full-screen theme fits content views that are laid out to fill the whole
    // window.
    super(context, android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
    this.dialogType = type;
    this.context = context;
    if (type == 0)
    {
    	if (installDialog == null)
          installDialog = new DialogInstall(getContext());
      setContentView(this.installDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      this.installDialog.setCallBack(this.controller);
    }
    else if (1 == type)
    {
      if (quitDialog == null)
    	  quitDialog = new DialogQuit(getContext());
      setContentView(quitDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      quitDialog.setCallBack(this.controller);
    }
    else if (2 == type)
    {
      if (deteDialog == null)
    	  deteDialog = new DialogDete(getContext());
      setContentView(deteDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
      deteDialog.setCallBack(this.controller);
    }
    else if(3 == type) {
    	if (threeDialog == null)
    		threeDialog = new DialogThree(getContext());
    	setContentView(threeDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	// Type 3 is the only type wired to the secondary controller, so only its buttons reach
    	// secondaryListener.
    	threeDialog.setCallBack(secController);
    }
    else if(4 == type) {
    	if (oneButtonDialog == null)
    		oneButtonDialog = new DialogOneButton(getContext());
    	setContentView(oneButtonDialog, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    	oneButtonDialog.setCallBack(this.controller);
    }
    // Makes the window a system alert so it can appear above other apps; Android requires the
    // SYSTEM_ALERT_WINDOW permission for this type.
    getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
    // Watching starts at construction, not at show, so home presses are handled even before the
    // dialog is displayed.
    this.wat = new HomeWatcher(this.context);
	this.wat.setOnHomePressedListener(new DialogHomeCallback(this));
	this.wat.startWatch();
  }
  
  public final void setPrimaryListener(PrimaryActionListener primaryActionListener)
  {
    this.primaryListener = primaryActionListener;
  }

  public final void setSecondaryListener(SecondaryActionListener secondaryActionListener)
  {
    this.secondaryListener = secondaryActionListener;
  }
  
  /**
   * Texts go to the view for the current type. DialogQuit gets no discirt, and DialogOneButton
   * gets no detetext. Type 3 is ignored here and needs setThreeStateData.
   */
  public final void setData(String title, String discirt, String detetext, String can)
  {
    switch (this.dialogType)
    {
    case 0:
      this.installDialog.setData(title, discirt, detetext, can);
      break;
    case 1:
      this.quitDialog.setData(title, detetext, can);
      break;
    case 2:
      this.deteDialog.setData(title, discirt, detetext, can);
      break;
    case 4:
    	this.oneButtonDialog.setData(title, discirt, can);
      break;
    case 3:
    }
  }
  
  /**
   * Only type 3 takes the fifth text; for any other type this call does nothing.
   */
  public final void setThreeStateData(String title, String discirt, String detetext, String can, String threeText)
  {
    if (this.dialogType == 3) {
      this.threeDialog.setData(title, discirt, detetext, can, threeText);
    }
  }
  
  @Override
  public final boolean dispatchKeyEvent(KeyEvent event)
  {
    // Only key-down events are handled. Key-up events return false without calling the Dialog
    // default.
    if (event.getAction() == KeyEvent.ACTION_DOWN)
    {
      // Back always closes the dialog as a neutral outcome, whatever the type, and is never
      // forwarded to the content view.
      if (event.getKeyCode() == KeyEvent.KEYCODE_BACK)
      {
        if (this.primaryListener != null) {
        	primaryListener.onNeutral();
        }
        dismiss();
        this.wat.stopWatch();
        return true;
      }
      // Other keys go to the active view, and its return value says whether the key was consumed.
      switch (dialogType)
      {
      case 0:
        return this.installDialog.dispatchKeyEvent(event);
      case 1:
        return this.quitDialog.dispatchKeyEvent(event);
      case 2:
        return this.deteDialog.dispatchKeyEvent(event);
      case 4:
    	return this.oneButtonDialog.dispatchKeyEvent(event);
      case 3:
    	return this.threeDialog.dispatchKeyEvent(event);
      }
    }
    return false;
  }
	
}
