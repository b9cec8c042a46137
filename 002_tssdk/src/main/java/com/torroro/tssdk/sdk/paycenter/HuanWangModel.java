/*
 * Pays inside the host activity. Its content is replaced by a layout loaded from assets, a
 * HuanPayView is found in that layout by tag, a PayInfo is filled from the order map, and the view
 * loads it. A key listener routes the back key to the page's script while the page can go back.
 * setAssetsLayoutToContentView must run before loadAssetsViewByTag because the lookup searches the
 * stored layout.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.torroro.tssdk.sdk.utils.UITools;

import tv.huan.huanpay4.HuanPayView;
import tv.huan.huanpay4.been.PayInfo;
import tv.huan.huanpay4.util.BigpadUtil;

public class HuanWangModel extends BaseModel {
    /**
     * Set by setAssetsLayoutToContentView, then searched by loadAssetsViewByTag.
     */
    private View assetsLayout;

    public HuanWangModel(Context con) {
        super(con);
    }

    @Override
    public boolean onInit() {
        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        pay(activity);
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }


    /**
     * The key listener reads webView when the back key is pressed, so the field must keep the
     * loaded view.
     */
    HuanPayView webView;
    String mvalidateType;
    String maccountID;

    public void pay(Activity activity) {
        setAssetsLayoutToContentView("com_51ivc_pay.xml", activity);
        webView = (HuanPayView) loadAssetsViewByTag("huanpay_webview");
        PayInfo payInfo = new PayInfo();
        payInfo.appSerialNo = getString(MapKey.orderid);
        payInfo.appPayKey = getString(MapKey.rt_comm_Key);
        payInfo.productName = getString(MapKey.goodsname);
        // payamount must be stored as an Integer. A missing key is sent as "0".
        payInfo.productCount = getInt(MapKey.payamount) + "";
        // Price is converted to hundredths by rounding, so "9.99" gives 998.999… and rounds to
        // 999. A missing price is "", which makes parseDouble throw NumberFormatException.
        double price = Double.parseDouble(getString(MapKey.price));
        int priceCents = (int) Math.round(price * 100);
        payInfo.productPrice = priceCents + "";
        payInfo.noticeUrl = getString(MapKey.notifyurl);
        mvalidateType = getString(MapKey.validateType);
        maccountID = getString(MapKey.accountID);
        payInfo.signType = "md5";
        // usertype selects the validation data. With 1, the type and account come from the map and
        // the terminal and validation strings are fixed. With 2, every value is read through
        // BigpadUtil. Any other value, including 0 for a missing key, leaves these PayInfo fields
        // unset.
        int usertype = getInt(MapKey.usertype);
        if (usertype == 1) {
            payInfo.validateType = mvalidateType;
            payInfo.accountID = maccountID;
            payInfo.termUnitParam = "Hisense+Vision-TV";
            payInfo.validateParam = "HUANTEST000000";
        } else if (usertype == 2) {
            BigpadUtil bigpadUtil = new BigpadUtil();
            payInfo.validateType = "BIGPAD";
            payInfo.termUnitParam = bigpadUtil.getBigpadInfo(activity, bigpadUtil.URI_DM);
            payInfo.accountID = bigpadUtil.getBigpadInfo(activity, bigpadUtil.URI_UNAME);
            // Joins four BigpadUtil lookups with "|", in the order name, token, app id, app key.
            payInfo.validateParam = bigpadUtil.getBigpadInfo(activity, bigpadUtil.URI_UNAME) + "|"
                    + bigpadUtil.getBigpadInfo(activity, bigpadUtil.URI_UTK) + "|"
                    + bigpadUtil.getBigpadInfo(activity, bigpadUtil.URI_APPID) + "|"
                    + bigpadUtil.getBigpadInfo(activity, bigpadUtil.URI_APPKEY);

        }


        webView.load(activity, payInfo);

        webView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // The back key is consumed only on key-down while the page can go back and the
                // view is visible. It then runs the page's onKeyBack script. Otherwise the
                // listener returns false so that the activity handles the key.
                if (event.getAction() == KeyEvent.ACTION_DOWN) {

                    if (keyCode == KeyEvent.KEYCODE_BACK) {

                        if (webView.canGoBack()) {

                            try {

                                if (webView.getVisibility() == View.VISIBLE) {
                                    webView.loadUrl("javascript:onKeyBack()");
                                    return true;
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                        }

                    }
                }

                return false;
            }
        });
    }

    /**
     * Replaces the activity's entire content view with the inflated assets layout.
     */
    public void setAssetsLayoutToContentView(String xmlName, Activity activity) {
        assetsLayout = UITools.getToolUtils(mContext).getAssetsLayout(xmlName);
        LogUtils.debugI("==" + assetsLayout);
        activity.setContentView(assetsLayout);

    }


    public View loadAssetsViewByTag(String tagid) {
        return UITools.getToolUtils(mContext).getViewByTag(assetsLayout, tagid);
    }
}
