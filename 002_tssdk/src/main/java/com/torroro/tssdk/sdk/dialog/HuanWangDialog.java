/*
 * Fills a payment request from the data map and loads it into a HuanPayView found in the pay
 * layout. All of this happens in getData, so nothing loads until setData is called. The usertype
 * value decides how the validation fields are filled. A value of 1 takes them from the map plus
 * fixed terminal values, 2 queries BigpadUtil for each of them, and any other value leaves them
 * unset.
 */
package com.torroro.tssdk.sdk.dialog;

import android.app.Activity;

import tv.huan.huanpay4.HuanPayView;
import tv.huan.huanpay4.been.PayInfo;
import tv.huan.huanpay4.util.BigpadUtil;

public class HuanWangDialog extends BaseDialog {

    HuanPayView webView;
    private PayInfo payInfo;
    String mvalidateType,maccountID;
    private int huan;

    public HuanWangDialog(Activity activity) {
        super(activity);
    }

    @Override
    void OnDialogCreate() {
        setMyContentView("com_51ivc_pay.xml", null);
    }

    @Override
    void initViews() {

    }

    @Override
    void getData() {

        // The view is looked up on each getData call, after the layout from OnDialogCreate already
        // exists.
        webView = (HuanPayView) findviewByTag("huanpay_webview");
        payInfo = new PayInfo();
        // Each of these casts needs a String or null under its key; a value of another type throws
        // ClassCastException.
        payInfo.appSerialNo = (String) getdataValue("appSerialNo");
        payInfo.appPayKey = (String) getdataValue("appPayKey");
        payInfo.productName = (String) getdataValue("productName");
        payInfo.productCount = (String) getdataValue("productCount");
        payInfo.productPrice = (String) getdataValue("productPrice");
        payInfo.noticeUrl = (String) getdataValue("noticeUrl");
        mvalidateType = (String) getdataValue("validateType");//hisense
        maccountID = (String) getdataValue("accountID");
        payInfo.signType = "md5";
        // usertype must be present as an Integer, because this cast unboxes the value.
        huan= (int) getdataValue("usertype");
        if (huan == 1) {//HISENSE_
            payInfo.validateType = mvalidateType;
            payInfo.accountID = maccountID;
            payInfo.termUnitParam = "Hisense+Vision-TV";
            payInfo.validateParam = "HUANTEST000000";
        }else if(huan==2){//BIGPAD_
            BigpadUtil bigpadUtil = new BigpadUtil();
            payInfo.validateType = "BIGPAD";
            payInfo.termUnitParam =bigpadUtil.getBigpadInfo(activity,bigpadUtil.URI_DM);
            payInfo.accountID = bigpadUtil.getBigpadInfo(activity,bigpadUtil.URI_UNAME);
            // Joins four BigpadUtil values with a pipe in URI_UNAME, URI_UTK, URI_APPID,
            // URI_APPKEY order; for example, values u, t, a and k give u|t|a|k.
            payInfo.validateParam = bigpadUtil.getBigpadInfo(activity,bigpadUtil.URI_UNAME)+"|"
                    +bigpadUtil.getBigpadInfo(activity,bigpadUtil.URI_UTK)+"|"
                    +bigpadUtil.getBigpadInfo(activity,bigpadUtil.URI_APPID)+"|"
                    +bigpadUtil.getBigpadInfo(activity,bigpadUtil.URI_APPKEY);
        }
        // Loads the request for every usertype, including values other than 1 and 2, which carry
        // only the map fields and md5.
        webView.load(activity, payInfo);

    }

}
