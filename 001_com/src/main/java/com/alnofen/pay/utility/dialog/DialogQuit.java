/*
 * Shows a two-button quit prompt whose focus view slides between an upper confirm button and a
 * lower cancel button, and turns keys into calls on a PromDialog.keyCallBack. The constructors
 * inflate the layout and store both buttons' y positions, and setData fills the labels and resets
 * focus to cancel. UP and DOWN start a 200 ms MoveFlash whose listener updates index and the
 * buttons' focus only when the slide finishes. The isMoving flag blocks new slides while one runs,
 * and ENTER acts on whichever button index names.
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
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.LogHelper;
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;

public class DialogQuit extends MAbsoluteLayout{
    private MTextView titleText;
    private DialogButton commit;
    private DialogButton cancle;
    private MessageFocusView focusView;
    /**
     * Focused button: 0 is cancel and -1 is confirm; no other value is assigned.
     */
    private int index = 0;
    /**
     * y of the confirm and cancel buttons from their layout params; each stays 0 if its button has
     * no params.
     */
    private int quitLayoutY;
    private int cancleLayoutY;
    private PromDialog.keyCallBack keyCb = null;
    /**
     * True from a slide's onStart to its onFinish; UP and DOWN start nothing while it is set.
     */
    private boolean isMoving=false;
    public DialogQuit(Context context) {
        super(context);
        initView();
    }
    public DialogQuit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DialogQuit(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setCallBack(PromDialog.keyCallBack cb){
        keyCb=cb;
    }
    @Override
    public boolean dispatchKeyEvent(KeyEvent event){

        // Starts true so BACK, UP, DOWN and ENTER all report the event consumed, even when they do
        // nothing; only the default case returns false.
        boolean ret=true;
        switch (PayDefine.KeyCode.getKeyCode(event)) {
            case KeyEvent.KEYCODE_BACK:
                // BACK acts only on ACTION_DOWN, so the matching up event does not dismiss a
                // second time.
                if(keyCb!=null&&event.getAction()==KeyEvent.ACTION_DOWN){
                    keyCb.dismissDialog();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_UP:
                // Moves only when cancel is focused and no slide is running; UP on confirm does
                // nothing.
                if(index==0&&!isMoving){//从取消向确定移动,需要向上移动
                    // The focus view goes to x 470 and 6 below the confirm button's y, the same
                    // offset initFocusView uses for cancel.
                    MoveFlash trans = new MoveFlash(focusView, 470, quitLayoutY + 6);
                    trans.setFlashListener(new IFlashListener() {
                        @Override
                        public void onStart() {
                            isMoving=true;
                        }

                        @Override
                        public void onFinish() {
                            // index and the button focus change only after the slide ends, so an
                            // ENTER during the slide still acts on the old button.
                            index=-1;
                            commit.setViewFocus(1,true,"commit");
                            cancle.setViewFocus(1,false,"cancle");
                            isMoving=false;
                        }

                        @Override
                        public void onCancel(boolean b) {

                        }
                    });
                    trans.setDuration(200);
                    trans.start();
                }
                break;
            case KeyEvent.KEYCODE_DPAD_DOWN:
                if(-1==index&&!isMoving){//从确定向取消移动,需要向下移动
                    // Mirror of the UP case: back to 6 below the cancel button's y, allowed only
                    // from confirm.
                    MoveFlash trans = new MoveFlash(focusView, 470, cancleLayoutY + 6);
                    trans.setFlashListener(new IFlashListener() {
                        @Override
                        public void onStart() {
                            isMoving=true;
                        }

                        @Override
                        public void onFinish() {
                            index=0;
                            commit.setViewFocus(1,false,"commit");
                            cancle.setViewFocus(1,true,"cancle");
                            isMoving=false;
                        }

                        @Override
                        public void onCancel(boolean b) {
                        }
                    });
                    trans.setDuration(200);
                    trans.start();
                }
                break;
            case KeyEvent.KEYCODE_ENTER:
                // Only ACTION_DOWN acts; an up event falls into the empty branch and is still
                // reported as consumed.
                if(event.getAction()!=KeyEvent.ACTION_DOWN){
                }else if(index==0){//取消
                    if(keyCb!=null){
                        keyCb.cancle();
                    }
                }else if(-1==index){//确定
                   if(keyCb!=null){
                       keyCb.operation();
                   }
                }
                ret=true;
                break;
            default:
                ret=false;
                break;
        }
        return ret;
    }
    public void setData(String title,String exit,String canle){
        titleText.setText(title);
        commit.setData(exit);
        cancle.setData(canle);
        initFocusView();
    }

    private void initView(){
        View mView=ResourceManager.getInstance().inflate(getContext(),"message_dialog_quit.xml",this,true);
        mView.setBackgroundColor(Color.parseColor("#00000000"));
        titleText = (MTextView) mView.findViewWithTag("dialog_quit_title");
        commit=(DialogButton) mView.findViewWithTag("dialog_quit_commit");
        cancle=(DialogButton) mView.findViewWithTag("dialog_quit_cancle");
        focusView=(MessageFocusView) mView.findViewWithTag("dialog_quit_fousview");
        index=0;
        initCoordinate();
    }
    private void initCoordinate(){
        AbsoluteLayout.LayoutParams quitParams = (AbsoluteLayout.LayoutParams) commit.getMLayoutParams();
        AbsoluteLayout.LayoutParams cancleParams = (AbsoluteLayout.LayoutParams) cancle.getMLayoutParams();
        if(quitParams!=null){
            quitLayoutY=quitParams.y;
        }
        if(cancleParams!=null){
            cancleLayoutY=cancleParams.y;
        }
        LogHelper.debugLog("TAG","quitLayoutY = "+quitLayoutY+"  cancleLayoutY="+cancleLayoutY);
    }
    private void initFocusView() {
        // Resetting index here makes each setData start on cancel, matching the button focus and
        // focus view position set below.
        index=0;
        commit.setViewFocus(1, false,"commit");
        cancle.setViewFocus(1, true,"cancle");
        focusView.setVisibility(VISIBLE);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusView.getMLayoutParams();
        if (params != null) {
            // A cancel button at y = 300 puts the focus view at y = 306.
            params.y = cancleLayoutY+6;
            focusView.setMLayoutParams(params);
        }

        LogHelper.debugLog("TAG","params = "+params.y);
    }

    /* For its focus-move listeners: the moving flag, the focused button's index and the buttons. */
    static void setAnimating(DialogQuit dialog, boolean moving) {
        dialog.isMoving = moving;
    }

    static void setSelection(DialogQuit dialog, int index) {
        dialog.index = index;
    }

    static DialogButton getCommitButton(DialogQuit dialog) {
        return dialog.commit;
    }

    static DialogButton getCancelButton(DialogQuit dialog) {
        return dialog.cancle;
    }
}
