/*
 * A rounded-corner layout whose inner image takes a colour chosen by a view type, with a
 * nine-patch background on the layout itself. initView inflates the asset layout and finds the
 * image by tag. That lookup has to come before the first setBackground call, which paints the
 * image.
 */
package com.utility.widget.message;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.utility.ui.MAbsoluteLayout;
import com.utility.ui.MImageView;
import com.utility.ui.commonCtrl.AssetImageLoader;

public class RoundCornerView extends MAbsoluteLayout {

	private MImageView bgImage;
	public RoundCornerView(Context context) {
		super(context);
		initView();
	}
	public RoundCornerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}
	public RoundCornerView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}
	
	/**
	 * @description 初始化View
	 */
	private void initView(){
		View layout = AssetImageLoader.getInstance(
				).inflate(getContext(),"message_view_roundcorner.xml", this, true);
		// The inflated root is made transparent, so only the rounded image and the nine-patch
		// background are visible.
		layout.setBackgroundColor(Color.parseColor("#00000000"));
		bgImage = (MImageView)layout.findViewWithTag("message_round_bg");
		setBackground(0);
	}
	
	/**
	 * @param viewtype
	 * 		0 : 没有焦点时背景颜色值
	 *		1, 2 : 获得焦点时背景颜色值
	 */
	public void setViewType(int viewtype){
		// Types 1 and 2 both map to the same blue in setBackground. Any other value leaves the
		// colour as it was but still applies the nine-patch below.
		if(viewtype == 0){
			setBackground(0);
		}else if(1 == viewtype){
			setBackground(1);
		}else if(2 == viewtype){
			setBackground(2);
		}
		//设置选择背景
		AssetImageLoader.getInstance().setViewBg_Point9Icon(getContext(),this,"drawableaccount/message_common_dialog_btn_bg.9.png");
	}
	
	/**
	 * @param colorindex
	 * 		0 : 没有焦点时，默认背景值
	 * 		1, 2 : 获得焦点时，背景值
	 */
	private void setBackground(int colorindex){
		String backgroundColor; 
		// An unknown index falls back to the transparent colour used for index 0.
		if(colorindex == 0){
			backgroundColor = "#00000000";
		}else if(colorindex == 1){
			backgroundColor = "#0078ff";
		}else if(colorindex == 2){
			backgroundColor = "#0078ff";
		}else{
			backgroundColor = "#00000000";
		}
		int textColorInt = Color.parseColor(backgroundColor);
		// A fresh GradientDrawable with radius 6 is built on each call, so the corners stay
		// rounded whatever colour is chosen.
		GradientDrawable gd = new GradientDrawable();//创建drawable
		gd.setColor(textColorInt);
		gd.setCornerRadius(6);
		bgImage.setBackgroundDrawable(gd);
	}
}
