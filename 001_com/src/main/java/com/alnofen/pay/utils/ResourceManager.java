/*
 * Loads images and layouts from the assets of the Context passed to each call and applies them to
 * views. getBitmapRes is the shared loader behind setViewSrc and setViewBg, while the nine-patch
 * setter and inflate open their assets themselves. init stores a context, but none of these
 * methods reads it.
 */
package com.alnofen.pay.utils;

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

public class ResourceManager
{
	private static ResourceManager mInstance;
	private Context mContext;
	
	public static  ResourceManager getInstance()
	{
		if (mInstance == null)
		{
			synchronized (ResourceManager.class)
			{
				if (mInstance == null)
					mInstance = new ResourceManager();
			}
		}

		return mInstance;
	}

	public void init(Context context) {
		mContext = context;
	}
	
	private ResourceManager() {
	}

	/**
	 * Returns null when context is null or the asset cannot be opened or read; the stream is
	 * closed in finally even if decoding fails.
	 */
	public Bitmap getBitmapRes(Context context, String fileName) {
		if (context != null)
		{
			try {
				InputStream is = context.getAssets().open(fileName);
				try {
					return BitmapFactory.decodeStream(is); 
				} finally {
					is.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return null;
	}
	
	public void setViewBg_Point9Icon(Context context, View view, String fileName){
		
		
		// If the asset cannot be opened, the method returns early and the view keeps its current
		// background.
		InputStream sis = null;
		try {
			sis = context.getAssets().open(fileName);
		} catch (IOException e) {
			e.printStackTrace();
			return;
		}
		// For a plain PNG, getNinePatchChunk returns null and the image is drawn plain.
		Bitmap bitmap = BitmapFactory.decodeStream(sis);
		try {
			sis.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		byte[] chunk = bitmap.getNinePatchChunk();
		Drawable patchy = NinePatch.isNinePatchChunk(chunk) ? new NinePatchDrawable(bitmap,chunk,new Rect(),null) : new BitmapDrawable(bitmap);
		view.setBackgroundDrawable(patchy); 
	}
	
	public void setViewSrc(Context context, View view, String fileName) {
		// Only ImageViews are changed; if loading fails, a null bitmap is passed, which clears the
		// image.
		if(view!=null && view instanceof ImageView){
			Bitmap bm = getBitmapRes(context, fileName);
			(((ImageView)view)).setImageBitmap(bm);
		}
	}
	
	public void setViewBg(Context context, View view, String fileName) {
		if(view!=null){
			Bitmap bm = getBitmapRes(context, fileName);
			
			Drawable drawable = new BitmapDrawable(bm);
			view.setBackgroundDrawable(drawable);
		}
	}
	
	/**
	 * Reads compiled XML from assets/xml/, so fileName is relative to that folder, and hasGroup is
	 * the attachToRoot flag. Any failure is printed and the method returns null.
	 */
	public View inflate(Context context, String fileName, ViewGroup viewGroup, boolean hasGroup) {
		View view = null;
		
		try {
			XmlResourceParser parser = context.getAssets().openXmlResourceParser("assets/xml/"+ fileName);
			try {
				LayoutInflater inflater = LayoutInflater.from(context);
			    view = inflater.inflate(parser, viewGroup, hasGroup);
			} finally {
				parser.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return view;
	}
}
