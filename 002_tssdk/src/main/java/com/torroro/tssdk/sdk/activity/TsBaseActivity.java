/*
 * Base activity that builds a UITools helper in onCreate and gives subclasses thin wrappers for
 * its layout calls. A layout can come from package resources by name or from an asset file, and
 * views are then found by id name or by tag. assetsLayout keeps the last asset layout that was
 * set, and loadAssetsViewByTag searches only inside it.
 */
package com.torroro.tssdk.sdk.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.Toast;

import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.UITools;

public class TsBaseActivity extends Activity{

    public UITools uiTools;
    private View assetsLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // uiTools is only assigned here, so a subclass must call super.onCreate before it uses any
        // helper below.
        uiTools = UITools.getToolUtils(this);
    }


    public void showToast(String msg){
        Toast.makeText(getApplicationContext(),msg,Toast.LENGTH_SHORT).show();
    }
    public void setPackageMyContentView(String layoutname){
        setContentView(uiTools.getPackageMyView(layoutname));
    }
    public View loadPackageViewById(String id){
        return findViewById(uiTools.getPackageMyViewId(id));
    }
    public void setAssetsLayoutToContentView(String filename){
        assetsLayout = uiTools.getAssetsLayout(filename);
        LogUtils.debugI("=="+assetsLayout);
        setContentView(assetsLayout);
    }
    public View loadAssetsViewByTag(String tagId){
        // Searches the layout stored by the last setAssetsLayoutToContentView call; before that
        // call, assetsLayout is null.
        return uiTools.getViewByTag(assetsLayout,tagId);
    }
    public void setViewBackGround(View v,Drawable drawable){
        v.setBackgroundDrawable(drawable);
    }

    public void setViewBackGround(View v,Bitmap drawable){

        // Wraps the bitmap in a BitmapDrawable so both overloads set the background the same way.
        v.setBackgroundDrawable(new BitmapDrawable(drawable));
    }
}
