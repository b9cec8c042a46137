/*
 * Shows a single-button prompt with a title, a description and one button, and turns key presses
 * into calls on a PromDialog.keyCallBack. The constructors inflate the layout and record the
 * button's y position. setData then fills the texts and places the focus image against that
 * button, so it must run after construction and before the first key. ENTER reports the button as
 * a cancel, and BACK reports a dismissal.
 */
package com.alnofen.pay.utility.dialog;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.utility.widget.message.MessageFocusView;
import com.utility.ui.MRelativeLayout;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;

public class DialogOneButton extends MRelativeLayout {
    public static final String TAG = "DialogInstall";
    private MTextView titleText;
    private MTextView discritText;
    private DialogButton cancle;
    /**
     * Set by setCallBack; while it is null, ENTER still returns true but notifies nobody.
     */
    private PromDialog.keyCallBack keyCb = null;
    private MessageFocusView focusImage;
    /**
     * The button's y from its layout params, read once in initCoordinate; stays 0 if the button
     * has no params.
     */
    private int refuseLayoutY;

    public DialogOneButton(Context context) {
        super(context);
        initView();
    }

    public DialogOneButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogOneButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public void setCallBack(PromDialog.keyCallBack cb) {
        keyCb = cb;
    }

    public void setData(String title, String discirt, String refuse) {
        titleText.setText(title);
        discritText.setText(discirt);
        cancle.setData(refuse);
        initFocusView();
    }

    /**
     * Changes only the button label and leaves the texts and the focus position as they are, so it
     * suits a view already set up by the three-argument setData.
     */
    public void setData( String refuse) {
        cancle.setData(refuse);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // ENTER returns true so the event counts as consumed; BACK and all other keys return
        // false, even after BACK has called dismissDialog. No action check is made here, so each
        // ENTER event passed in, down or up, calls cancle.
        boolean ret = false;
        switch (PayDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_ENTER:
                if(keyCb!=null){
                    keyCb.cancle();
                }
                ret=true;
                break;
            case KeyEvent.KEYCODE_BACK:
                if(keyCb!=null){
                    keyCb.dismissDialog();
                }
                break;
            default:
                break;
        }
        return ret;
    }

    private void initView() {
        View mView = ResourceManager.getInstance().inflate(getContext(), "message_dialog_onebutton.xml", this, true);
        mView.setBackgroundColor(Color.parseColor("#00000000"));
        titleText = (MTextView) mView.findViewWithTag("dialog_one_title");
        discritText = (MTextView) mView.findViewWithTag("dialog_one_discirt");
        focusImage = (MessageFocusView) mView.findViewWithTag("dialog_one_focusview");
        cancle = (DialogButton) mView.findViewWithTag("dialog_one_cancle");
        // Alpha 95 of 255 draws the description in white at about 37% opacity.
        discritText.setTextColor(Color.argb(95,255,255,255));
        initCoordinate();
    }

    private void initCoordinate() {
        AbsoluteLayout.LayoutParams refuseParams = (AbsoluteLayout.LayoutParams) cancle.getMLayoutParams();
        if (refuseParams != null) {
            refuseLayoutY = refuseParams.y;
        }
    }

    private void initFocusView() {
        cancle.setViewFocus(0, true, null);
        focusImage.setVisibility(VISIBLE);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusImage.getMLayoutParams();
        if (params != null) {
            // The focus image sits 6 below the button's y: a button at y = 400 puts it at y = 406.
            params.y = refuseLayoutY + 6;
            focusImage.setMLayoutParams(params);
        }
    }

}
