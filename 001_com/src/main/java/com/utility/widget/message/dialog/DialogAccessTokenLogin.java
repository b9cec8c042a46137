/*
 * A two-stage dialog: it first shows a one-button prompt, and when that prompt's callback fires it
 * swaps in a QR-code login view. currentView records which stage is live and decides where key
 * events go and what getState returns. The prompt's keyCallBack is the only path from the first
 * stage to the second. setData only reaches the prompt.
 */
package com.utility.widget.message.dialog;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

import com.utility.account.AccountHelper.AddAccountListener;
import com.utility.account.ui.AccountQRCodeLoginView;
import com.utility.ui.IView;
import com.utility.ui.MAbsoluteLayout;

public class DialogAccessTokenLogin extends MAbsoluteLayout {

	DialogOneButton oneButton;
	AccountQRCodeLoginView qrCodeLogin;
	IView currentView;
	
	public DialogAccessTokenLogin(Context context) {
		super(context);
		initView();
	}

	public DialogAccessTokenLogin(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public DialogAccessTokenLogin(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	/**
	 * @description 初始化View
	 */
	private void initView(){
		oneButton = new DialogOneButton(getContext());
		oneButton.setCallBack(keyCallBack);
		addView(oneButton);
		currentView = oneButton;
	}
	   @Override
	    public boolean dispatchKeyEvent(KeyEvent event) {
	        // Only key-down events are forwarded; every other action is reported as unhandled.
	        if (event.getAction() != KeyEvent.ACTION_DOWN) {
	            return false;
	        }
	        boolean handled = false;
	        if(currentView instanceof DialogOneButton){
	        	handled = oneButton.dispatchKeyEvent(event);
	        } else if(currentView instanceof AccountQRCodeLoginView){
	        	handled = qrCodeLogin.dispatchKeyEvent(event);
	        }
	        return handled;
	    }
	   
	   /**
	     * 获得对话框当前状态
	     */
	    public DialogState getState()
	    {
	    	// The state follows the stage: the prompt yields STATE_DIALOG_CLICK_BACK, and the QR
	    	// view (or anything else) yields STATE_LOGIN_CLICK_BACK.
	    	if(currentView instanceof DialogOneButton){
        		return DialogState.STATE_DIALOG_CLICK_BACK;
	    	}else{
	    		return DialogState.STATE_LOGIN_CLICK_BACK;
	    	}
	    }
	    
	    
	    /**
	     * A scanned account reports STATE_LOGIN_SUCCESS to the click callback.
	     */
	    AddAccountListener addAccountListener = new AccessTokenAddAccountListener(this);
	    
	    private PromDialog.keyCallBack keyCallBack = new PromDialog.keyCallBack(){

			@Override
			public void cancle(){
				showQRcodeLogin();
			}

			@Override
			public void operation() {
				// Confirming the prompt takes the same path as cancelling it, so either choice
				// leads to the QR login view.
				keyCallBack.cancle();
			}

			@Override
			public void dismissDialog() {
			}
	    	
	    };
	    
	    /**
	     * 显示二维码登陆View
	     */
	    private void showQRcodeLogin(){
	    	// A new QR view is built on each call. It is added and shown before the prompt is
	    	// removed, and the oneButton field still refers to the removed prompt.
	    	qrCodeLogin = new AccountQRCodeLoginView(getContext());
	    	qrCodeLogin.setAddAccountLisener(addAccountListener);
	    	addView(qrCodeLogin);
	    	qrCodeLogin.show();
	    	currentView = qrCodeLogin;
	    	if(oneButton != null){
	    		removeView(oneButton);
	    	}
	    }
	
	PromDialog.AccesstokenClickCallBack clickCallBack; 
	public void setClickCallBack(PromDialog.AccesstokenClickCallBack clickCallBack){
		this.clickCallBack = clickCallBack;
	}

	
	void dismissDialog() {
	}

	public void setData(String titile,String description,String button){
		// The texts go to the prompt stage only; nothing here updates the QR view.
		if(oneButton != null){
			oneButton.setData(titile,description,button);
		}
	}
}
