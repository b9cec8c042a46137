/*
 * Loads SDK layouts and images from the app's assets or resources and scales pixel sizes for
 * smaller screens. One instance holds the application context. scale feeds createGradientDrawable
 * and layoutView, so radii, margins and sizes shrink to two thirds on small displays and pass
 * unchanged otherwise. Layouts come either from compiled XML under assets or from resource ids
 * looked up by name, and views inside them are found by tag.
 */
package com.torroro.tssdk.sdk.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.AssetManager;
import android.content.res.XmlResourceParser;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import java.io.IOException;
import java.io.InputStream;

public class ResourceLoader {
    private String baseResolution = "1280x720";//at or below this resolution values are scaled down
    private String targetResolution = "1920x1080";
    private static String LAYOUT_PATH = "assets/TSSDK/layout/";
    private static String DRAWABLE_PATH = "TSSDK/drawable/";
    private static ResourceLoader instance;
    private Context context;

    private ResourceLoader(Context context) {
        this.context = context;
    }

    /**
     * Keeps the application context, not the caller's, so the singleton holds no Activity. The
     * context from the first call is the one used from then on.
     */
    public static ResourceLoader getInstance(Context context) {
        if (instance == null) {
            synchronized (ResourceLoader.class) {
                if (instance == null) {
                    instance = new ResourceLoader(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Reads the current display on each call. A display counts as small when its "WxH" string
     * equals or contains 1280 or 720 anywhere, or its width is under 1280. Small values become two
     * thirds, rounded half up: 30 gives 20, and 45 gives 30 (29.9997 + 0.5, truncated).
     */
    public int scale(int value) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        String currentResolution = dm.widthPixels + "x" + dm.heightPixels;
        boolean small = currentResolution.equals(baseResolution) || currentResolution.contains("1280") || currentResolution.contains("720") || dm.widthPixels<1280;
        if (small) {
            return (int) (value * 0.66666f + .5);
        }
        return value;
    }

    /**
     * Builds a top-to-bottom two-stop gradient and scales the radii first. Colour strings must be
     * in a form Color.parseColor accepts, such as "#RRGGBB", or it throws
     * IllegalArgumentException.
     */
    public Drawable createGradientDrawable(int topLeftRadius, int topRightRadius, int bottomRightRadius, int bottomLeftRadius, String topColor, String bottomColor) {
        GradientDrawable drawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{
                Color.parseColor(topColor), Color.parseColor(bottomColor)
        });
        int _topLeftRadius = scale(topLeftRadius);
        int _topRightRadius = scale(topRightRadius);
        int _bottomRightRadius = scale(bottomRightRadius);
        int _bottomLeftRadius = scale(bottomLeftRadius);
        // setCornerRadii takes an x and a y radius per corner, in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        drawable.setCornerRadii(new float[]{_topLeftRadius, _topLeftRadius, _topRightRadius, _topRightRadius,
                _bottomRightRadius, _bottomRightRadius, _bottomLeftRadius, _bottomLeftRadius});
        return drawable;
    }

    /**
     * Looks a view up by its tag, not its id; a null root gives null.
     */
    public View findViewByName(View root, Object tag) {
        return root == null ? null : root.findViewWithTag(tag);
    }

    /**
     * getIdentifier returns 0 for an unknown name, and inflating id 0 then throws
     * Resources.NotFoundException.
     */
    public View inflateLayout(String layoutName) {
        int i = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        return LayoutInflater.from(context).inflate(i, null);
    }

    /**
     * Loads through the asset-based loadLayout, not inflateLayout.
     */
    public View showLayout(String layoutName, Activity activity) {
        View rootView = loadLayout(layoutName);
        activity.setContentView(rootView);
        return rootView;
    }

    /**
     * The view must already have LinearLayout.LayoutParams, otherwise the cast throws. Margins are
     * always replaced with scaled values; width and height change only when both are positive.
     */
    public void layoutView(View view, int width, int height, int left, int right, int top, int bottom) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.leftMargin = scale(left);
        params.rightMargin = scale(right);
        params.topMargin = scale(top);
        params.bottomMargin = scale(bottom);
        if (width > 0 && height > 0) {
            params.width = scale(width);
            params.height = scale(height);
        }
        view.setLayoutParams(params);
    }

    /**
     * Returns 0 when no id resource has that name.
     */
    public int getResourceId(String id) {
        int i = context.getResources().getIdentifier(id, "id", context.getPackageName());
        LogUtils2.logInfo(i + "-----");
        return i;
    }

    /**
     * Reads a compiled XML layout from the assets layout folder and inflates it without a parent;
     * an IOException gives null. The parser is closed in finally even if inflation fails.
     */
    public View loadLayout(String path) {
        View view = null;
        AssetManager am = context.getResources().getAssets();
        try {
            XmlResourceParser parser = am.openXmlResourceParser(LAYOUT_PATH + path);
            try {
                LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(parser, null);
            } finally {
                parser.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return view;
    }


    /**
     * Decodes an image from the assets drawable folder. A missing file gives null through the
     * caught IOException, and data decodeStream cannot read also gives null.
     */
    public Bitmap loadBitmap(String strFileName) {
        Bitmap bitmap = null;
        AssetManager am = context.getResources().getAssets();
        try {
            InputStream is = am.open(DRAWABLE_PATH + strFileName);
            bitmap = BitmapFactory.decodeStream(is);

            LogUtils2.logInfoIfEnabled("image" + bitmap);

            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    /**
     * 将两个图片层叠到一个图片中
     *
     * @param bitmap    被层叠的图片
     * @param overBitmap 层叠在上面的图片
     */
    private static Bitmap overlayBitmap(Bitmap bitmap, Bitmap overBitmap) {
        Bitmap resultBitmap = null;
        // A null or zero-sized base yields null; a null or zero-sized overlay returns the base
        // itself, unchanged.
        if (bitmap == null) {
            return null;
        }
        if (overBitmap == null) {
            return bitmap;
        }
        int w1 = bitmap.getWidth();
        int h1 = bitmap.getHeight();

        int w2 = overBitmap.getWidth();
        int h2 = overBitmap.getHeight();

        if (w1 == 0 || h1 == 0) {
            return null;
        }
        if (w2 == 0 || h2 == 0) {
            return bitmap;
        }

        // This scale makes the overlay one fifth of the base width. For example, a base 500 wide
        // and an overlay 200 wide give 500 / 5 / 200 = 0.5, so the overlay is drawn 100 wide.
        float overScale = w1 * 1.0f / 5 / w2;
        resultBitmap = Bitmap.createBitmap(w1, h1, Bitmap.Config.ARGB_8888);

        try {
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap, 0, 0, null);

            // Scaling around the centre keeps the overlay centred after it shrinks; the next line
            // places it at the centred offset.
            canvas.scale(overScale, overScale, w1 / 2, h1 / 2);//这里控制缩放

            canvas.drawBitmap(overBitmap, (w1 - w2) / 2, (h1 - h2) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            resultBitmap = null;
            e.getStackTrace();
        }
        return resultBitmap;
    }
}
