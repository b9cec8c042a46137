/*
 * Opens DangBeiPayActivity explicitly with the order id, name, price, description and channel as
 * string extras. It returns true once the activity is started, and the payment result reaches the
 * host activity with request code 0.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.dangbei.dangbeipaysdknew.DangBeiPayActivity;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;

public class DangBeiModel extends BaseModel {
    public DangBeiModel(Context con) {
        super(con);
    }

    @Override
    public boolean onInit() {
        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        Intent intent = new Intent();
        intent.setClass(activity, DangBeiPayActivity.class);
        intent.putExtra("PID", getString(MapKey.orderid));
        intent.putExtra("Pname", getString(MapKey.goodsname));
        intent.putExtra("Pprice", getString(MapKey.price));
        intent.putExtra("Pdesc", getString(MapKey.goods_info));
        // Each extra comes from getString, so a missing field is sent as "".
        intent.putExtra("Pchannel", getString(MapKey.distribution_channels));
        activity.startActivityForResult(intent, 0);

        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }
}
