/*
 * Hosts a HuanPayView payment page inside a full-screen dialog. initContent inflates the layout.
 * setParams then runs loadData, which finds the view, fills a PayInfo from the parameter map,
 * fills the validation fields according to userType and loads the page. A key listener then passes
 * the back key to the page's script while the page has history.
 */
package com.torroro.tssdk.sdk.dialog2;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;

import com.torroro.tssdk.sdk.constants.PayParams;

import tv.huan.huanpay4.HuanPayView;
import tv.huan.huanpay4.been.PayInfo;
import tv.huan.huanpay4.util.BigpadUtil;

public class HuanPayDialog extends BaseDialog {

    HuanPayView payView;
    String validateType;
    String accountId;
    private PayInfo payInfo;
    private int payMode;

    public HuanPayDialog(Activity activity) {
        super(activity);

    }

    @Override
    void initContent() {
        // A null params argument makes the window fill the screen with no dimming.
        inflateLayout("com_51ivc_pay.xml", null);
    }

    @Override
    void onViewReady() {

    }


    @Override
    void loadData() {
        payView = (HuanPayView) findView("huanpay_webview");
        // This local PayInfo, not the payInfo field, is the one passed to payView.load.
        PayInfo payInfo = new PayInfo();
        payInfo.appSerialNo = (String)getParam(PayParams.orderIdKey);
        payInfo.appPayKey = (String)getParam(PayParams.rtCommKey);
        payInfo.productName = (String)getParam(PayParams.goodsNameKey);
        // String concatenation turns a missing amount into the text "null" instead of throwing.
        payInfo.productCount = ""+getParam(PayParams.payAmountKey);
        // Price is scaled by 100 and rounded, e.g. "12.5" becomes "1250". A missing
        // price makes parseDouble throw.
        payInfo.productPrice = ""+(int)Math.round(Double.parseDouble((String) getParam(PayParams.priceKey))*100);
        payInfo.noticeUrl = (String)getParam(PayParams.notifyUrlKey);
        validateType = (String) getParam(PayParams.validateTypeKey);
        accountId = (String) getParam(PayParams.accountIdKey);
        payInfo.signType = "md5";

        // "userType" must be an Integer; a missing value unboxes null and throws here.
        int userType = (int) getParam(PayParams.userTypeKey);
        // Type 1 uses the caller's validateType and accountId with fixed literal device and
        // validation strings. Type 2 reads everything from BigpadUtil. Any other value leaves the
        // four validation fields unset.
        if(userType==1){
            payInfo.validateType = validateType;
            payInfo.accountID = accountId;
            payInfo.termUnitParam = "Hisense+Vision-TV";
            payInfo.validateParam = "HUANTEST000000";
        } else if(userType==2){
            BigpadUtil u = new BigpadUtil();
            payInfo.validateType = "BIGPAD";
            payInfo.termUnitParam = u.getBigpadInfo(activity, u.URI_DM);
            payInfo.accountID = u.getBigpadInfo(activity,u.URI_UNAME);
            // Joins four BigpadUtil lookups (URI_UNAME, URI_UTK, URI_APPID, URI_APPKEY) with "|"
            // in that order.
            payInfo.validateParam = u.getBigpadInfo(activity,u.URI_UNAME)+"|"+u.getBigpadInfo(activity,u.URI_UTK)+"|"+u.getBigpadInfo(activity,u.URI_APPID)+"|"+u.getBigpadInfo(activity,u.URI_APPKEY);
        }

        payView.load(activity, payInfo);


        //处理webview返回键问题
        payView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                boolean bool = false;
                // The back key is consumed only on ACTION_DOWN, while the web view has history and
                // is visible; then the page's onKeyBack script runs instead of a dismiss. In every
                // other case it returns false, so the dialog's normal back handling applies.
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {
                    if (payView.canGoBack()) {
                        try {
                            if (payView.getVisibility() == View.VISIBLE) {
                                payView.loadUrl("javascript:onKeyBack()");
                                bool = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return bool;
            }
        });
    }



}
