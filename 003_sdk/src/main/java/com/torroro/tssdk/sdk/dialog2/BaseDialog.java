/*
 * Provides a base for Activity-bound dialogs that build their window, take parameters and then
 * load data. The constructor runs init, which gets the shared ResourceLoader, routes dismissal to
 * the onDismissed hook and calls the subclass's initContent. initContent is expected to call
 * inflateContent, inflateLayout or setViewContent; each sizes the window and ends by calling
 * onViewReady. Callers then pass a map to setParams, which stores it and calls loadData, where
 * subclasses read values through getParam and views through findView.
 */
package com.torroro.tssdk.sdk.dialog2;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.torroro.tssdk.sdk.utils.ResourceLoader;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDialog extends Dialog {
    protected Activity activity;
    protected ResourceLoader resourceLoader;
    /**
     * Starts as an empty map, so getParam before setParams returns null; setParams replaces it
     * with the caller's map as given, and a null map makes later getParam calls throw.
     */
    Map<String, Object> params = new HashMap<>();
    /**
     * Set only by inflateContent and inflateLayout, not by setViewContent, so findView returns
     * null for dialogs built only with setViewContent.
     */
    private View contentView;

    public BaseDialog(Activity activity){
        super(activity);
        init(activity);
    }

    public BaseDialog(Activity activity,int theme){
        super(activity,theme);
        init(activity);
    }

    /**
     * resourceLoader and activity are assigned before initContent because subclass initContent and
     * onViewReady use both. initContent runs inside the superclass constructor, so subclass field
     * initializers have not run yet at that point.
     */
    private void init(Activity activity) {
        resourceLoader = ResourceLoader.getInstance(activity.getApplicationContext());
        this.activity=activity;
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                onDismissed();
            }
        });
        initContent();
    }

    /**
     * Returns this for chaining. loadData runs synchronously on every call, so a second call
     * reloads with the new map.
     */
    public BaseDialog setParams(Map<String,Object> params){
        this.params = params;
        loadData();
        return this;
    }

    /**
     * Subclasses cast the result; a missing key gives null, which a cast to int unboxes and throws
     * on.
     */
    public Object getParam(Object key){
        return params.get(key);
    }


    abstract void initContent();

    /**
     * Sends action "STATUS_CHANGE" with the int extra "status" through the activity, for receivers
     * elsewhere in the app.
     */
    protected void sendStatusBroadcast(int status){
            if(activity!=null){
                Intent intent = new Intent();
                intent.setAction("STATUS_CHANGE");
                intent.putExtra("status",status);
                activity.sendBroadcast(intent);
            }

    }


    /**
     * Inflating with a null root drops the layout root's own layout params. requestWindowFeature
     * must precede setContentView or Android throws. With null params the window fills the screen
     * with no dimming; otherwise it wraps its content and keeps the default dim. The opaque colour
     * set here is replaced by transparency in onStart.
     */
    void inflateContent(int layoutRes,ViewGroup.LayoutParams params){
        contentView = LayoutInflater.from(activity).inflate(layoutRes,null);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new ColorDrawable(0xffff0000));
        //铺满屏幕
        if (params == null) {
            window.setContentView(contentView);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
        }else {
            window.setContentView(contentView,params);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        onViewReady();
    }

    /**
     * 延迟请求焦点
     */
    public void requestFocusDelayed(final View view){
        // new Handler() binds to the calling thread's Looper, so this must be called on a Looper
        // thread such as the main thread; focus is requested 500 ms later.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.requestFocus();
            }
        },500);
    }


    public void setBackgroundBitmap(View v, Bitmap bitmap){
        v.setBackgroundDrawable(new BitmapDrawable(bitmap));
    }

    /**
     * Only ImageView gets the listener; any other view is left unchanged. The listener replaces
     * any earlier focus listener and swaps between the two bitmaps on each focus change.
     */
    public void setFocusBackground(View v,final Bitmap focused,final Bitmap unfocused){
        if(v instanceof  ImageView){
            final ImageView imageView = (ImageView) v;
            v.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View view, boolean hasFocus) {
                    if(hasFocus){
                        imageView.setBackgroundDrawable(new BitmapDrawable(focused));
                    }else{
                        imageView.setBackgroundDrawable(new BitmapDrawable(unfocused));
                    }
                }
            });
        }
    }

    public void applyBackground(View v, Drawable d){
            v.setBackgroundDrawable(d);
    }

    /**
     * Unlike the inflate methods, it does not store the view in contentView or request
     * FEATURE_NO_TITLE, so callers that need no title request it first. Both branches fill the
     * screen, but only the null branch clears the dim amount.
     */
    void setViewContent(View view, ViewGroup.LayoutParams params) {
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new BitmapDrawable());//remove default background
        //铺满屏幕
        if (params == null) {
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
            window.setContentView(view);
        }else {
            window.setContentView(view,params);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(attributes);
        }
        onViewReady();
    }


    /**
     * 加载布局
     */
    void inflateLayout(String layoutName, ViewGroup.LayoutParams params) {
        // The layout is loaded by file name through ResourceLoader, and findView later resolves
        // ids by name inside it.
        contentView = resourceLoader.loadLayout(layoutName);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//不显示标题
        Window window = getWindow();
        window.getDecorView().setPadding(0,0,0,0);
        window.setBackgroundDrawable(new BitmapDrawable());//remove default background
        //铺满屏幕
        if (params == null) {
            window.setContentView(contentView);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
            attributes.dimAmount = 0.0f;
            window.setAttributes(attributes);
        }else {
            window.setContentView(contentView,params);
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(attributes);
        }
        onViewReady();
    }


    /**
     * Returns null until inflateContent or inflateLayout has stored a content view.
     */
    public View findView(String id){
        return contentView!=null? resourceLoader.findViewByName(contentView, id):null;
    }

    abstract void onViewReady();

    abstract void loadData();

    protected void showToast(String text){
        Toast.makeText(activity.getApplicationContext(),text,Toast.LENGTH_SHORT).show();
    }

    /**
     * Empty hook called from the dismiss listener that init installs; subclasses override it to
     * release resources.
     */
    void onDismissed(){

    }

    @Override
    protected void onStart() {
        super.onStart();

        // Runs on every start and replaces whatever background the inflate or setViewContent
        // methods set with transparency.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

    }


}
