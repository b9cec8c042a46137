/*
 * Loads layouts, views and images for the SDK's UI from the host app's resources or from assets
 * under TSSDK, and scales pixel sizes for smaller screens. One instance, built lazily from the
 * application context, is shared by all callers. getPixel is the common scaling step:
 * setLayoutParam and getGradientDrawable pass their sizes and radii through it.
 * setActivityContentView inflates an asset layout and installs it as an activity's content.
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

public class UITools {
    private Context context;
    private static volatile UITools toolUtils;
    /**
     * openXmlResourceParser resolves paths from the APK root, so this path starts with "assets/",
     * while AssetManager.open resolves paths inside the assets folder, so assetsDrawable omits it.
     */
    private static String assetsFile = "assets/TSSDK/layout/";
    private static String assetsDrawable = "TSSDK/drawable/";
    private String px1280 = "1280x720";
    private String px1920 = "1920x1080";
    private UITools(Context context){
        this.context = context;
    }
    /**
     * The application context is stored so the singleton holds no Activity; the first caller's
     * context is kept and later arguments are ignored.
     */
    public static UITools getToolUtils(Context context){
        if (toolUtils == null){
            synchronized (UITools.class){
                if (toolUtils==null)
                    toolUtils = new UITools(context.getApplicationContext());
            }
        }
        return toolUtils;
    }
    /**
     * 获取当前 包的布局文件viw
     */
    public View  getPackageMyView(String layoutname){
        // getIdentifier looks the name up in the host package at runtime and returns 0 when no
        // such layout exists, which is not a valid layout id for inflate.
        int resourceId = context.getResources().getIdentifier(layoutname, "layout", context.getPackageName());
        LayoutInflater inflater = LayoutInflater.from(context);
        // With no parent given, the root view gets no LayoutParams from its XML layout_ attributes
        // until it is attached somewhere.
        return inflater.inflate(resourceId, null);
    }
    /**
     * 获取当前 包的 View的资源Id
     */
    public int getPackageMyViewId (String viewid){
        int rid= context.getResources().getIdentifier(viewid, "id",context.getPackageName());
        LogUtils.i(rid+"-----");
        return rid;
    }
    /**
     * 读取assets 文件 layout layout适配
     */
    public View getAssetsLayout(String fileName) {
        View view = null;
        AssetManager am = context.getResources().getAssets();
        try {
            // An IOException while opening leaves view null, so callers such as
            // setActivityContentView receive null.
            XmlResourceParser parser = am.openXmlResourceParser(assetsFile + fileName);
            view = ((LayoutInflater) context.getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE)).inflate(parser, null);
            parser.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return view;
    }
    /**
     * 根据(字符串)Tag获取子View
     */
    public View getViewByTag(View viewGroup, Object Tag) {
        if (viewGroup == null) {
            return null;
        }
        // findViewWithTag compares tags with equals and also checks the given view itself, so that
        // view is returned if its own tag matches.
        return viewGroup.findViewWithTag(Tag);
    }
    /**
     * 读取Assets里的图片文件
     */
    public Bitmap getImageFromAssetsFile(String fileName) {
        InputStream is;
        Bitmap image = null;
        AssetManager am = context.getResources().getAssets();
        try {
            is = am.open(assetsDrawable + fileName);
            // decodeStream returns null for data it cannot decode, and that null is returned as
            // is.
            image = BitmapFactory.decodeStream(is);
            LogUtils.debugI("image" + image);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return image;
    }
    /**
     * 屏幕适配 px
     */
    public int getPixel(int px) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int mWidthPixels = dm.widthPixels;
        int mHeightPixels = dm.heightPixels;
        String mPx = mWidthPixels + "x" + mHeightPixels;
        // A width under 1280, or a size string containing 1280 or 720, scales by two thirds with
        // rounding: getPixel(30) gives (int)(19.9998 + 0.5) = 20 and getPixel(100) gives 67. Other
        // screens keep the value unchanged.
        if (mPx.equals(px1280) || mPx.contains("1280") || mPx.contains("720") || mWidthPixels < 1280) {
            return (int) (0.66666f * px + 0.5);
        }else{
            return px;
        }
    }
    /**
     * 设置整体的边距
     */
    public void setLayoutParam(View view, int Width, int Height, int left, int right, int top, int bottom) {
        // The cast requires the view's current LayoutParams to be LinearLayout.LayoutParams, so
        // the view must already sit inside a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        layoutParams.leftMargin = getPixel(left);
        layoutParams.rightMargin = getPixel(right);
        layoutParams.topMargin = getPixel(top);
        layoutParams.bottomMargin = getPixel(bottom);
        // Width and height change only when both are positive; otherwise only the margins change.
        if (Width > 0 && Height > 0) {
            layoutParams.width = getPixel(Width);
            layoutParams.height = getPixel(Height);
        }
        view.setLayoutParams(layoutParams);
    }

    /**
     * 设置渐变的Drawable 注意:单位:px
     *
     * @param tl_r   左上角半径
     * @param tr_r   右上角半径
     * @param br_r   右下角半径
     * @param bl_r   左下角半径
     * @param start  起始的颜色
     * @param end    最终的颜色
     */
    public Drawable getGradientDrawable(int tl_r, int tr_r, int br_r, int bl_r, String start, String end) {
        // Color.parseColor accepts forms such as #RRGGBB or #AARRGGBB and throws
        // IllegalArgumentException on other strings.
        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[]{Color.parseColor(start), Color.parseColor(end)});
        int tl = getPixel(tl_r);
        int tr = getPixel(tr_r);
        int br = getPixel(br_r);
        int bl = getPixel(bl_r);
        // setCornerRadii takes x and y radius pairs in the order top-left, top-right,
        // bottom-right, bottom-left, so each radius appears twice.
        float[] radius = new float[]{tl, tl, tr, tr, br, br, bl, bl};
        gradientDrawable.setCornerRadii(radius);
        return gradientDrawable;
    }

    /**
     * Draws oldBitmap onto a new ARGB_8888 bitmap of the same size, then draws waterBitmap centred
     * and scaled so its width is one fifth of the base width. For example, a base 500 wide and a
     * logo 50 wide give times 100 and scale 2.
     */
    private static Bitmap addLogo(Bitmap oldBitmap, Bitmap waterBitmap) {
        // A null or empty base yields null; a null or empty logo yields the base unchanged.
        if (oldBitmap == null) {
            return null;
        }
        if (waterBitmap == null) {
            return oldBitmap;
        }
        int width = oldBitmap.getWidth();
        int height = oldBitmap.getHeight();
        int waterW = waterBitmap.getWidth();
        int waterH = waterBitmap.getHeight();
        if (width == 0 || height == 0) {
            return null;
        }
        if (waterW == 0 || waterH == 0) {
            return oldBitmap;
        }
        float scaleWidth = 1;
        float times = (float) width * 1.0f / 5.0f;
        scaleWidth = times / waterW;
        float scaleHeight = scaleWidth;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(oldBitmap, 0, 0, null);
            // The logo is drawn centred, and its centre is the fixed point of this scale, so it
            // stays centred after scaling.
            canvas.scale(scaleWidth, scaleHeight, width / 2, height / 2);
            canvas.drawBitmap(waterBitmap, (width - waterW) / 2,
                    (height - waterH) / 2, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            bitmap = null;
            e.getStackTrace();
        }
        return bitmap;
    }

    public View setActivityContentView(String resultString, Activity activity) {
        View rootView = getAssetsLayout(resultString);
        // If the asset layout failed to load, rootView is null and is passed to setContentView as
        // is.
        activity.setContentView(rootView);
        return rootView;
    }
}
