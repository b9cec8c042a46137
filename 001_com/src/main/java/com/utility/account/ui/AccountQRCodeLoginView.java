/*
 * Hosts a two-tab QR-code sign-in panel: tab 1 shows the app's QR code, tab 0 the WeChat one, and
 * D-pad Left and Right switch between them. A switch cross-fades both tab icons over 400 ms and
 * slides the outgoing QR view 45 px while fading it over 200 ms. updateTabView then sets the
 * texts, the arrow alphas and the incoming QR view's visibility. show resets to the app tab and
 * starts the add-account flow through AccountHelper with both QR image views. hide stops that flow
 * and puts both QR views back into their loading state.
 */
package com.utility.account.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.view.ViewPropertyAnimator;
import com.utility.account.AccountHelper;
import com.utility.account.AccountHelper.AddAccountListener;
import com.utility.account.ui.baseCtrl.ItemLayout;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.utility.ui.MTextView;
import com.utility.ui.commonCtrl.AssetImageLoader;

public class AccountQRCodeLoginView extends MAbsoluteLayout {
	private View rootView;
	private MTextView titleText;
	private MImageView backImage;
	
	AccountQRCodeView appQrCode;
	AccountQRCodeView weChatQrCode;

	private MImageView appIcon;
	private MImageView weChatIcon;
	
	private MImageView leftArrow;
	private MImageView rightArrow;
	private MTextView accountNameText;
	private MImageView roundCorner;
	boolean keyLocked = false;
	/**
	 * 1 selects the app tab and 0 selects WeChat; the key handler only acts on these two values.
	 */
	private int selectedTab;
	/**
	 * Passed to startAddAccount each time show runs, so it must be set before show to take effect.
	 */
	private AddAccountListener addAccountListener;
	private Animator.AnimatorListener animatorListener;
	
	{
		selectedTab = 1;
		animatorListener = new TabAnimatorListener(this);
	}

	public AccountQRCodeLoginView(Context context) {

		super(context);
		initViews(context);
	}
	public AccountQRCodeLoginView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}

	public AccountQRCodeLoginView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}
	
	/**
	 * Restores the app tab to a settled state by zeroing both QR translations and setting their
	 * alphas directly, which undoes any 45 px slide or fade left by an earlier switch. Arrow alpha
	 * uses the 0–255 integer scale: 51 dims the left arrow because Left does nothing on tab 1, and
	 * 204 shows the right one.
	 */
	@SuppressLint("NewApi")
	private void showAppTab(){
		selectedTab = 1;

		titleText.setText("手机扫描二维码，注册或登录云帆账户");
		accountNameText.setText("云帆帐户");
		leftArrow.setAlpha(51);
		rightArrow.setAlpha(204);
		weChatQrCode.setAlpha(0f);
		appQrCode.setAlpha(1f);
		weChatQrCode.setTranslationX(0);
		appQrCode.setTranslationX(0);
		appQrCode.setVisibility(VISIBLE);
		appIcon.setAlpha(1f);
		weChatIcon.setAlpha(0.4f);
	}
	
	/**
	 * Loads the arrow, tab and back icons from assets and gives roundCorner a blue background with
	 * 6 px corners and a zero-width stroke, then opens on the app tab.
	 */
	private void initViews(Context context) {
		rootView = AssetImageLoader.getInstance().inflate(context, "view_vip_qrcodelogin.xml", this, true);
		titleText = (MTextView) rootView.findViewWithTag("view_qrcodelogin_text_title");
		roundCorner = (MImageView) rootView.findViewWithTag("image_account_round_corner");
		backImage = (MImageView) rootView.findViewWithTag("view_qrcodelogin_img_back");
		weChatQrCode = (AccountQRCodeView) rootView.findViewWithTag("view_qrcodelogin_view_weichartqrcode");
		appQrCode = (AccountQRCodeView) rootView.findViewWithTag("view_qrcodelogin_view_whaleyqrcode");
		appIcon = (MImageView) rootView.findViewWithTag("view_qrcodelogin_img_whaley");
		weChatIcon =  (MImageView) rootView.findViewWithTag("view_qrcodelogin_img_wechart");

		leftArrow = (MImageView) rootView.findViewWithTag("view_qrcodelogin_img_leftarrow");
		rightArrow = (MImageView) rootView.findViewWithTag("view_qrcodelogin_img_rightarrow");
		accountNameText = (MTextView) rootView.findViewWithTag("view_qrcodelogin_text_accountname");
		
		rootView.setBackgroundColor(Color.parseColor("#00000000"));
		AssetImageLoader.getInstance().setViewSrc(context, leftArrow, "drawableaccount/common_icon_arow_left.png");
		AssetImageLoader.getInstance().setViewSrc(context, rightArrow, "drawableaccount/common_icon_arow_right.png");
		
		AssetImageLoader.getInstance().setViewSrc(context, appIcon, "drawableaccount/wizard_icon_whaley.png");
		AssetImageLoader.getInstance().setViewSrc(context, weChatIcon, "drawableaccount/wizard_icon_weixin.png");
		AssetImageLoader.getInstance().setViewSrc(context, backImage, "drawableaccount/common_icon_back.png");
		
		int transBlackColor = Color.parseColor("#000000");
		int blueColor = Color.parseColor("#0078ff");
		GradientDrawable roundBlueDrawable = new GradientDrawable();
		roundBlueDrawable.setColor(blueColor);
		roundBlueDrawable.setCornerRadius(6.0f);
		roundBlueDrawable.setStroke(0, transBlackColor);
		roundCorner.setBackgroundDrawable(roundBlueDrawable);
		
		showAppTab();
	}

	@SuppressLint("NewApi")
	private void updateTabView(){
		switch(selectedTab){
		case 0:
			titleText.setText("微信扫描二维码，注册或登录云帆账户");
			accountNameText.setText("用微信注册或登录");
			weChatQrCode.setVisibility(VISIBLE);
			weChatQrCode.setAlpha(0f);
			leftArrow.setAlpha(204);
			rightArrow.setAlpha(51);

			break;
		case 1:
			titleText.setText("手机扫描二维码，注册或登录云帆账户");
			accountNameText.setText("云帆帐户");
			appQrCode.setVisibility(VISIBLE);
			
			leftArrow.setAlpha(51);
			rightArrow.setAlpha(204);

			break;
		}
	}
	
	/**
	 * ret starts true, so every event is reported as consumed while keyLocked is true. When
	 * unlocked, only a key-down Left from tab 0 or Right from tab 1 is consumed. The same arrow
	 * from the other tab, any other key and every key-up return false for the parent.
	 */
	@Override 
	public boolean dispatchKeyEvent(KeyEvent event){
		boolean ret = true;
		if(!keyLocked){
			if(event.getAction() == KeyEvent.ACTION_DOWN){
				switch(ItemLayout.getKeyCode(event)){
				case KeyEvent.KEYCODE_DPAD_LEFT:
					switch(selectedTab){
					case 0:
						selectedTab = 1;

						// selectedTab must change before updateTabView reads it. The icon
						// animation carries animatorListener, while the outgoing QR slide gets its
						// own direction-specific listener.
						ViewPropertyAnimator.animate(appIcon).alpha(1f).setDuration(400).setListener(animatorListener);
						ViewPropertyAnimator.animate(weChatIcon).alpha(0.4f).setDuration(400);
						updateTabView();

						ViewPropertyAnimator.animate(weChatQrCode).translationXBy(-45).alpha(0).setDuration(200).setListener(new LeftTabAnimatorListener(this));
						return ret;
					default:
						return false;
					}
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					switch(selectedTab){
					case 1:
						selectedTab = 0;
						ViewPropertyAnimator.animate(weChatIcon).alpha(1f).setDuration(400).setListener(animatorListener);
						ViewPropertyAnimator.animate(appIcon).alpha(0.4f).setDuration(400);
						
						updateTabView();

						// Moves the app QR 45 px right as it fades out.
						ViewPropertyAnimator.animate(appQrCode).translationXBy(45).alpha(0).setDuration(200).setListener(new RightTabAnimatorListener(this));
						return ret;
					default:
						return false;
					}
				}
			}
			ret = false;
		}
		return ret;
	}
	
	/**
	 * Stops the add-account flow first, then hides the panel and resets both QR views, so their QR
	 * layouts are hidden before the next show.
	 */
	public void hide(){
		AccountHelper.getInstance(this.getContext()).stopAddAccount();
		this.setVisibility(INVISIBLE);
		weChatQrCode.resetLoadingStatus();
		appQrCode.resetLoadingStatus();
	}
	
	public void onResume() {
		if (null != rootView) {
			rootView.setBackgroundColor(Color.parseColor("#00000000"));
		}
	}
	
	/**
	 * Clears the root background to null; onResume sets it back to fully transparent.
	 */
	@SuppressLint("NewApi")
	public void onStop() {
		if (null != rootView) {
			rootView.setBackground(null);
		}
	}
	
	public void setAddAccountLisener(AddAccountListener listener) {
		this.addAccountListener = listener;
	}
	
	public void show(){
		showAppTab();
		this.setVisibility(VISIBLE);
		// Both QR image views and the listener are passed as they are at the moment of this call.
		AccountHelper.getInstance(this.getContext()).startAddAccount("0", "1", null, appQrCode.getImageView(), weChatQrCode.getImageView(), addAccountListener);
	}

	public void showLoadFailText() {
		appQrCode.loadFaild();
		weChatQrCode.loadFaild();
	}
}
