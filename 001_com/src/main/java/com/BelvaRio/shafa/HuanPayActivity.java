/*
 * Starts a payment as soon as this activity is created. onCreate hands the TSSdkManager pay helper
 * a fixed order map, which includes quantity 1, price "0.01" and a new random UUID as accountID,
 * together with this activity. The success and failure callbacks take no action, so this class
 * does not report the outcome itself. MainActivity.testHuanWang launches it with request code 0.
 */
package com.BelvaRio.shafa;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.torroro.tssdk.manager.TSSdkManager;
import com.torroro.tssdk.sdk.utils.MapBuilder;
import com.torroro.tssdk.manager.api.ICallbackResult;
import com.torroro.tssdk.manager.api.ISDKCallback;

import java.util.UUID;

public class HuanPayActivity extends Activity {
    
    

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fresh UUID is drawn on every launch, so each payment carries a different accountID.
        TSSdkManager.getInstance().getPayHelper().pay(new MapBuilder()
                .put("goodsname", "123")//商品名称
                .put("payamount", 1)//购买数量
                .put("price", "0.01")// 商品价格
                .put("rt_comm_Key", "999")//业务商品编码
                .put("usertype", 0)//账户类型
                .put("accountID", UUID.randomUUID().toString())// 账户ID
                .put("validateType", "HUAN235")// 商品状态
                .build(), this, new ISDKCallback() {

            @Override
            public void onSuccess(ICallbackResult callbackResult) {
            }
            
            @Override
            public void onFailed(ICallbackResult callbackResult) {
            }
        });
    }
}
