/*
 * A one-button message panel: it inflates its layout from an asset file, finds its title,
 * description, focus frame and button by view tag, and turns ENTER and BACK into calls on a
 * PromDialog.keyCallBack. The three-argument setData fills the texts and places the focus frame
 * over the button, using the button's y offset recorded during inflation. With no callback set,
 * ENTER and BACK are still consumed but do nothing.
 */
package com.utility.widget.message.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.ui.MRelativeLayout;
import com.utility.ui.MTextView;
import com.utility.ui.commonCtrl.AssetImageLoader;
import com.utility.widget.message.MessageFocusView;

public class DialogOneButton extends MRelativeLayout {
	private MTextView titleView;
	private MTextView descriptionView;
	private DialogButton cancelButton;
	private MessageFocusView focusView;
	/**
	 * Top of the cancel button in its AbsoluteLayout, read once in initView; it stays 0 if the
	 * button has no layout params.
	 */
	private int focusBaseY;
	private PromDialog.keyCallBack callBack = null;

	public DialogOneButton(Context context) {
		super(context);
		initView();
	}

	public DialogOneButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DialogOneButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View view = AssetImageLoader.getInstance().inflate(getContext(),
				"message_dialog_onebutton.xml", this, true);
		view.setBackgroundColor(Color.argb(242, 35, 36, 39));

		titleView = (MTextView) view.findViewWithTag("dialog_one_title");
		descriptionView = (MTextView) view.findViewWithTag("dialog_one_discirt");
		focusView = (MessageFocusView) view.findViewWithTag("dialog_one_focusview");
		cancelButton = (DialogButton) view.findViewWithTag("dialog_one_cancle");

		descriptionView.setTextColor(Color.argb(95, 255, 255, 255));

		AbsoluteLayout.LayoutParams mLayoutParams = (AbsoluteLayout.LayoutParams) cancelButton.getMLayoutParams();
		if (null != mLayoutParams) {
			focusBaseY = mLayoutParams.y;
		}
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// ENTER and BACK are consumed whether or not a callback is set; every other key returns
		// false so it is left for other handlers.
		boolean result = true;
		switch (ItemLayout.getKeyCode(event)) {
		case KeyEvent.KEYCODE_ENTER:
			if (null != callBack) {
				callBack.cancle();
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

	/**
	 * Changes only the button text; the focus frame, title and description keep their current
	 * state.
	 */
	public void setData(String cancel) {
		cancelButton.setData(cancel);
	}
	
	public void setData(String title, String description, String cancel) {
		this.titleView.setText(title);
		this.descriptionView.setText(description);
		cancelButton.setData(cancel);
		cancelButton.setViewFocus(0, true, null);
		this.focusView.setVisibility(View.VISIBLE);
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) this.focusView.getMLayoutParams();
		if (null != params) {
			// The frame sits 6 px below the button's recorded top; for a button at y 300 the frame
			// goes to y 306.
			params.y = focusBaseY + 6;
			this.focusView.setMLayoutParams(params);
		}
	}
}
