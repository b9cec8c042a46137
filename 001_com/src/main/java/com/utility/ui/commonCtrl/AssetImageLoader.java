/*
 * Loads images and compiled XML layouts from the app's assets and applies them to views, through
 * one lazily created shared instance. setViewBg and setViewSrc both decode through getBitmapRes,
 * which gives null when the context is null or the asset can't be read. setViewBg_Point9Icon opens
 * and decodes the asset itself, then picks a nine-patch or plain drawable from the bitmap's chunk.
 * inflate reads a layout from a fixed asset subfolder.
 */
package com.utility.ui.commonCtrl;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

/** 从AssetImage图片加载工具类
 */
public class AssetImageLoader {
	private static AssetImageLoader instance = null;
	
	
	private AssetImageLoader(){
	}
	
	
	public static AssetImageLoader getInstance(){
		// The outer check skips the lock once the instance exists; the inner check stops two
		// threads that both saw null from each creating one.
		if (instance == null){
			synchronized (AssetImageLoader.class) {
				if (instance == null){
					instance = new AssetImageLoader();
				}
			}
		}
		return instance;
	}
	
	
	public void init(Context context){
		
	}
	
	
	
	/**
	 * 设置View的背景,从Asset中加载
	 * @param context
	 * @param view
	 * @param assetName
	 */
	public void setViewBg(Context context, View view, String assetName){
		if (view != null){
			// bit is null when getBitmapRes failed, so the view then gets a drawable with no
			// bitmap.
			Bitmap bit = getBitmapRes(context, assetName);
			Drawable dr = new BitmapDrawable(bit);
			view.setBackgroundDrawable(dr);
		}
	}
	
	/**
	 * 设置View的.9背景图,从Asset中加载
	 * @param context
	 * @param view
	 * @param assetName
	 */
	public void setViewBg_Point9Icon(Context context, View view, String assetName){
		InputStream inputStream = null;
		try 
		{
			inputStream = context.getAssets().open(assetName);
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		}

		Bitmap mBitmap = BitmapFactory.decodeStream(inputStream);
		try {
			inputStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		// Null unless the decoded bitmap carries nine-patch data; without it the image is drawn
		// plain. The empty Rect gives the drawable zero padding.
		byte[] chunk = mBitmap.getNinePatchChunk();
		Drawable lt = NinePatch.isNinePatchChunk(chunk) ? new NinePatchDrawable(mBitmap, chunk, new Rect(), null) : new BitmapDrawable(mBitmap);
		
		view.setBackgroundDrawable(lt);
	}
	
	/**
	 *  设置图像控件的背景,从Asset中加载
	 * @param context
	 * @param view
	 * @param assetName
	 */
	public void setViewSrc(Context context, View view, String assetName){
		// Views that are not ImageViews are ignored without error, since only an ImageView has a
		// bitmap source to set.
		if ((view == null) || !(view instanceof ImageView)){
			return;
		}
		Bitmap bit = getBitmapRes(context, assetName);
		((ImageView)view).setImageBitmap(bit);
	}
	
	
	
	/**根据Asset文件名获取图像资源
	 * @param context
	 * @param assetName
	 * @return 解码后的图像,失败时为null
	 */
	public Bitmap getBitmapRes(Context context, String assetName){
		Bitmap bit = null;
		if (context != null){
			try {
				InputStream is = context.getAssets().open(assetName);
				// The inner finally closes the stream even if decoding throws; an IOException from
				// open or close is logged and bit stays null.
				try {
					bit = BitmapFactory.decodeStream(is);
				} finally {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
		return bit;
	}
	
	public  View inflate(Context mContext, String layout, ViewGroup parent, boolean attachToRoot){
		View v = null;
		try 
		{
			// The layout name is appended to a fixed asset path, for example "login.xml" becomes
			// "assets/xmlaccount/login.xml". Any exception, including a missing file, is logged
			// and null is returned.
			XmlResourceParser parser = mContext.getAssets().openXmlResourceParser("assets/xmlaccount/" + layout );
			try {
				v = LayoutInflater.from(mContext).inflate(parser, parent, attachToRoot);
			} finally {
				parser.close();
			}
		}
		catch (Exception e) {
			e.printStackTrace();
		}
		return v;
	}
}
