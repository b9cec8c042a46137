/*
 * Loads Android views and images from the app's assets folder. decodeAsset turns an asset into a
 * Bitmap, which loadBackground and loadImage then set on a view. setNinePatchBackground chooses a
 * nine-patch or a plain drawable based on the bitmap's chunk, and inflateXml inflates a layout
 * stored under assets/xml. Failures to open or read an asset are printed rather than thrown,
 * leaving a null result or an unchanged view.
 */
package com.alnofen.pay.method;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;

public class ImageLoader2 {
  private static ImageLoader2 instance = null;

  private ImageLoader2() {
  }

  /**
   * Returns null when context is null or the asset cannot be opened or read. The stream is closed
   * in a finally block even if decoding fails, and an IOException from close is caught by the same
   * handler.
   */
  private static Bitmap decodeAsset(Context context, String assetPath) {
    if(context != null) {
      try {
        InputStream in = context.getAssets().open(assetPath);
        try {
          return BitmapFactory.decodeStream(in);
        } finally {
          in.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }

    return null;
  }

  /**
   * Opens the parser at "assets/xml/" + fileName, so fileName is relative to that folder. Any
   * exception during opening or inflating is printed and null is returned, and the parser is
   * closed in every case once it has been opened.
   */
  public static View inflateXml(Context context, String fileName, ViewGroup root, boolean attachToRoot) {
    View view = null;
    try {
      XmlResourceParser parser = context.getAssets().openXmlResourceParser("assets/xml/" + fileName);
      try {
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is passed through. With a non-null root and true, LayoutInflater
        // returns root rather than the inflated child.
        view = inflater.inflate(parser, root, attachToRoot);
      } finally {
        parser.close();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    return view;
  }

  /**
   * Creates the single instance lazily, checking for null again inside the lock so that two
   * threads racing past the first check still construct only one.
   */
  public static ImageLoader2 getInstance() {
    if(instance == null) {
      synchronized (ImageLoader2.class){
        if(instance == null) {
          instance = new ImageLoader2();
        }
      }

    }
    return instance;
  }

  /**
   * If the asset cannot be opened, stream stays null, decodeStream returns null, and the method
   * returns without touching the view. A bitmap without a valid nine-patch chunk, such as a plain
   * image whose getNinePatchChunk is null, is set as an ordinary BitmapDrawable. Otherwise the
   * chunk drives a NinePatchDrawable with empty padding.
   */
  public static void setNinePatchBackground(Context context, View view, String assetPath) {
    InputStream stream;
    try {
      stream = context.getAssets().open(assetPath);
    } catch (IOException e) {
      e.printStackTrace();
      stream = null;
    }

    Bitmap bitmap = BitmapFactory.decodeStream(stream);
    if (stream != null) {
      try {
        stream.close();
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    if (bitmap == null) {
      return;
    }
    byte[] chunk = bitmap.getNinePatchChunk();
    if (!NinePatch.isNinePatchChunk(chunk)) {
      view.setBackgroundDrawable(new BitmapDrawable(bitmap));
      return;
    }
    view.setBackgroundDrawable(new NinePatchDrawable(bitmap, chunk, new Rect(), null));
  }

  /**
   * Only a null view is skipped. A null context or failed decode still wraps the resulting null
   * bitmap in a BitmapDrawable and sets it.
   */
  public final void loadBackground(Context context, View view, String assetPath) {
    if(view != null) {
      Bitmap bitmap = decodeAsset(context, assetPath);
      BitmapDrawable drawable = new BitmapDrawable(bitmap);
      view.setBackgroundDrawable(drawable);
    }
  }

  /**
   * Does nothing unless view is an ImageView. A failed decode sets a null bitmap, which clears the
   * image.
   */
  public final void loadImage(Context context, View view, String assetPath) {
    if(view != null && view instanceof ImageView) {
      Bitmap bitmap = decodeAsset(context, assetPath);
      ((ImageView)view).setImageBitmap(bitmap);
    }
  }
}
