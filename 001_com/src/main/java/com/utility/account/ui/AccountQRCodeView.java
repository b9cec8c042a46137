/*
 * Shows one QR code on a rounded white card, with a translucent loading card and a rotating
 * spinner for the time before the image arrives. The layout is inflated from assets, the spinner
 * is added in code, and qrImage reports its loading through QrImageLoadListener.
 * resetLoadingStatus returns the view to loading, loadFaild switches loading to a failure message,
 * and getImageView lets a caller load the QR image into qrImage.
 */
package com.utility.account.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsoluteLayout;

import com.utility.account.ui.baseCtrl.AccountNetImageView;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.utility.ui.MTextView;
import com.utility.ui.RotateImageView;
import com.utility.ui.commonCtrl.AssetImageLoader;
import com.utility.ui.commonCtrl.NetImageView;

/**
 * 
 * 展示二维码<br/>
 * 
 */
public class AccountQRCodeView extends MAbsoluteLayout {
    private View rootView;
    MAbsoluteLayout qrLayout;
    private MAbsoluteLayout memberProtocolLayout;
    private AccountNetImageView qrImage;
    private MImageView memberProtocolImage;
    private RotateImageView rotatingLoader;
    MAbsoluteLayout loadingLayout;
    MTextView loadFailedText;

    public AccountQRCodeView(Context context) {
        super(context);
        initViews(context);
    }

    public AccountQRCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public AccountQRCodeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

	private void initViews(Context context) {
		rootView = AssetImageLoader.getInstance().inflate(context,
				"view_vip_account_qrcode.xml", this, true);
		rootView.setBackgroundColor(Color.parseColor("#00000000"));
		loadingLayout = (MAbsoluteLayout) rootView
				.findViewWithTag("view_account_qrcode_layout_loadingqrcode");
		qrLayout = (MAbsoluteLayout) rootView
				.findViewWithTag("view_account_qrcode_layout_showqrcode");
		memberProtocolLayout = (MAbsoluteLayout) rootView
				.findViewWithTag("view_member_protocol_layout_qrcode");
		loadFailedText = (MTextView) rootView
				.findViewWithTag("view_account_qrcode_text_loadfailed");
		qrImage = (AccountNetImageView) rootView.findViewWithTag("view_account_qrcode_img_qrcode");
		memberProtocolImage = (MImageView)rootView.findViewWithTag("view_member_protocol_img_qrcode");

		// Added after inflation, the spinner is the last child and draws above the inflated
		// layout. The AbsoluteLayout params give it a 180×180 size at x=131, y=131.
		rotatingLoader = new RotateImageView(this.getContext());
		AbsoluteLayout.LayoutParams layoutParams = new AbsoluteLayout.LayoutParams(180, 180, 131, 131);
		rotatingLoader.setLayoutParams(layoutParams);
		this.addView(rotatingLoader);
		// White with alpha 0x19, about 10% opaque, used for the loading card.
		int transWhiteColor = Color.parseColor("#19ffffff");
		GradientDrawable roundtransWhiteDrawable = new GradientDrawable();
		roundtransWhiteDrawable.setColor(transWhiteColor);
		roundtransWhiteDrawable.setCornerRadius(6.0f);
		
		loadingLayout.setBackgroundDrawable(roundtransWhiteDrawable);
		
		int whiteColor = Color.parseColor("#ffffff");
		GradientDrawable roundWhiteDrawable = new GradientDrawable();
		roundWhiteDrawable.setColor(whiteColor);
		roundWhiteDrawable.setCornerRadius(6.0f);
		qrLayout.setBackgroundDrawable(roundWhiteDrawable);
		
		memberProtocolLayout.setBackgroundDrawable(roundWhiteDrawable);
		
		AssetImageLoader.getInstance().setViewSrc(context,
				memberProtocolImage, "drawableaccount/about_member_protocol.png");

		qrImage.setSrcNoDefault("");
		// Image load results for qrImage go to a QrImageLoadListener built with this view.
		qrImage.setImageLoadListener(new QrImageLoadListener(this));
	}

	@SuppressLint("NewApi")
	public void resetUiState() {
		if (null != rotatingLoader) {
			rotatingLoader.setAlpha(1f);
			rotatingLoader.enableRotate(true);
		}
	}
	
	@SuppressLint("NewApi")
	public void releaseRes() {
		if (null != rotatingLoader) {
			rotatingLoader.setAlpha(0.01f);
			rotatingLoader.enableRotate(false);
		}
	}
	
	public NetImageView getImageView(){
		return qrImage;
	}
	
	/**
	 * Keeps the loading card up, but stops the spinner and shows the failure text.
	 */
	public void loadFaild(){
		loadingLayout.setVisibility(VISIBLE);
		releaseRes();
		loadFailedText.setVisibility(VISIBLE);
	}
	
	/**
	 * Returns to the loading look: QR card and failure text hidden, spinner rotating, loading card
	 * shown.
	 */
	public void resetLoadingStatus() {
		qrImage.setSrcNoDefault("");
		qrLayout.setVisibility(INVISIBLE);
		loadFailedText.setVisibility(INVISIBLE);
		resetUiState();
		loadingLayout.setVisibility(VISIBLE);
	}
	
	/**
	 * Nothing in this class hides the member-protocol card again once it is shown.
	 */
	public void showMemberProtocolCode() {
		memberProtocolLayout.setVisibility(View.VISIBLE);
	}
	
}
