/*
 * Shows a title, a description and two stacked buttons, commit and cancle, and drives them with
 * D-pad keys. index records the selected button: 0 for cancle and -1 for commit. UP and DOWN slide
 * the focus view between the buttons with a 200 ms MoveFlash and swap the button styles when it
 * finishes; isMoving blocks another move until then. ENTER reports the selection through keyCb and
 * BACK asks it to dismiss. setData fills the texts and resets the selection to cancle.
 */
package com.alnofen.pay.utility.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.alnofen.pay.utility.flash.IFlashListener;
import com.utility.ui.commonCtrl.flash.MoveFlash;
import com.utility.widget.message.MessageFocusView;
import com.utility.ui.MRelativeLayout;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;

public class DialogDete extends MRelativeLayout{

	private MTextView titleText;
	private MTextView discritText;
	private DialogButton commit;
	private DialogButton cancle;
	private MessageFocusView focusView;
	
	private int deteLayoutY;
	private int cancleLayoutY;
	private int index = 0;
	/**
	 * Receives the dialog actions; while it is null, ENTER and BACK are consumed but do nothing.
	 */
	private PromDialog.keyCallBack keyCb = null;
	private boolean isMoving = false;

	public DialogDete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DialogDete(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DialogDete(Context context) {
		super(context);
		initView();
	}

	public void setCallBack(PromDialog.keyCallBack keyCb) {
		this.keyCb = keyCb;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Every handled key returns true even when it does nothing, such as UP with commit already
		// selected. super is never called, so child views get no key events through this layout.
		boolean ret = true;

		switch (PayDefine.KeyCode.getKeyCode(event)) {
			case KeyEvent.KEYCODE_DPAD_UP:
				if(index == 0 && !isMoving){
		            MoveFlash ana = new MoveFlash(focusView, 0, deteLayoutY + 6);
		            ana.setFlashListener(new IFlashListener() {
		                @Override
		                public void onStart() {
			            	// isMoving is set when the flash reports its start. index and the
			            	// styles change only on finish, so ENTER during the slide still acts
			            	// on the old button.
			            	isMoving = true;
		                }
		                @Override
		                public void onFinish() {
		                	index = -1;
		                	commit.setViewFocus(1, true, "commit");
		    				cancle.setViewFocus(1, false, "cancle");
		    				isMoving = false;
		                }
		                @Override
		                public void onCancel(boolean intended) {
		                }
		            });
		            ana.setDuration(200);
		            ana.start();
				}
				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if(-1 == index && !isMoving){
		            MoveFlash an = new MoveFlash(focusView, 0, cancleLayoutY + 6);
		            an.setFlashListener(new IFlashListener() {
		                @Override
		                public void onStart() {
		                	isMoving = true;
		                }
		                @Override
		                public void onFinish() {
		                	index = 0;
		                	commit.setViewFocus(1, false, "commit");
		    				cancle.setViewFocus(1, true, "cancle");
		    				isMoving = false;
		                }
		                @Override
		                public void onCancel(boolean intended) {
		                }
		            });
		            an.setDuration(200);
		            an.start();
				}
				break;
			case KeyEvent.KEYCODE_ENTER:
				if(index == 0){
					if(keyCb != null){
						keyCb.cancle();
					}
				}else if(-1 == index){
					if(keyCb != null){
						keyCb.operation();
					}
				}
				break;
			case KeyEvent.KEYCODE_BACK:
				if(keyCb != null){
					keyCb.dismissDialog();
				}
				break;
			// Returning false leaves other keys to the rest of the dispatch chain.
			default:
				ret = false;
				break;
		}
		return ret;
	}
	
	public void setData(String title, String discirt, String dete, String can){
		titleText.setText(title);
		discritText.setText(discirt);
		commit.setData(dete);
		cancle.setData(can);
		// Resetting to 0 here matches initFocusView, which places the focus view on cancle.
		index = 0;
		
		initFocusView();
	}
	
	private void initCoordinate(){
		AbsoluteLayout.LayoutParams deteParams = (AbsoluteLayout.LayoutParams)commit.getMLayoutParams();
		AbsoluteLayout.LayoutParams cancleParams = (AbsoluteLayout.LayoutParams)cancle.getMLayoutParams();
		
		if(deteParams != null){
			// Positions are read once, from the layout params present at construction; a button
			// with null params leaves its y at 0.
			deteLayoutY = deteParams.y;
		}
		
		if(cancleParams != null){
			cancleLayoutY = cancleParams.y;
		}
	}
	
	private void initFocusView(){
		commit.setViewFocus(1, false, "commit");
		cancle.setViewFocus(1, true, "cancle");
		focusView.setVisibility(View.VISIBLE);
		
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams)focusView.getMLayoutParams();
		if(params != null){
			// The focus view sits 6 below the button's y, so a cancle button at y 120 puts it at
			// 126; the UP and DOWN moves use the same offset.
			params.y = cancleLayoutY + 6;
			focusView.setMLayoutParams(params);
		}
	}

	private void initView() {
		View mView = ResourceManager.getInstance().inflate(
				getContext(), "message_dialog_dete.xml", this, true);
		mView.setBackgroundColor(Color.parseColor("#00000000"));
		
		titleText = (MTextView) mView.findViewWithTag("dialog_dete_title");
		discritText = (MTextView) mView.findViewWithTag("dialog_dete_discirt");
		commit = (DialogButton) mView.findViewWithTag("dialog_dete_commit");
		cancle = (DialogButton) mView.findViewWithTag("dialog_dete_cancle");
		focusView = (MessageFocusView) mView.findViewWithTag("dialog_dete_focusview");
		
		index = 0;
		discritText.setTextColor(Color.argb(95, 255, 255, 255));
		
		initCoordinate();
    }

	/* For its focus-move listeners: the moving flag, the focused button's index and the buttons. */
	static void setAnimating(DialogDete dialog, boolean moving) {
		dialog.isMoving = moving;
	}

	static void setSelection(DialogDete dialog, int index) {
		// Changes index alone: neither the button styles nor the focus view move, so ENTER can act
		// on a button that is not drawn as selected.
		dialog.index = index;
	}

	static DialogButton getCommitButton(DialogDete dialog) {
		return dialog.commit;
	}

	static DialogButton getCancelButton(DialogDete dialog) {
		return dialog.cancle;
	}
}
