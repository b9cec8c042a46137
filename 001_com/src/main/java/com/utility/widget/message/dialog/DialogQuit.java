/*
 * A two-button quit panel whose focus frame moves between a lower cancel button and an upper
 * commit button. dispatchKeyEvent animates the frame on UP and DOWN, handing each move a listener
 * object given this panel, maps ENTER to cancle or operation on the PromDialog.keyCallBack
 * depending on focusState, and maps BACK to dismissDialog. Button y offsets are read once in
 * initView, and setData fills the texts and puts the frame back on cancel.
 */
package com.utility.widget.message.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.common.LogUtil;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MTextView;
import com.utility.ui.commonCtrl.AssetImageLoader;
import com.utility.ui.commonCtrl.flash.MoveFlash;
import com.utility.widget.message.MessageFocusView;

public class DialogQuit extends MAbsoluteLayout {
	int focusState = 0;// 0为取消，-1为确定
	/**
	 * While true, UP and DOWN start no move; ENTER and BACK still act.
	 */
	boolean locked = false;
	private PromDialog.keyCallBack callBack = null;
	/**
	 * Button tops read from layout params in initView; each stays 0 if its button has none.
	 */
	private int quitLayoutY;
	private int cancelLayoutY;

	private MTextView title;
	DialogButton commitButton;
	DialogButton cancelButton;
	private MessageFocusView focusView;

	public DialogQuit(Context context) {
		super(context);
		initView();
	}

	public DialogQuit(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		initView();
	}

	public DialogQuit(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		View view = AssetImageLoader.getInstance().inflate(getContext(), "message_dialog_quit.xml", this, true);
		view.setBackgroundColor(Color.argb(242, 35, 36, 39));

		title = (MTextView) view.findViewWithTag("dialog_quit_title");
		commitButton = (DialogButton) view.findViewWithTag("dialog_quit_commit");
		cancelButton = (DialogButton) view.findViewWithTag("dialog_quit_cancle");
		focusView = (MessageFocusView) view.findViewWithTag("dialog_quit_fousview");
		focusState = 0;

		AbsoluteLayout.LayoutParams quitParams = (AbsoluteLayout.LayoutParams) commitButton.getMLayoutParams();
		AbsoluteLayout.LayoutParams cancelParams = (AbsoluteLayout.LayoutParams) cancelButton.getMLayoutParams();
		if (quitParams != null) {
			quitLayoutY = quitParams.y;
		}
		if (cancelParams != null) {
			cancelLayoutY = cancelParams.y;
		}
		LogUtil.debugLog("TAG", "quitLayoutY = " + quitLayoutY + "  cancleLayoutY=" + cancelLayoutY);
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = true;
		switch (ItemLayout.getKeyCode(event)) {
		// UP acts only from cancel (focusState 0) and DOWN only from commit (-1); a press toward
		// the side already focused is consumed with no move.
		case KeyEvent.KEYCODE_DPAD_UP:
			if (0 == focusState && !locked) {
				// The frame slides to x 470 and 6 px below the target button's top over 200 ms;
				// with quitLayoutY 200 it ends at y 206.
				MoveFlash move = new MoveFlash(focusView, 470, quitLayoutY + 6);
				move.setFlashListener(new QuitCommitFocusListener(this));
				move.setDuration(200);
				move.start();
			}
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			if (-1 == focusState && !locked) {
				MoveFlash move = new MoveFlash(focusView, 470, cancelLayoutY + 6);
				move.setFlashListener(new QuitCancelFocusListener(this));
				move.setDuration(200);
				move.start();
			}
			break;
		// ENTER reads focusState as it stands; a value other than 0 or -1 calls nothing but the
		// key is still consumed.
		case KeyEvent.KEYCODE_ENTER:
			if (0 == focusState) {
				if (null != callBack) {
					callBack.cancle();
				}
			} else if (-1 == focusState) {
				if (null != callBack) {
					callBack.operation();
				}
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			if (null != callBack) {
				callBack.dismissDialog();
			}
			break;
		default:
			result = false;
			break;
		}
		return result;
	}

	public void setCallBack(PromDialog.keyCallBack callback) {
		this.callBack = callback;
	}

	public void setData(String title, String commitText, String cancelText) {
		this.title.setText(title);
		this.commitButton.setData(commitText);
		this.cancelButton.setData(cancelText);
		// Cancel is drawn focused and the frame is placed 6 px below cancelLayoutY; focusState
		// itself is not changed here.
		commitButton.setViewFocus(1, false, "commit");
		cancelButton.setViewFocus(1, true, "cancle");
		this.focusView.setVisibility(View.VISIBLE);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.focusView.getMLayoutParams();
		if (null != params) {
			params.y = cancelLayoutY + 6;
			this.focusView.setMLayoutParams(params);
		}
		LogUtil.debugLog("TAG", "params = " + params.y);
	}
}
