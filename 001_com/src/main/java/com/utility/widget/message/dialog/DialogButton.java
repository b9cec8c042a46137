/*
 * A dialog button built from an asset layout, made of a text label, a rounded colour layer and a
 * nine-patch shadow. setData fills the label. setViewFocus switches the three parts between a
 * focused look (white text, coloured layer, shadow shown) and an unfocused one (translucent text,
 * transparent layer, shadow hidden).
 */
package com.utility.widget.message.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.utility.ui.MTextView;
import com.utility.ui.commonCtrl.AssetImageLoader;
import com.utility.widget.message.RoundCornerView;

public class DialogButton extends MAbsoluteLayout {
	
	private MTextView textView;
	private MImageView shadowView;
	private RoundCornerView colorView;

	public DialogButton(Context context) {
		super(context);
		initView();
	}

	public DialogButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	
	public DialogButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * @description 初始化View
	 */
	private void initView(){
		
		View layout = AssetImageLoader.getInstance(
				).inflate(getContext(),"message_view_dialogbutton.xml", this, true);
		textView = (MTextView)layout.findViewWithTag("dialogbutton_text");
		shadowView = (MImageView)layout.findViewWithTag("dialogbutton_shadow");
		// The colour layer is cast to RoundCornerView, whose setViewType picks its colour and
		// re-applies its own nine-patch.
		colorView = (RoundCornerView)layout.findViewWithTag("dialogbutton_color");
		//设置阴影背景
		AssetImageLoader.getInstance().setViewBg_Point9Icon(getContext(),shadowView,"drawableaccount/message_common_square_shadow.9.png");
	}

	/**
	 * @param text 按钮内容
	 */
	
	public void setData(String text){
		// The log runs before the check, so a null text is logged as "null".
		Log.i("setData",text+"");
		// A null or empty text leaves the label the layout already holds unchanged.
		if(text != null &&!"".equals(text)){
			textView.setText(text);
		}
	}
	
	/**
	 * @param viewIndex
	 * 		【0】 普通按钮样式
	 *		【1】 按buttonName区分确定键（commit）与取消键（cancle）
	 * @param viewColor 是否获得焦点
	 */
	@SuppressLint("ResourceAsColor")
	public void setViewFocus(int viewIndex, boolean viewColor,String buttonName){
		
		// Style 0 ignores buttonName and always restyles the button.
		if(viewIndex == 0){
			if(viewColor){
				textView.setTextColor(Color.rgb(255,255,255));
				colorView.setViewType(1);
				shadowView.setVisibility(View.VISIBLE);
			}else{
				textView.setTextColor(Color.argb(0x5f, 255, 255,255));
				colorView.setViewType(0);
				shadowView.setVisibility(View.INVISIBLE);
			}
		}else if(1 == viewIndex){
			if(viewColor){
				if(null != buttonName && ("commit").equals(buttonName)){
				    textView.setTextColor(Color.rgb(255,255,255));
	                // Commit uses view type 2 and cancel uses type 1, which RoundCornerView paints
	                // the same blue, so the two focused buttons look alike.
	                colorView.setViewType(2);
	                shadowView.setVisibility(View.VISIBLE);
				}else if(null != buttonName && ("cancle").equals(buttonName)){
	                textView.setTextColor(Color.rgb(255,255,255));
	                colorView.setViewType(1);
	                shadowView.setVisibility(View.VISIBLE);
				}
			}else{
			    // When unfocused, both names get the same translucent text, transparent layer and
			    // hidden shadow.
			    if(null != buttonName && ("commit").equals(buttonName)){
                    textView.setTextColor(Color.argb(0x5f, 255, 255,255));
                    colorView.setViewType(0);
                    shadowView.setVisibility(View.INVISIBLE);
			    }else if(null != buttonName && ("cancle").equals(buttonName)){
                    textView.setTextColor(Color.argb(0x5f, 255, 255,255));
                    colorView.setViewType(0);
                    shadowView.setVisibility(View.INVISIBLE);
			    }
				
			}
		}
	}
	
}
