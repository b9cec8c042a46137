/*
 * Base activity for SDK screens that find layouts, ids and views by name through a ResourceLoader
 * instead of generated resource constants. The loader is created in onCreate, so each by-name
 * helper works only after a subclass has called super.onCreate.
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

import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.torroro.tssdk.sdk.utils.ResourceLoader;

public class TsBaseActivity extends Activity {
    public ResourceLoader sdkHelper;
    private View layoutView;
    public void setBackgroundBitmap(View v,Bitmap b){
        v.setBackgroundDrawable(new BitmapDrawable(b));
    }
    public void setBackgroundDrawable(View v,Drawable d){
        v.setBackgroundDrawable(d);
    }
    public void showToast(String text){
        Toast.makeText(getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }
    public void setContentViewByName(String xmlName){

        setContentView(sdkHelper.getLayout(xmlName));

    }
    /**
     * Searches the activity's current content using the id number the loader resolves from idName.
     */
    public View findViewByName(String idName){
        return findViewById(sdkHelper.getId(idName));
    }
    /**
     * The loaded root is kept in layoutView so that findViewInLayout can search it; calling
     * findViewInLayout before loadLayout passes a null root.
     */
    public void loadLayout(String fileName){
        layoutView = sdkHelper.loadLayout(fileName);
        LogUtils2.logInfoIfEnabled("=="+layoutView);
        setContentView(layoutView);
    }
    public View findViewInLayout(String id){
        return sdkHelper.findView(layoutView,id);
    }
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        sdkHelper = ResourceLoader.create(this);

    }

}
