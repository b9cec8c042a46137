/*
 * Builds one dialog button from an inflated layout of text, shadow image and RoundCornerView
 * background, each found by tag, and restyles those three children for the focused and unfocused
 * states. Every constructor calls initView, so the children exist before setData or setViewFocus
 * is used.
 */
package com.alnofen.pay.utility.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.alnofen.pay.utility.message.RoundCornerView;
import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.utility.ui.MTextView;
import com.alnofen.pay.utils.ResourceManager;

public class DialogButton extends MAbsoluteLayout{
	
	private MImageView mImage;
	private MTextView mText;
	private RoundCornerView mColor;

	public DialogButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	public DialogButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public DialogButton(Context context) {
		super(context);
		initView();
	}
	
	public void setData(String str){
		Log.i("setData", "" + str);
		// Null or empty text leaves in place the label from the layout or from the previous call.
		if(str != null && !"".equals(str)){
			mText.setText(str);
		}
	}

	@SuppressLint("ResourceAsColor")
	/** The focus-move listeners' name for setViewFocus. */
	void setButtonState(int num, boolean isCheck, String type) {
		setViewFocus(num, isCheck, type);
	}

	/**
	 * num 0 gives one style for any button. num 1 depends on type: any type other than "commit" or
	 * "cancle", including null, changes nothing. Values of num other than 0 and 1 also change
	 * nothing.
	 */
	public void setViewFocus(int num, boolean isCheck, String type){
		if(0 == num){
			// Focused means opaque white text, view type 1 and a visible shadow. Unfocused means
			// text at alpha 95 of 255, view type 0 and a hidden shadow.
			if(isCheck){
				mText.setTextColor(Color.rgb(255,255,255));
				mColor.setViewType(1);
				mImage.setVisibility(View.VISIBLE);
			}else{
				mText.setTextColor(Color.argb(95, 255, 255, 255));
				mColor.setViewType(0);
				mImage.setVisibility(View.INVISIBLE);
			}
		}else if( 1 == num){
			if(isCheck){
				// Focused "commit" differs from focused "cancle" only in using view type 2; when
				// unfocused, both use the plain type 0 style.
				if(type != null && "commit".equals(type)){
					mText.setTextColor(Color.rgb(255,255,255));
					mColor.setViewType(2);
					mImage.setVisibility(View.VISIBLE);
				}else if(type != null && "cancle".equals(type)){
					mText.setTextColor(Color.rgb(255,255,255));
					mColor.setViewType(1);
					mImage.setVisibility(View.VISIBLE);
				}
			}else{
				if(type != null && "commit".equals(type)){
					mText.setTextColor(Color.argb(95, 255, 255, 255));
					mColor.setViewType(0);
					mImage.setVisibility(View.INVISIBLE);
				}else if(type != null && "cancle".equals(type)){
					mText.setTextColor(Color.argb(95, 255, 255, 255));
					mColor.setViewType(0);
					mImage.setVisibility(View.INVISIBLE);
				}
			}
		}
	}

	private void initView() {
		View mView = ResourceManager.getInstance().inflate(
				getContext(), "message_view_dialogbutton.xml", this, true);
		mView.setBackgroundColor(Color.parseColor("#00000000"));
		
		mText = (MTextView) mView.findViewWithTag("dialogbutton_text");
		mImage = (MImageView) mView.findViewWithTag("dialogbutton_shadow");
		mColor = (RoundCornerView) mView.findViewWithTag("dialogbutton_color");
		
		ResourceManager.getInstance().setViewBg_Point9Icon(getContext(),
				mImage, "drawable/message_common_square_shadow.9.png");
    }
}
