/*
 * Pays by showing a QR-code dialog filled with the order fields under the dialog's own key names.
 * A listener registered on the dialog class converts each TsPayResultBean into a CallbackResult
 * and forwards it to the caller's callback.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.bean.TsPayResultBean;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.dialog.QrCodeDialog;
import com.torroro.tssdk.sdk.interfaces.TsSdkCallBack;
import com.torroro.tssdk.sdk.parameter.CallbackResult;
import com.torroro.tssdk.sdk.utils.MapBuilder;

public class ChiqPayModel extends BaseModel {
    public ChiqPayModel(Context con) {
        super(con);
    }

    @Override
    protected boolean payIml(Activity activity) {
        // Keys are renamed for the dialog, for example MapKey.appuserid becomes cpuserid and
        // MapKey.appid becomes gameid. Any field missing from the order map is passed as "" by
        // getString, and platformid is always "6".
        new QrCodeDialog(activity)
                .setData(new MapBuilder()
                        .put("goodsname", getString(MapKey.goodsname))
                        .put("price", getString(MapKey.price))
                        .put("cpuserid", getString(MapKey.appuserid))
                        .put("cporderid", getString(MapKey.orderid))
                        .put("platformid", "6")
                        .put("gameid", getString(MapKey.appid))
                        .put("cpid", getString(MapKey.cpid))
                        .put("gamename", getString(MapKey.appname))
                        .put("notifyurl", getString(MapKey.notifyurl))
                        .put("cpprivateinfo", getString(MapKey.cpprivateinfo))
                        .put("cpkey", getString(MapKey.cpkey))
                        .build()
                )
                .show();
        // The listener is registered through a static setter after show(), so it is tied to the
        // QrCodeDialog class rather than to this dialog instance.
        QrCodeDialog.setTsSdkCall(new TsSdkCallBack() {
            @Override
            public void onTsPayResultSuccess(TsPayResultBean ts) {
                // Only the bean's code and message are carried over, with empty data and zero
                // cost.
                CallbackResult callbackResult = new CallbackResult(ts.getCode(),ts.getMsg(),"",0);
                onPaySuccess(callbackResult);
            }

            @Override
            public void onTsPayFailed(TsPayResultBean ts) {
                CallbackResult callbackResult = new CallbackResult(ts.getCode(),ts.getMsg(),"",0);
                onPayFail(callbackResult);
            }
        });
        // True means the dialog was shown. The payment outcome arrives later through the listener.
        return true;
    }

    @Override
    public boolean onInit() {
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }
}
