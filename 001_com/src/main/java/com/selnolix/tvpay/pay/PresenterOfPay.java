/*
 * Connects the payment activity with its web view. It loads the payment page with the order data
 * and answers the page's JavaScript callbacks for encryption, network checks, errors and closing.
 * Closing turns the page's JSON result into result extras and finishes the activity.
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.google.gson.Gson;
import com.selnolix.tvpay.data.Result;
import com.selnolix.tvpay.utils.Logger;
import com.selnolix.tvpay.utils.NetworkUtil;

import org.apache.http.util.EncodingUtils;

// PayActivity和payView的桥梁
public class PresenterOfPay implements JsInterface.PayJsListener,
        PayWebView.PayViewListener {

    PayActivity activity;
    private PayWebView payView;
    private PayCrypto cryptoHelper;
    private String payData;
    public PresenterOfPay(PayActivity activity, String payData) {
        this.activity = activity;
        this.payData = payData;
        cryptoHelper = new PayCrypto(this.activity);
        // The same object serves as the view listener and, through JsInterface, as the target of
        // the page's JavaScript callbacks.
        payView = new PayWebView(this.activity.payContainer, this,
                new JsInterface(this));

    }

    public void toPay() {
        // WebView methods must run on the UI thread, so the POST is queued there, with payData
        // sent as the UTF-8 request body.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Logger.log("data: " + payData);
                payView.webView.postUrl("https://pay.example/payserver/tv/pay.jsp",
                        EncodingUtils.getBytes(payData, "utf-8"));
            }
        });
    }

    public PayWebView getPayView() {
        return payView;
    }
    @Override
    public String encryption(String content) {
        String ret = PayCrypto.encrypt(content);
        Logger.log("encryption done");
        return ret;
    }
    @Override
    public String decrypt(String content) {
        String ret = PayCrypto.decrypt(content);
        Logger.log("decrypt done");
        return ret;
    }
    @Override
    public void error(String type) {
        Logger.log("type:"+type);
        // Only a page-load failure shows a long toast asking the user to retry; the other listed
        // types and any unknown ones are only logged.
        if(type.equalsIgnoreCase("load_page_error")){
            Toast.makeText(activity,"加载失败，请重试",Toast.LENGTH_LONG).show();
        }else if(type.equalsIgnoreCase("load_qr_code_error")){

        }else if(type.equalsIgnoreCase("network_error")){

        }
    }
    @Override
    public boolean isNetworkConnected() {
        Logger.log("isNetworkConnected:"+NetworkUtil.isConnected(activity));
        return NetworkUtil.isConnected(activity);
    }
    @Override
    public void close(String param_json) {
        Logger.log("close:" + param_json);

        Intent it = new Intent();

        // The JSON must hold a ret object with ret_code and ret_msg, and both values are copied
        // into the result intent.
        Result ret = new Gson().fromJson(param_json,Result.class);

        it.putExtra("ret_code",ret.ret.ret_code);
        it.putExtra("ret_msg",ret.ret.ret_msg);
        // Codes 265015 and 265014 give RESULT_CANCELED, and any other code gives RESULT_OK.
        if(ret.ret.ret_code.equals("265015")){
            activity.setResult(Activity.RESULT_CANCELED,it);
        }else if(ret.ret.ret_code.equals("265014")){
            activity.setResult(Activity.RESULT_CANCELED,it);
        }else{
            activity.setResult(Activity.RESULT_OK,it);
        }

        activity.finish();
    }

    @Override
    public void netErrorReturn(String param_json) {
        // A network error from the page takes the same path as a normal close, so its JSON picks
        // the result code the same way.
        close(param_json);
    }
}
