/*
 * Runs a three-step CyberPaySDK flow: init, place an order built from the pay parameters, then pay
 * that order by its number. Each step starts from a callback of the step before it, through the
 * CyberCallback instance given to init, so the steps run in order. isSbyInit is cleared in onInit
 * and set by the init callback, and later payIml calls skip init and go straight to ordering. The
 * activity is kept in a field because the order-failure callback needs it to show a toast on the
 * UI thread.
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
import com.torroro.tssdk.sdk.constants.PayParams;
import com.torroro.tssdk.sdk.utils.LogUtils2;

import java.util.HashMap;
import java.util.Map;

/**
 * 世博云的sdk
 */
public class ShiBoYunModel extends BaseModel{

    /**
     * Set when initCalBack runs, whatever its result code; cleared by onInit.
     */
    boolean isSbyInit;
    /**
     * Activity of the latest payIml call, used by the order callback for runOnUiThread.
     */
    Activity mActivity;

    public ShiBoYunModel(Context ctx){
        super(ctx);
    }

    @Override
    protected boolean payIml(Activity mActivity){
        // Stored before init or ordering so the callbacks of this payment use this activity.
        this.mActivity = mActivity;
        if(!isSbyInit) {
            CyberPaySDK.init(mActivity, getManifestIntData("cyber_appid") + "", getManifestStringData("cyber_appkey"), false, new CyberCallback());
        }else{
            toOrder();
        }
        return true;
    }

    private class CyberCallback implements ICallback {

        @Override
        public void initCalBack(InitResult initResult) {
            initResult.getAuthCode();
            int initResultCode = initResult.getResultCode(); // 初始化结果值
            String description = initResult.getDescription(); // 描述
            
            isSbyInit = true;

            LogUtils2.logInfo("初始化"+initResultCode+"=="+description);
            // Only result 0 goes on to ordering; any other init result ends the flow without a pay
            // result.
            if(initResultCode == 0) {
                toOrder();
            }
        }

        @Override
        public void orderProductCallback(OrderProductResult orderProductResult) {
            int orderProductResultCode = orderProductResult.getResultCode(); // 下单结果值
            LogUtils2.logInfo("下单结果"+orderProductResultCode+"=="+orderProductResult.getDescription());
            // A 0 result carries the order number that payOrder needs.
            if(orderProductResultCode == 0) {
                String orderNo = orderProductResult.getOrderNo();
                startPay(orderNo);
            }else {
                // Shown on the UI thread through the stored activity; no onPayFail result is sent
                // for a failed order.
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
            int payResultCode = payResult.getResultCode(); // 支付结果值
            LogPayResult("支付结果", payResultCode);

            // 0 reports 200 with the SDK's description; -1 and every other code report 201 with
            // it.
            switch (payResultCode) {
                case 0:
                    onPaySuccess(getCallBack(200, payResult.getDescription()));
                    break;

                case -1:
                default:
                    onPayFail(getCallBack(201, payResult.getDescription()));
                    break;
            }
        }

        /**
         * The remaining callbacks are required by ICallback and do nothing here.
         */
        @Override
        public void balanceResultCallback(BalanceResult balanceResult) {
        }

        @Override
        public void unsubscribeProductCallback(
                UnsubscribeProductResult unsubscribeProductResult) {
        }

        @Override
        public void userInfoCallback(UserInfoResult userInfoResult) {
        }

        @Override
        public void productAuthCallback(PDCheckupResult pDCheckupResult) {
        }

        @Override
        public void saveProfileCallback(ResultBase resultBase) {
        }

        @Override
        public void getProfileCallback(ProfileResult profileResult) {
        } 
    }

    private void startPay(String orderno){
        // Pays with the same cpKey that placed the order.
        CyberPaySDK.payOrder(orderno, getString(PayParams.cpKeyKey));
    }

    /**
     * Builds the order fields from the pay parameters and asks the SDK to create the order; the
     * answer arrives in orderProductCallback.
     */
    private void toOrder() {
        Map<String, String> extData = new HashMap<>();
        extData.put("notifyUrl", getString(PayParams.notifyUrlKey));
        extData.put("appOrderNo", getString(PayParams.orderIdKey));
        extData.put("productCode", getString(PayParams.goodsIdKey));
		extData.put("amount", getInt(PayParams.payAmountKey)+"");
        extData.put("privateParam", getString(PayParams.otherParamKey));
        // Rounds rather than truncates the hundredths: "0.29" × 100 is 28.999999999999996 as a
        // double, which round turns into 29 where an int cast would give 28.
        extData.put("money", (int)Math.round(Double.valueOf(getString(PayParams.priceKey))*100)+""); // 分为单位
        extData.put("note", getString(PayParams.goodsInfoKey));

        CyberPaySDK.orderProduct(extData, getString(PayParams.cpKeyKey));
    }

    @Override
    public boolean onInit() {
        // Makes the next payIml call run SDK init again.
        isSbyInit = false;
        return true;
    }

    public boolean checkPayResult(String orderId, ISDKCallback callback) {
        return true;
    }

    @Override
    public void destroyInit() {
        super.destroyInit();
        // Base cleanup runs first, then the SDK is released.
        CyberPaySDK.deinit();
    }
}
