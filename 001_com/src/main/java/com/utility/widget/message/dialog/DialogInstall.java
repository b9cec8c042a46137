/*
 * A two-button dialog operated by key events. A focus frame slides in 200 ms between the commit
 * row and the cancel row, and focusIndex plus the button looks follow only when a slide finishes.
 * Enter reports operation or cancle for the focused button, and Back reports dismissDialog, all
 * through the callback from setCallBack. setData fills the texts and returns focus to cancel.
 * Unlike the style-1 dialog, this one styles buttons with style 0, so button names play no part.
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

public class DialogInstall extends MRelativeLayout {
	
	DialogButton commitButton;
	DialogButton cancelButton;
	
	private MessageFocusView focusView;
	private MTextView titleView;
	private MTextView descView;
	
	/**
	 * These rows are read once from the buttons' layout params during initViews. A button without
	 * params leaves its row at 0, which would send the frame to y 6.
	 */
	private int commitY, cancelY; //焦点的位置
	
	//0代表焦点在取消键上  -1代表焦点在确定键上
	int focusIndex = 0;
	
	public DialogInstall(Context context) {
		super(context);
		initViews();
	}

	public DialogInstall(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews();
	}
	
	public DialogInstall(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews();
	}
	
	/**
	 * @description 初始化View
	 */
	private void initViews(){
		
		View layout = AssetImageLoader.getInstance(
				).inflate(getContext(),"message_dialog_install.xml", this, true);
		// The whole dialog sits on a near-opaque dark grey; only the description is dimmed further
		// below.
		layout.setBackgroundColor(Color.argb(242, 35, 36, 39));
		titleView = (MTextView)layout.findViewWithTag("dialog_install_title");
		descView = (MTextView)layout.findViewWithTag("dialog_install_discirt");
		commitButton = (DialogButton)layout.findViewWithTag("dialog_install_commit");
		cancelButton = (DialogButton)layout.findViewWithTag("dialog_install_cancle");
		focusView = (MessageFocusView)layout.findViewWithTag("dialog_install_focusview");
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
	 * Without a callback, key presses are still swallowed but nothing is reported.
	 */
	private PromDialog.keyCallBack keyCallBack = null;
	/**
	 * Set while a frame slide runs, from the flash's onStart until onFinish or onCancel. While it
	 * is set, Up and Down do nothing.
	 */
	boolean animating = false;

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
       
        boolean handled = false;
        // These four keys are always reported handled and other keys never are.
        switch (ItemLayout.getKeyCode(event)) { 
        case KeyEvent.KEYCODE_BACK:
        	handled = true;
        	if(keyCallBack!=null){
        		keyCallBack.dismissDialog();
        	}
        	break;
        case KeyEvent.KEYCODE_DPAD_DOWN://下
        	handled = true;
        	// Down acts only when commit (-1) holds focus; from cancel it is a consumed no-op.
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
						// Focus is committed only here, after the slide ends, so Enter during the
						// slide still picks the button focused before it.
						DialogInstall.this.focusIndex = 0;
						// Style 0 ignores the name, so null is passed. The cancel button turns
						// white with its coloured layer and shadow, and commit dims.
						commitButton.setViewFocus(0, false, null);
						cancelButton.setViewFocus(0, true, null);
						animating = false;
					}
            	});
        		moveFlash.setDuration(200);
        		moveFlash.start();
        	}
        	break;
        case KeyEvent.KEYCODE_DPAD_UP://上
        	handled = true;
        	// Up acts only when cancel (0) holds focus, moving the frame 6 below the commit row.
        	if(0 == focusIndex){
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
						// Cancelling only clears the flag. focusIndex and the button looks keep
						// their values from before the slide.
						animating = false;
					}

					@Override
					public void onFinish() {
						DialogInstall.this.focusIndex = -1;
						commitButton.setViewFocus(0, true, null);
						cancelButton.setViewFocus(0, false, null);
						animating = false;
					}
            		
            	});
        		moveFlash.setDuration(200);
        		moveFlash.start();
        	}
        	break;
        case KeyEvent.KEYCODE_ENTER://回车
        	handled = true;
        	// -1 means commit is focused and triggers operation(); 0 triggers cancle(). Any other
        	// value sends nothing.
        	if(-1 == focusIndex){
        		if(keyCallBack != null){
            		keyCallBack.operation();
            	}
        	}else if(0 == focusIndex){
        		 if(keyCallBack!=null){
                     keyCallBack.cancle();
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
    	// The buttons are restyled before the frame moves, so the looks and the frame agree on
    	// cancel from the start.
    	commitButton.setViewFocus(0, false, null);
    	cancelButton.setViewFocus(0, true, null);
    	
		focusView.setVisibility(View.VISIBLE);
		AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams)focusView.getMLayoutParams();
		if(lp!=null){
			// Only y changes; x stays at its layout value until a slide sets it to 0.
			lp.y = cancelY+6;
			focusView.setMLayoutParams(lp);
		}
		// Reset last, after the looks and frame position, so every call to setData puts the dialog
		// back on cancel whatever was selected before.
		focusIndex = 0;
    }
}
