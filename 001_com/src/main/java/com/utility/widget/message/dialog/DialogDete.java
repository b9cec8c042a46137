/*
 * A confirm/cancel dialog driven by key events. A focus frame slides between the two buttons with
 * a 200 ms MoveFlash, and the flash's listener updates focusIndex, the button styles and an
 * animating flag. Enter reports the focused choice, and Back asks for dismissal, through the
 * PromDialog.keyCallBack set by setCallBack. setData must be called after construction to fill the
 * texts and put focus on cancel; initViews only records the button rows the frame aims at.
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
import com.utility.ui.commonCtrl.flash.IFlashListener;
import com.utility.ui.commonCtrl.flash.MoveFlash;
import com.utility.widget.message.MessageFocusView;

public class DialogDete extends MRelativeLayout {
	
	DialogButton commitButton;
	DialogButton cancelButton;
	
	private MessageFocusView focusView;
	private MTextView titleView;
	private MTextView descView;
	
	/**
	 * These are captured once from the buttons' layout params at init. A button with no params
	 * leaves its row at 0.
	 */
	private int commitY, cancelY; //焦点的位置
	
	//0代表焦点在取消键上  -1代表焦点在确定键上
	int focusIndex = 0;
	
	public DialogDete(Context context) {
		super(context);
		initViews();
	}

	public DialogDete(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	
	public DialogDete(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * @description 初始化View
	 */
	private void initViews(){
		View layout = AssetImageLoader.getInstance(
				).inflate(getContext(),"message_dialog_deteg.xml", this, true);
		// A mostly opaque dark background behind the whole dialog.
		layout.setBackgroundColor(Color.argb(242, 35, 36, 39));
		titleView = (MTextView)layout.findViewWithTag("dialog_dete_title");
		descView = (MTextView)layout.findViewWithTag("dialog_dete_discirt");
		commitButton = (DialogButton)layout.findViewWithTag("dialog_dete_commit");
		cancelButton = (DialogButton)layout.findViewWithTag("dialog_dete_cancle");
		focusView = (MessageFocusView)layout.findViewWithTag("dialog_dete_focusview");
		focusIndex = 0;
		descView.setTextColor(Color.argb(0x5f, 255, 255,255));
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)commitButton.getMLayoutParams();
		AbsoluteLayout.LayoutParams lp2 = (AbsoluteLayout.LayoutParams)cancelButton.getMLayoutParams();
		if(lp!=null){
			commitY = lp.y;
		}
		if(lp2!=null){
			cancelY = lp2.y;
		}
		
	}

	/**
	 * While this is null, the handled keys are still consumed but nothing is reported.
	 */
	private PromDialog.keyCallBack keyCallBack = null;
	/**
	 * onStart sets this flag, and finishing or cancelling clears it, so Up or Down presses that
	 * arrive mid-move are ignored.
	 */
	boolean animating = false;
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        boolean handled = false;
        // All four keys are reported handled even when they change nothing.
        switch (ItemLayout.getKeyCode(event)) { 
        case KeyEvent.KEYCODE_BACK:
        	handled = true;
        	if(keyCallBack!=null){
        		keyCallBack.dismissDialog();
        	}
        	break;
        case KeyEvent.KEYCODE_DPAD_DOWN://下
        	handled = true;
        	// Down only moves focus away from commit (-1). When focus is already on cancel, the
        	// press is consumed without effect.
        	if(-1 == focusIndex){
        		//正在动画不响应按键
        		if(animating){
        			break;
        		}
        		//从确定到取消
        		MoveFlash moveFlash = new MoveFlash(focusView, 0, cancelY+6);
            	moveFlash.setFlashListener(new IFlashListener(){

					@Override
					public void onStart() {
						animating = true;
					}

					@Override
					public void onCancel(boolean started) {
						animating = false;
					}

					@Override
					public void onFinish() {
						// focusIndex changes only when the move finishes, so an Enter pressed
						// mid-move still acts on the previous button.
						DialogDete.this.focusIndex = 0;
						commitButton.setViewFocus(1, false, "commit");
						cancelButton.setViewFocus(1, true, "cancle");
						animating = false;
					}
            		
            	});
        		moveFlash.setDuration(200);
        		moveFlash.start();
        	}
        	break;
        case KeyEvent.KEYCODE_DPAD_UP://上
        	handled = true;
        	// Up only moves focus away from cancel (0), mirroring the Down case.
        	if(focusIndex == 0){
        		//正在动画不响应按键
        		if(animating){
        			break;
        		}
        		//从取消到确定
        		MoveFlash moveFlash = new MoveFlash(focusView, 0, commitY+6);
            	moveFlash.setFlashListener(new IFlashListener(){

					@Override
					public void onStart() {
						animating = true;
					}

					@Override
					public void onCancel(boolean started) {
						// A cancelled move clears the flag but leaves focusIndex and the button
						// styles as they were.
						animating = false;
					}

					@Override
					public void onFinish() {
						// This uses style 1 with the button names, so the focused commit button
						// gets view type 2.
						DialogDete.this.focusIndex = -1;
						commitButton.setViewFocus(1, true, "commit");
						cancelButton.setViewFocus(1, false, "cancle");
						animating = false;
					}
            		
            	});
        		moveFlash.setDuration(200);
        		moveFlash.start();
        	}
        	break;
        case KeyEvent.KEYCODE_ENTER://回车
        	handled = true;
        	// Focus on cancel (0) calls cancle() and focus on commit (-1) calls operation(); any
        	// other index does nothing.
        	if(focusIndex == 0){
        		if(keyCallBack!=null){
            		keyCallBack.cancle();
            	}
        	}else if(- 1 == focusIndex){
        		 if(keyCallBack!=null){
                     keyCallBack.operation();
                 }
        	}
        	break;
        default:
            break;
        }
        return handled;
    }
	
    public void setCallBack(PromDialog.keyCallBack callBack){
    	this.keyCallBack = callBack;
    }
    
    /**
     * @description 更新数据
     * @param titile 对话框的标题
     * @param description 对话框的描述内容
     * @param button1 对话框的确定键
     * @param button2 对话框的取消键
     */
    public void setData(String titile,String description,String button1,String button2){
    	titleView.setText(titile);
    	descView.setText(description);
    	commitButton.setData(button1);
    	cancelButton.setData(button2);
    	// Resetting here means each call reopens the dialog with cancel focused, whatever the
    	// previous selection was.
    	focusIndex = 0;
    	commitButton.setViewFocus(1, false, "commit");
    	cancelButton.setViewFocus(1, true, "cancle");
    	
		focusView.setVisibility(View.VISIBLE);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)focusView.getMLayoutParams();
		if(lp!=null){
			// Only y moves to cancelY+6. x keeps its layout value until the first flash sets it to
			// 0.
			lp.y = cancelY+6;
			focusView.setMLayoutParams(lp);
		}
    }
}
