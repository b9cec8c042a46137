/*
 * Sends the pay parameters to TVPayment as a PayInfo order and forwards the status changes it
 * reports. TVPayment.init runs in onInit with the stored context, so onInit has to come before
 * payIml. The callback can fire more than once per order: status 1 only logs that the order was
 * created, while 2, 11, 12 and -1 end it with a success or failure result.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constants.PayParams;
import com.torroro.tssdk.sdk.utils.LogUtils2;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShaFaModel extends BaseModel {

    public ShaFaModel(Context ctx) {
        super(ctx);
    }

    @Override
    public boolean onInit() {
        LogUtils2.logInfo("shafa");
        TVPayment.init(mContext);
        return true;
    }

    @Override
    protected boolean payIml(Activity mActivity) {
        PayInfo info = new PayInfo();
        // Set false only when building the JSON custom data throws; create is then skipped and
        // payIml returns false.
        boolean success = true;
        JSONObject myMsg = new JSONObject();
        try {
            // Every order carries the same fixed custom data object.
            myMsg.put("name", "me");
            info.setCustomData(myMsg);//CP透传参数
            info.setName(getString(PayParams.goodsNameKey));        // 商品名称
            info.setQuantity(getInt(PayParams.payAmountKey)); // 商品数量
            // Quantity and unit price are sent separately; the price string must parse as a
            // double.
            info.setPrice(Double.parseDouble(getString(PayParams.priceKey))); // 商品价格
            info.setExtras(new String[]{getString(PayParams.cpPrivateInfoKey)});
            TVPayment.create(info, new TVPayment.Callback() {

                @Override
                public void onStatusChanged(int status, PayInfo info) {
                    switch (status) {
                        // Status 2 passes the raw status 2 as the result code, unlike the fixed
                        // 200, 201 and 202 codes of the other cases.
                        case 2:
                            onPayFail(getCallBack(status, "订单创建失败"));
                            LogUtils2.logInfo("订单创建失败 status=" + status);
                            break;
                        case 1:
                            LogUtils2.logInfo("创建订单 status=" + status + "  订单创建成功 =" + info.getCallbackOrderID());
                            break;
                        // Status 11 is the only case that reports success.
                        case 11:
                            onPaySuccess(getCallBack(200, "支付成功"));
                            LogUtils2.logInfo("支付成功 status=" + status + "  订单号="
                                    + info.getCallbackOrderID() + "  支付方式=" + info.getPay_Way()
                            );
                            break;
                        case 12:
                            onPayFail(getCallBack(201, "失败"));
                            LogUtils2.logInfo("支付失败 status=" + status + " 订单号= "
                                    + info.getCallbackOrderID());
                            break;
                        case -1:
                            onPayFail(getCallBack(202, "订单取消"));
                            LogUtils2.logInfo("订单取消:  status=" + status + " 订单号= "
                                    + info.getCallbackOrderID());
                            break;
                    }
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            success = false;
        }

        return success;
    }

    /**
     * Returns true without reading data or calling callback.
     */
    public boolean checkPayResult(String data, ISDKCallback callback) {
        return true;
    }
}
