/*
 * Presents a two-button prompt, with a title, a description and commit and cancle buttons, driven
 * by D-pad keys. index marks the selected button: 0 for cancle and -1 for commit. UP and DOWN
 * animate the focus view over 200 ms with MoveFlash, and only its onFinish callback updates index
 * and the button styles; isMoving keeps a second move from starting. ENTER sends operation or
 * cancle through keyCb for the selected button, BACK sends dismissDialog, and setData resets the
 * texts and the selection to cancle.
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

public class DialogInstall extends MRelativeLayout {

    public static final String TAG = "DialogInstall";

    private MTextView titleText;
    private MTextView discritText;
    private DialogButton commit;
    private DialogButton cancle;
    private MessageFocusView focusImage;

    /**
     * Button y positions are captured once by initCoordinate; the focus view is placed 6 below
     * whichever button is selected.
     */
    private int allowLayoutY;
    private int refuseLayoutY;
    private int index = 0;
    /**
     * Receives the dialog actions; while it is null, ENTER and BACK are still consumed but trigger
     * nothing.
     */
    private PromDialog.keyCallBack keyCb = null;
    private boolean isMoving = false;

    public DialogInstall(Context context, AttributeSet attrs, int defstyle) {
        super(context, attrs, defstyle);
        initView();
    }

    public DialogInstall(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogInstall(Context context) {
        super(context);
        initView();
    }

    public void setCallBack(PromDialog.keyCallBack keyCb) {
        this.keyCb = keyCb;
    }

    public void setData(String title, String discirt, String allow,
            String refuse) {
        titleText.setText(title);
        discritText.setText(discirt);
        commit.setData(allow);
        cancle.setData(refuse);
        // initFocusView runs before index is reset, which does no harm because it never reads
        // index. After this call, cancle is both styled and selected.
        initFocusView();
        index = 0;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret = true;
        // Every key listed here returns true whether or not it acts, e.g. DOWN with cancle already
        // selected. super is never called, so children see no keys from this layout.
        switch (PayDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_DPAD_UP:
                // The move starts only from cancle and only when no slide is in progress, so
                // repeated UP presses during the 200 ms slide are swallowed.
                if (index == 0 && !isMoving) {
                    MoveFlash ana = new MoveFlash(focusImage, 0,
                            allowLayoutY + 6);
                    ana.setFlashListener(new IFlashListener() {
                        @Override
                        public void onStart() {
                            // isMoving is raised when the flash reports its start, not when
                            // start() is called, and is lowered in onFinish.
                            isMoving = true;
                        }

                        @Override
                        public void onFinish() {
                            index = -1;
                            // Mode 0 of setViewFocus applies the same style to both buttons, with
                            // no commit or cancle distinction.
                            commit.setViewFocus(0, true, null);
                            cancle.setViewFocus(0, false, null);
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
                if (-1 == index && !isMoving) {
                    MoveFlash an = new MoveFlash(focusImage, 0,
                            refuseLayoutY + 6);
                    an.setFlashListener(new IFlashListener() {
                        @Override
                        public void onStart() {
                            isMoving = true;
                        }

                        @Override
                        public void onFinish() {
                            index = 0;
                            commit.setViewFocus(0, false, null);
                            cancle.setViewFocus(0, true, null);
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
                // The selection is read as the key arrives, so ENTER pressed mid-slide acts on the
                // button that was selected before the slide.
                if (-1 == index) {
                    if (keyCb != null) {
                        keyCb.operation();
                    }
                } else if (index == 0) {
                    if (keyCb != null) {
                        keyCb.cancle();
                    }
                }
                break;
            case KeyEvent.KEYCODE_BACK:
                if (keyCb != null) {
                    keyCb.dismissDialog();
                }
                break;
            default:
                ret = false;
                break;
        }
        return ret;
    }

    private void initView() {
        View mView = ResourceManager.getInstance().inflate(getContext(),
                "message_dialog_install.xml", this, true);
        mView.setBackgroundColor(Color.parseColor("#00000000"));

        titleText = (MTextView) mView.findViewWithTag("dialog_install_title");
        discritText = (MTextView) mView
                .findViewWithTag("dialog_install_discirt");
        commit = (DialogButton) mView.findViewWithTag("dialog_install_commit");
        cancle = (DialogButton) mView.findViewWithTag("dialog_install_cancle");
        focusImage = (MessageFocusView) mView
                .findViewWithTag("dialog_install_focusview");

        index = 0;
        // The description text is drawn at alpha 95 of 255, the same dimmed white the buttons use
        // when unfocused.
        discritText.setTextColor(Color.argb(95, 255, 255, 255));

        initCoordinate();

    }

    private void initCoordinate() {
        AbsoluteLayout.LayoutParams allowParams = (AbsoluteLayout.LayoutParams) commit
                .getMLayoutParams();
        AbsoluteLayout.LayoutParams refuseParams = (AbsoluteLayout.LayoutParams) cancle
                .getMLayoutParams();

        if (allowParams != null) {
            // With null params the y stays 0, so the focus view would move to 6.
            allowLayoutY = allowParams.y;
        }

        if (refuseParams != null) {
            refuseLayoutY = refuseParams.y;
        }
    }

    private void initFocusView() {
        commit.setViewFocus(0, false, null);
        cancle.setViewFocus(0, true, null);
        focusImage.setVisibility(View.VISIBLE);

        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusImage
                .getMLayoutParams();
        if (params != null) {
            // For example, a cancle button at y 200 places the focus view at 206, the spot DOWN
            // animates back to.
            params.y = refuseLayoutY + 6;
            focusImage.setMLayoutParams(params);
        }
    }

    /* For its focus-move listeners: the moving flag, the focused button's index and the buttons. */
    static void setAnimating(DialogInstall dialog, boolean moving) {
        dialog.isMoving = moving;
    }

    static void setSelection(DialogInstall dialog, int index) {
        // Writes index alone, without restyling the buttons or moving the focus view.
        dialog.index = index;
    }

    static DialogButton getCommitButton(DialogInstall dialog) {
        return dialog.commit;
    }

    static DialogButton getCancelButton(DialogInstall dialog) {
        return dialog.cancle;
    }
}
