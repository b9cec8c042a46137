/*
 * Shows the channel's web payment view inside the host activity. pay replaces the activity's
 * content with a layout loaded from assets, finds the HuanPayView by tag, fills a PayInfo from the
 * pay map and loads it. The validation fields depend on USER_TYPE: type 1 takes them from the map,
 * type 2 queries BigpadUtil, and any other value leaves them unset. A key listener routes the
 * remote's back key into the page.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.PayKeys;
import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.torroro.tssdk.sdk.utils.ResourceLoader;

import tv.huan.huanpay4.HuanPayView;
import tv.huan.huanpay4.been.PayInfo;
import tv.huan.huanpay4.util.BigpadUtil;

/**
 * 欢网支付
 *
 */
public class  HuanWangModel extends BaseModel{

    /**
     * Written by setAssetsLayoutToContentView and read by loadAssetsViewByTag, so the layout has
     * to be loaded before any view is looked up.
     */
    private View assetsLayout;
    HuanPayView webView;
    String mvalidateType, maccountID;
    public HuanWangModel(Context context) {
        super(context);
    }

    public boolean checkPayResult(String mCpOrderCode, ISDKCallback mICallback) {
        return true;
    }

    @Override
    public boolean onInit() {
        return true;
    }

    /**
     * payIml delegates here and always returns true, whatever happens during loading.
     */
    public void pay(Activity activity){
        setAssetsLayoutToContentView("com_51ivc_pay.xml", activity);
        webView = (HuanPayView) loadAssetsViewByTag("huanpay_webview");

        PayInfo info=new PayInfo();

        //订单参数
        info.appSerialNo =getString(PayKeys.ORDER_ID);
        info.appPayKey=getString(PayKeys.APP_PAY_KEY);
        info.productName=getString(PayKeys.GOODS_NAME);
        // getInt gives 0 when PAY_AMOUNT is absent, so the count is sent as "0".
        info.productCount=""+getInt(PayKeys.PAY_AMOUNT);
        // The price is multiplied by 100 and truncated, e.g. "12.5" becomes 1250; an empty or
        // non-numeric price makes parseDouble throw NumberFormatException.
        info.productPrice=""+(int)(100*(Double.parseDouble(getString(PayKeys.PRICE))));//注意price是分为单位
        info.noticeUrl=getString(PayKeys.NOTIFY_URL);

        mvalidateType=getString(PayKeys.VALIDATE_TYPE);
        maccountID=getString(PayKeys.ACCOUNT_ID);

        info.signType="md5";
        // 用户类型：1、普通用户；2、悟空用户
        int userType = getInt(PayKeys.USER_TYPE);
        if(userType == 1) {
            info.validateType = mvalidateType;
            info.accountID = maccountID;
            info.termUnitParam = "Hisense+Vision-TV";

            info.validateParam = "HUANTEST000000";
        }
        else if(userType == 2){
            //悟空平台
            BigpadUtil mBigpadUtil=new BigpadUtil();
            // For type 2 every value comes from BigpadUtil; validateParam joins the URI_UNAME,
            // URI_UTK, URI_APPID and URI_APPKEY results with "|".
            info.validateType = "BIGPAD";
            info.termUnitParam = mBigpadUtil.getBigpadInfo(activity, mBigpadUtil.URI_DM);
            info.accountID = mBigpadUtil.getBigpadInfo(activity, mBigpadUtil.URI_UNAME);
            info.validateParam =mBigpadUtil.getBigpadInfo(activity, mBigpadUtil.URI_UNAME) + "|"
                    + mBigpadUtil.getBigpadInfo(activity, mBigpadUtil.URI_UTK) + "|"
                    + mBigpadUtil.getBigpadInfo(activity, mBigpadUtil.URI_APPID) + "|"
                    + mBigpadUtil.getBigpadInfo(activity, mBigpadUtil.URI_APPKEY);
        }

        // The page is loaded before the key listener is attached.
        webView.load(activity, info);

        // 将按键事件重写
        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {


                // Only a back-key ACTION_DOWN is consumed, and only while the page can go back and
                // the view is visible; the page's onKeyBack script then handles it, and every
                // other key returns false for default handling.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 遥控器的返回键，通知网页进行返回处理
                    if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {

                        try {
                            if (webView.getVisibility() == View.VISIBLE) {
                                webView.loadUrl("javascript:onKeyBack()");
                                return true;
                            }
                        } catch (Exception e) {

                            // A failure in the script call is printed and the key falls through to
                            // false.
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        });
    }


    @Override
    protected boolean payIml(Activity activity) {
        pay(activity);
        return true;
    }
    /**
     * 从assets加载布局并设为界面内容
     * @param assetsLayoutPath
     * @param tempcontext 显示布局的Activity
     */
    public void setAssetsLayoutToContentView(String assetsLayoutPath,  Activity tempcontext){
        // The layout is loaded with mContext but becomes the whole content of the given activity,
        // replacing what was there.
        assetsLayout = ResourceLoader.getInstance(mContext).loadLayout(assetsLayoutPath);
        LogUtils2.logInfoIfEnabled("==" + assetsLayout);
        tempcontext.setContentView(assetsLayout);
    }
    /**
     * 按tag查找已加载布局中的View
     * @param tag
     * @return
     */
    public View loadAssetsViewByTag(String tag){
        return ResourceLoader.getInstance(mContext).findViewByTag(assetsLayout, tag);
    }
}
