/*
 * Sends payments through TVPayment. onInit calls TVPayment.init with the context. payIml fills a
 * PayInfo from the mapped values and calls create with a callback that fires as the order status
 * changes. Status 1 is only logged, 2 fails with the code 2 itself, -1 (cancelled) fails with 202,
 * 11 succeeds with 200, 12 fails with 201, and other events are ignored. payIml returns false only
 * when a JSONException is caught.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.LogUtils;
import com.xmxgame.pay.PayInfo;
import com.xmxgame.pay.TVPayment;

import org.json.JSONException;
import org.json.JSONObject;

public class ShaFaModel extends BaseModel {

    public ShaFaModel(Context context) {
        super(context);
    }


    @Override
    public boolean onInit() {
        TVPayment.init(mContext);
        return true;
    }

    @Override
    protected boolean payIml(Activity activity) {
        /* 创建支付 */
        PayInfo payInfo = new PayInfo();
        JSONObject customData = new JSONObject();
        try {
            // The custom data is always the constant object {"name":"me"}.
            customData.put("name", "me");
            /* 自定义信息 */
            payInfo.setCustomData(customData);
            /** 设置订单名称 */
            payInfo.setName(getString(MapKey.goodsname));
            /** 设置订单数量 */
            payInfo.setQuantity(getInt(MapKey.payamount));
            /** 设置订单金额 */
            payInfo.setPrice(Double.parseDouble(getString(MapKey.price)));
            /** 设置额外信息 */
            payInfo.setExtras(new String[]{getString(MapKey.cpprivateinfo)});

            TVPayment.create(payInfo, new TVPayment.Callback() {
                @Override
                public void onStatusChanged(int event, final PayInfo payInfo) {
                    switch (event) {
                        case 1:
                            LogUtils.i("创建订单 status=" + event + "  订单创建成功 ="
                                    + payInfo.getCallbackOrderID());
                            break;

                        case 2:
                            // Unlike the other branches, this one passes the raw event value 2 as
                            // the result code.
                            onPayFail(getCallBack(event, "订单创建失败"));
                            LogUtils.i("订单创建失败 status=" + event);
                            break;
                        case -1:
                            onPayFail(getCallBack(202, "订单取消"));
                            LogUtils.i("订单取消:  status=" + event
                                    + " 订单号= " + payInfo.getCallbackOrderID());
                            break;

                        case 11:
                            onPaySuccess(getCallBack(200, "支付成功"));
                            LogUtils.i("支付成功 status=" + event
                                    + "  订单号=" + payInfo.getCallbackOrderID()
                                    + "  支付方式=" + payInfo.getPay_Way());
                            break;

                        case 12:
                            onPayFail(getCallBack(201, "失败"));
                            LogUtils.i("支付失败 status=" + event
                                    + " 订单号= " + payInfo.getCallbackOrderID());
                            break;

                        default:

                            break;
                    }
                }

            });
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }

}
