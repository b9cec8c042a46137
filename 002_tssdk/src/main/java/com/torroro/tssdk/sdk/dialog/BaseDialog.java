/*
 * Base for SDK dialogs whose UI comes from asset layouts loaded by UITools, from inflated
 * resources or from a given View. The constructor runs init, which stores the activity, routes
 * dismissal to destroy and calls the subclass hook OnDialogCreate. The subclasses here use that
 * hook to call a setMyContentView overload, which sets up the window and then calls initViews.
 * Data arrives later through setData, which swaps in the caller's map and calls getData.
 * sendBroadcast reports int statuses to receivers of the STATUS_CHANGE action.
 */
package com.torroro.tssdk.sdk.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.torroro.tssdk.sdk.constant.VCSdkConstants;
import com.torroro.tssdk.sdk.utils.UITools;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseDialog extends Dialog {

    protected UITools uiTools;
    private View assetsLayout;
    /**
     * Starts as an empty map, so getdataValue returns null before setData runs. setData then
     * replaces this reference with the caller's own map, not a copy.
     */
    Map<String, Object> dataMap = new HashMap<>();
    protected Activity activity;

    public BaseDialog(Activity activity) {
        super(activity);
        init(activity);
    }

    public BaseDialog(Activity activity, int themeResId) {
        super(activity, themeResId);
        init(activity);
    }

    /**
     * This runs inside the superclass constructor, so subclass field initializers have not run yet
     * when OnDialogCreate and initViews execute. Subclass fields without initializers keep what
     * those hooks store; fields with initializers are reset afterwards.
     */
    private void init(Activity activity) {
        uiTools = UITools.getToolUtils(activity.getApplicationContext());
        this.activity = activity;
        // Every dismissal goes through destroy, so subclasses put their cleanup there.
        setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface dialog) {
                destroy();
            }
        });
        // This must come last, because the hook reaches initViews, which relies on uiTools and
        // activity set above.
        OnDialogCreate();
    }

    void setMyContentView(String fileName, ViewGroup.LayoutParams lp) {
        assetsLayout = uiTools.getAssetsLayout(fileName);
        // requestWindowFeature must come before the content view is set, because Android rejects
        // feature requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉默认标题
        Window window = getWindow();
        // 设置Dialog背景透明
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new BitmapDrawable());
        // A null lp gives a full-screen window with no dimming; a non-null lp wraps the content
        // and keeps the default dim.
        if (lp == null) {
            window.setContentView(assetsLayout);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.dimAmount = 0f;
            window.setAttributes(wl);
        } else {
            window.setContentView(assetsLayout, lp);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            window.setAttributes(wl);
        }
        initViews();
    }

    void setMyContentView(int layoutID, ViewGroup.LayoutParams lp) {
        assetsLayout = LayoutInflater.from(activity).inflate(layoutID, null);
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 去掉默认标题
        // Unlike the other overloads, this one shows the dialog itself before setting content. Its
        // window is always full-screen with no dim, whatever lp is.
        this.show();
        Window window = getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setGravity(Gravity.CENTER);
        if (lp == null) {
            window.setContentView(assetsLayout);
        } else {
            window.setContentView(assetsLayout, lp);
        }
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.dimAmount = 0f;
        window.setAttributes(wl);
        initViews();
    }

    /**
     * This overload requests no window feature and does not set assetsLayout, and it fills the
     * screen in both branches; only the null-lp branch clears the dim.
     */
    void setMyContentView(View view, ViewGroup.LayoutParams lp) {

        Window window = getWindow();
        // 设置Dialog背景透明
        window.getDecorView().setPadding(0, 0, 0, 0);
        window.setBackgroundDrawable(new BitmapDrawable());
        if (lp == null) {
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.dimAmount = 0f;
            window.setAttributes(wl);
            window.setContentView(view);
        } else {
            window.setContentView(view, lp);
            WindowManager.LayoutParams wl = window.getAttributes();
            wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
            wl.height = ViewGroup.LayoutParams.MATCH_PARENT;
            window.setAttributes(wl);
        }
        initViews();
    }

    abstract void OnDialogCreate();

    abstract void initViews();

    /**
     * Called from setData, so subclasses read their inputs here, after the views already exist.
     */
    abstract void getData();

    void destroy() {

    }

    public Object getdataValue(Object keyKey) {
        // Returns null for a missing key, so callers that cast the result to int need that key
        // present.
        return dataMap.get(keyKey);
    }

    public BaseDialog setData(Map<String, Object> dataMap) {
        // A null map here makes every later getdataValue call throw.
        this.dataMap = dataMap;
        getData();
        return this;
    }

    public View findviewByTag(String name) {
        // This returns null until a String or int overload of setMyContentView has set
        // assetsLayout, and the View overload never sets it.
        if (assetsLayout != null) {
            return uiTools.getViewByTag(assetsLayout, name);
        }
        return null;
    }

    protected void showToast(String prompt) {
        Toast.makeText(activity.getApplicationContext(), prompt, Toast.LENGTH_SHORT).show();
    }

    protected void sendBroadcast(int status) {
        if(activity!=null){
        Intent intent = new Intent();
        intent.setAction(VCSdkConstants.Receiver_Result_Action);
        // Receivers read the code from the int extra named status, for example 201 from an ad
        // callback or 300 when an ad closes.
        intent.putExtra("status", status);
        activity.sendBroadcast(intent);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);


    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    public void setViewBackGround(View v, Drawable drawable) {
        v.setBackgroundDrawable(drawable);
    }

    public void setViewBackGround(View v, Bitmap drawable) {
        v.setBackgroundDrawable(new BitmapDrawable(drawable));
    }

}
