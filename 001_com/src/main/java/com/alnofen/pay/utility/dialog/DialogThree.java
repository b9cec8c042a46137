/*
 * Shows a prompt with a title, a description and three stacked buttons (confirm on top, middle,
 * cancel at the bottom), with a focus image that slides between them. The constructors inflate the
 * layout and store each button's y, and setData fills the texts and starts focus on cancel. UP and
 * DOWN each step one button through a 200 ms MoveFlash; index and button focus change only when
 * the slide finishes, and isMoving blocks overlapping slides. ENTER reports the focused button to
 * a PromDialog.ThreeKeyClickCallBack and then asks it to dismiss the dialog.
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
import com.alnofen.pay.utils.PayDefine;
import com.alnofen.pay.utils.ResourceManager;

public class DialogThree extends MAbsoluteLayout {
    private MTextView titleText;
    private MTextView discritText;
    private DialogButton commit;
    private DialogButton cancle;
    private MessageFocusView focusImage;
    /**
     * Set by setCallBack; while it is null, ENTER does nothing beyond returning true.
     */
    private PromDialog.ThreeKeyClickCallBack threeCb;
    /**
     * Focused button: 0 is confirm, 1 is middle, 2 is cancel; it starts at 2 to match
     * initFocusView.
     */
    private int index = 2;
    /**
     * y of each button from its layout params, read once in initCoordinate; 0 if a button has
     * none.
     */
    private int allowLayoutY;
    private int refuseLayoutY;
    private DialogButton middle;
    private int middleLayoutY;
    private boolean isMoving=false;
    public DialogThree(Context context) {
        super(context);
        initView();
    }
    public DialogThree(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }
    public DialogThree(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }
    public void setCallBack(PromDialog.ThreeKeyClickCallBack cb){
        threeCb=cb;
    }
    public void setData(String title, String discirt, String allow,String middleText, String refuse){
        titleText.setText(title);
        discritText.setText(discirt);
        commit.setData(allow);
        cancle.setData(refuse);
        middle.setData(middleText);
        initFocusView();
        // initFocusView leaves index alone, so it is reset here; without this, a reused view could
        // show focus on cancel while index still names another button.
        index=2;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean ret=false;
        // Only ACTION_DOWN is handled; up events, BACK and any other key return false so the
        // caller may handle them.
        if(event.getAction()==KeyEvent.ACTION_DOWN){
            switch (PayDefine.KeyCode.getKeyCode(event)) {
                case KeyEvent.KEYCODE_ENTER:
                    ret=onKeyOK();
                    break;
                case KeyEvent.KEYCODE_DPAD_UP:
                    ret=onKeyUp();
                    break;
                case KeyEvent.KEYCODE_DPAD_DOWN:
                    ret=onKeyDown();
                    break;
            }
        }
        return ret;
    }

    /**
     * 向上移动
     *
     */
    private boolean onKeyUp(){
        // From cancel, UP goes to middle, and from middle to confirm; at confirm nothing moves.
        // The method returns true in every case, so UP is consumed even when it is ignored or
        // while a slide runs.
        if(2==index){     //从取消向中间移动
            if(isMoving==false){
                // x 0 and 6 below the target button's y, the offset initFocusView uses; a middle
                // button at y = 250 ends the slide at y = 256.
                MoveFlash trans=new MoveFlash(focusImage,0,middleLayoutY+6);
                trans.setFlashListener(new IFlashListener() {
                    @Override
                    public void onStart() {
                        isMoving=true;
                    }

                    @Override
                    public void onFinish() {
                        // Only here do index and the three buttons' focus follow the focus image;
                        // exactly one button is set true, keeping them in step.
                        index=1;
                        commit.setViewFocus(0,false,null);
                        cancle.setViewFocus(0,false,null);
                        middle.setViewFocus(0,true,null);
                        isMoving=false;
                    }

                    @Override
                    public void onCancel(boolean b) {

                    }
                });
                trans.setDuration(200);
                trans.start();
            }

        }else if(1==index){    //从中间向确定移动
            if(isMoving==false){
                MoveFlash trans=new MoveFlash(focusImage,0,allowLayoutY+6);
                trans.setFlashListener(new IFlashListener() {
                    @Override
                    public void onStart() {
                        isMoving=true;
                    }

                    @Override
                    public void onFinish() {
                        index=0;
                        commit.setViewFocus(0,true,null);
                        cancle.setViewFocus(0,false,null);
                        middle.setViewFocus(0,false,null);
                        isMoving=false;
                    }

                    @Override
                    public void onCancel(boolean b) {

                    }
                });
                trans.setDuration(200);
                trans.start();
            }
        }
        return true;
    }

    /**
     * 向下移动
     *
     */
    private boolean onKeyDown(){
        // Mirror of onKeyUp: from confirm to middle, from middle to cancel, and nothing below
        // cancel.
        if(index==0){    //从确定向中间移动
            if(isMoving==false){
                MoveFlash trans=new MoveFlash(focusImage,0,middleLayoutY+6);
                trans.setFlashListener(new IFlashListener() {
                    @Override
                    public void onStart() {
                        isMoving=true;
                    }

                    @Override
                    public void onFinish() {
                        index=1;
                        commit.setViewFocus(0,false,null);
                        cancle.setViewFocus(0,false,null);
                        middle.setViewFocus(0,true,null);
                        isMoving=false;
                    }

                    @Override
                    public void onCancel(boolean b) {

                    }
                });
                trans.setDuration(200);
                trans.start();
            }

        }else if(1==index){   //从中间向取消移动
            if(isMoving==false){
                MoveFlash trans=new MoveFlash(focusImage,0,refuseLayoutY+6);
                trans.setFlashListener(new IFlashListener() {
                    @Override
                    public void onStart() {
                        isMoving=true;
                    }

                    @Override
                    public void onFinish() {
                        index=2;
                        commit.setViewFocus(0,false,null);
                        cancle.setViewFocus(0,true,null);
                        middle.setViewFocus(0,false,null);
                        isMoving=false;
                    }

                    @Override
                    public void onCancel(boolean b) {

                    }
                });
                trans.setDuration(200);
                trans.start();
            }
        }
        return true;

    }
    /**
     * 点击确定/取消键
     *
     */
    private boolean onKeyOK(){
        // One of cancle, middleKey or operation runs for index 2, 1 or 0, and dismissDialog
        // follows, so each ENTER closes the dialog after reporting the choice. With PromDialog's
        // callback, the choice methods only notify and dismissDialog does the closing.
        if(2==index){     //取消
            if(threeCb!=null){
                threeCb.cancle();
            }

        }else if(1==index){    //中间
            if(threeCb!=null){
                threeCb.middleKey();
            }

        }else if(0==index){      //确定
            if(threeCb!=null){
                threeCb.operation();
            }
        }
        if(threeCb!=null){
            threeCb.dismissDialog();
        }
        return true;
    }
    private void initView() {
        View mView = ResourceManager.getInstance().inflate(getContext(), "message_dialog_three.xml", this, true);
        mView.setBackgroundColor(Color.parseColor("#00000000"));
        titleText = (MTextView) mView.findViewWithTag("dialog_three_title");
        discritText = (MTextView) mView.findViewWithTag("dialog_three_discirt");
        commit = (DialogButton) mView.findViewWithTag("dialog_three_commit");
        cancle = (DialogButton) mView.findViewWithTag("dialog_three_cancle");
        focusImage = (MessageFocusView) mView.findViewWithTag("dialog_three_focusview");
        middle=(DialogButton)mView.findViewWithTag("dialog_three_middle");
        // Alpha 95 of 255 draws the description in white at about 37% opacity.
        discritText.setTextColor(Color.argb(95,255,255,255));
        initCoordinate();
    }


    private void initFocusView() {
        commit.setViewFocus(0, false,null);
        middle.setViewFocus(0,false,null);
        // Focus starts on cancel, with the image 6 below its y: a cancel button at y = 420 puts it
        // at y = 426.
        cancle.setViewFocus(0, true,null);
        focusImage.setVisibility(VISIBLE);
        AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) focusImage.getMLayoutParams();
        if (params != null) {
            params.y = refuseLayoutY + 6;
            focusImage.setMLayoutParams(params);
        }
    }
    private void initCoordinate() {
        AbsoluteLayout.LayoutParams allowParams = (AbsoluteLayout.LayoutParams) commit.getMLayoutParams();
        AbsoluteLayout.LayoutParams refuseParams = (AbsoluteLayout.LayoutParams) cancle.getMLayoutParams();
        AbsoluteLayout.LayoutParams middleParams=(AbsoluteLayout.LayoutParams)middle.getMLayoutParams();
        if (allowParams != null) {
            allowLayoutY = allowParams.y;
        }
        if (refuseParams != null) {
            refuseLayoutY = refuseParams.y;
        }
        if(middleParams!=null){
            middleLayoutY=middleParams.y;
        }
    }

    /* For its focus-move listeners: the moving flag, the focused button's index and the buttons. */
    static void setAnimating(DialogThree dialog, boolean moving) {
        dialog.isMoving = moving;
    }

    static void setSelection(DialogThree dialog, int index) {
        dialog.index = index;
    }

    static DialogButton getFirstButton(DialogThree dialog) {
        return dialog.commit;
    }

    static DialogButton getSecondButton(DialogThree dialog) {
        return dialog.middle;
    }

    static DialogButton getThirdButton(DialogThree dialog) {
        return dialog.cancle;
    }
}
