/*
 * A three-button panel that stacks commit, middle and cancel buttons and moves one focus frame
 * among them with UP and DOWN, one step per press. Only key-down events are handled: each move is
 * a 200 ms MoveFlash whose end is handled by a listener object given this panel, and ENTER calls
 * the PromDialog.ThreeKeyClickCallBack method for the focused button and then always its
 * dismissDialog. setData fills all texts and resets focus to cancel.
 */
package com.utility.widget.message.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MTextView;
import com.utility.ui.commonCtrl.AssetImageLoader;
import com.utility.ui.commonCtrl.flash.MoveFlash;
import com.utility.widget.message.MessageFocusView;

public class DialogThree extends com.utility.ui.MAbsoluteLayout {

	int focusState = 2;// 0为确定，1为中间，2为取消
	/**
	 * While true, UP and DOWN start no move but are still consumed.
	 */
	boolean locked = false;
	private PromDialog.ThreeKeyClickCallBack callBack;
	/**
	 * Tops of the three buttons, read once in initView from their AbsoluteLayout params; each
	 * stays 0 if its button has none.
	 */
	private int commitLayoutY;
	private int cancelLayoutY;
	private int middleLayoutY;

	private MTextView title;
	private MTextView description;
	private MessageFocusView focusView;

	DialogButton commitButton;
	DialogButton cancelButton;
	DialogButton middleButton;

	public DialogThree(Context context) {
		super(context);
		initView();
	}

	public DialogThree(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DialogThree(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View view = AssetImageLoader.getInstance().inflate(getContext(), "message_dialog_three.xml", this, true);
		view.setBackgroundColor(Color.argb(242, 35, 36, 39));

		title = (MTextView) view.findViewWithTag("dialog_three_title");
		description = (MTextView) view.findViewWithTag("dialog_three_discirt");
		commitButton = (DialogButton) view.findViewWithTag("dialog_three_commit");
		cancelButton = (DialogButton) view.findViewWithTag("dialog_three_cancle");
		focusView = (MessageFocusView) view.findViewWithTag("dialog_three_focusview");
		middleButton = (DialogButton) view.findViewWithTag("dialog_three_middle");

		description.setTextColor(Color.argb(95, 255, 255, 255));

		AbsoluteLayout.LayoutParams commitParams = (AbsoluteLayout.LayoutParams) commitButton.getMLayoutParams();
		AbsoluteLayout.LayoutParams cancelParams = (AbsoluteLayout.LayoutParams) cancelButton.getMLayoutParams();
		AbsoluteLayout.LayoutParams middleParams = (AbsoluteLayout.LayoutParams) middleButton.getMLayoutParams();
		if (null != commitParams) {
			commitLayoutY = commitParams.y;
		}

		if (null != cancelParams) {
			cancelLayoutY = cancelParams.y;
		}

		if (null != middleParams) {
			middleLayoutY = middleParams.y;
		}

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
		// Key-up and other actions fall through and return false, so each press acts once.
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			switch (ItemLayout.getKeyCode(event)) {
			case KeyEvent.KEYCODE_DPAD_UP:
				// From cancel (2) UP goes to middle, from middle (1) to commit, and from commit
				// (0) nothing; the frame keeps x 0 and lands 6 px below the target top, e.g.
				// middleLayoutY 150 gives y 156.
				if (2 == focusState) {// 只能移到中间的
					if (!locked) {
						MoveFlash move = new MoveFlash(focusView, 0, middleLayoutY + 6);
						move.setFlashListener(new ThreeFirstFlashListener(this));
						move.setDuration(200);
						move.start();
					}

				} else if (1 == focusState) {
					if (!locked) {
						MoveFlash move = new MoveFlash(focusView, 0, commitLayoutY + 6);
						move.setFlashListener(new ThreeResetFlashListener(this));
						move.setDuration(200);
						move.start();
					}
				}
				// UP is consumed even when no move starts, such as at the top or while locked.
				result = true;
				break;
			// DOWN mirrors UP: commit to middle, middle to cancel, nothing from cancel.
			case KeyEvent.KEYCODE_DPAD_DOWN:
				if (0 == focusState) {
					if (!locked) {
						MoveFlash move = new MoveFlash(focusView, 0, middleLayoutY + 6);
						move.setFlashListener(new ThreeFirstAltFlashListener(this));
						move.setDuration(200);
						move.start();
					}
				} else if (1 == focusState) {
					if (!locked) {
						MoveFlash move = new MoveFlash(focusView, 0, cancelLayoutY + 6);
						move.setFlashListener(new ThreeThirdFlashListener(this));
						move.setDuration(200);
						move.start();
					}
				}
				result = true;
				break;
			case KeyEvent.KEYCODE_ENTER:
				if (2 == focusState) {
					if (null != callBack) {
						callBack.cancle();
					}
				} else if (1 == focusState) {
					if (null != callBack) {
						callBack.middleKey();
					}
				} else if (0 == focusState) {
					if (null != callBack) {
						callBack.operation();
					}
				}
				// dismissDialog follows whichever action ran, and runs even when focusState
				// matched none of 0, 1 or 2.
				if (null != callBack) {
					callBack.dismissDialog();
				}
				result = true;
				break;
			default:
				result = false;
				break;
			}
		}
		return result;
	}

	public void setCallBack(PromDialog.ThreeKeyClickCallBack callback) {
		this.callBack = callback;
	}

	public void setData(String title, String description, String commitText, String middleText, String cancelText) {
		this.title.setText(title);
		this.description.setText(description);
		this.commitButton.setData(commitText);
		this.cancelButton.setData(cancelText);
		this.middleButton.setData(middleText);
		// Only cancel is drawn focused, matching the frame position and focusState set below.
		commitButton.setViewFocus(0, false, null);
		middleButton.setViewFocus(0, false, null);
		cancelButton.setViewFocus(0, true, null);

		this.focusView.setVisibility(VISIBLE);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.focusView.getMLayoutParams();
		if (null != params) {
			params.y = cancelLayoutY + 6;
			this.focusView.setMLayoutParams(params);
		}
		focusState = 2;// 初始化焦点位置为取消键
	}

}
