/*
 * Runs a two-step CyberPaySDK payment. payIml keeps the activity and, on first use, calls init
 * with a CyberCallBack; initCalBack marks the model ready and calls toOrder when the result code
 * is 0, and later payments call toOrder directly. toOrder sends orderProduct, orderProductCallback
 * takes the returned order number into startPay and payOrder, and orderResultCallback reports 200
 * or 201. The same cpkey value is passed to both orderProduct and payOrder.
 */
package com.torroro.tssdk.sdk.paycenter;

import android.app.Activity;
import android.content.Context;

import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UserInfoResult;
import com.caltetix.sdk.cyberpay.CyberPaySDK;
import com.caltetix.sdk.cyberpay.Interface.ICallback;
import com.torroro.tssdk.manager.api.ISDKCallback;
import com.torroro.tssdk.sdk.constant.MapKey;
import com.torroro.tssdk.sdk.utils.LogUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * 视波云
 */
public class ShiBoYunModel extends BaseModel {

    public ShiBoYunModel(Context context) {
        super(context);
    }

    @Override
    public void destroyInit() {
        super.destroyInit();
        CyberPaySDK.deinit();
    }

    @Override
    public boolean onInit() {
        // Clearing the flag makes the next payment call CyberPaySDK.init again.
        isSbyInit = false;
        return true;
    }

    /**
     * Set in initCalBack whatever the result code, so after any init reply later payments go
     * straight to toOrder.
     */
    boolean isSbyInit;
    /**
     * Kept so orderProductCallback can post its toast on the UI thread; each payIml overwrites it.
     */
    Activity mActivity;

    @Override
    protected boolean payIml(Activity activity) {
        mActivity = activity;
        if (!isSbyInit) {
            // The int app id from the manifest is turned into a string by appending it to "".
            CyberPaySDK
                    .init(activity,
                            getManifestIntData("cyber_appid") + "",
                            getManifestStringData("cyber_appkey"),
                            false, new CyberCallBack());
        } else {
            toOrder();
        }
        return true;
    }

    @Override
    public boolean checkPayResult(String orderID, ISDKCallback callback) {
        return true;
    }

    // 下单参数结构
    private void toOrder() {
        Map<String, String> paramMap = new HashMap<String, String>();
        paramMap.put("notifyUrl", getString(MapKey.notifyurl)); // 发货地址 NOTIFY_URL
        paramMap.put("appOrderNo", getString(MapKey.orderid)); // 订单号 ORDER
        paramMap.put("productCode", getString(MapKey.goodsId)); // 商品ID
        // PRODUCT_CODE
        paramMap.put("amount", getInt(MapKey.payamount) + "");// 购买个数
        // PRODUCT_AMUTANT
        paramMap.put("privateParam", getString(MapKey.otherParam));
        // The money field is the unit price in cents, rounded: "9.99" gives 999. It is not
        // multiplied by the amount sent above.
        int mprice = (int) Math.round(Double.valueOf(getString(MapKey.price)) * 100);
        paramMap.put("money", mprice + "");// 价格
        paramMap.put("note", getString(MapKey.goods_info));// 备注
        // The order number comes back asynchronously through orderProductCallback, which then
        // starts payment.
        CyberPaySDK.orderProduct(paramMap, getString(MapKey.cpkey));
    }

    private void startPay(String orderNo) {
        CyberPaySDK.payOrder(orderNo, getString(MapKey.cpkey));
    }

    /**
     * Only the init, order and payment callbacks act; the other overrides are empty.
     */
    private class CyberCallBack implements ICallback {

        @Override
        public void initCalBack(InitResult initResult) {
            String authCode = initResult.getAuthCode(); // sdk授权码
            int resultCode = initResult.getResultCode(); // 初始化回调结果码
            String description = initResult.getDescription(); // 初始化回调结果描述
            isSbyInit = true;
            LogUtils.i("初始化" + resultCode + "==" + description);

            // On a non-zero init code no order is placed and no result is reported from here.
            if (resultCode == 0) {
                // 初始化成功
                toOrder();
            }
        }

        @Override
        public void productAuthCallback(PDCheckupResult pdCheckupResult) {
            // 支持查询当前计费点是否购买的回调方法
        }

        @Override
        public void orderProductCallback(OrderProductResult orderProductResult) {
            // 商品下单的回调 从这里获取订单号
            int resultCode = orderProductResult.getResultCode();
            String description = orderProductResult.getDescription();
            LogUtils.i("下单结果" + resultCode + "==" + description);

            if (resultCode == 0) {
                String orderNo = orderProductResult.getOrderNo();
                startPay(orderNo);
            } else {
                // On this path the only feedback is the toast; no onPayFail is sent to the caller.
                mActivity.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        showToast("很抱歉,下单失败无法为您进行支付");
                    }
                });
            }
        }

        @Override
        public void orderResultCallback(PayResult payResult) {
            // 商品支付后的回调
            int resultCode = payResult.getResultCode();
            // Logs the code before branching; any non-zero code counts as failure.
            LogPayResult("支付结果", resultCode);
            if (resultCode == 0) {
                // 支付成功
                onPaySuccess(getCallBack(200, payResult.getDescription()));
            } else {
                // 支付失败
                onPayFail(getCallBack(201, payResult.getDescription()));
            }
        }

        @Override
        public void unsubscribeProductCallback(
                UnsubscribeProductResult unsubscribeProductResult) {
            // 退订回调
        }

        @Override
        public void balanceResultCallback(BalanceResult balanceResult) {
            // 查询余额回调
        }

        @Override
        public void userInfoCallback(UserInfoResult userInfoResult) {
            // 获取用户信息回调
        }

        @Override
        public void saveProfileCallback(ResultBase resultBase) {
            // 修改用户信息的回调
        }

        @Override
        public void getProfileCallback(ProfileResult profileResult) {
            // 获取用户信息回调
        }

    }

}
