/*
 * Static entry point for a payment screen, with its state kept in static fields that PayUiManager
 * also reads. initBasicData starts the BI helper, the account data and the third-party pay
 * service, then builds the shared order template around the app id. initPayLayout opens the
 * "PayMethodData" preferences, creates or reuses the single PayUiManager and attaches a new
 * PaymentLayout. setPayOrderData fills the template from one GoodsInfo and then either starts
 * payment through payOrder or, when no logged-in account has a nickname, has the layout show
 * account data. The calls must come in that order: initBasicData, initPayLayout, then
 * setPayOrderData.
 */
package com.alnofen.pay.paySdkManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;

import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.alnofen.middleware.bi.HeliosBIManager;
import com.alnofen.middleware.iservice.AccountDefine;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceCallback;
import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayServiceManager;
import com.alnofen.pay.data.GoodsInfo;
import com.alnofen.pay.data.GoodsPayData;
import com.alnofen.pay.data.UserInfo;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.utility.helper.BIHelper;
import com.alnofen.pay.utility.ui.Util;
import com.utility.account.AccountHelper;
import com.utility.account.AccountSdkManager;
import com.utility.account.sdk.AccountDialog;

public class PaySdkManager {

    private static String TAG = PaySdkManager.class.getName();

    private static HeliosThirdpartyPayServiceManager heliosThirdpartyPayServiceManager;

    /**调用支付UI管理类**/
    private static PayUiManager mPayUiManager;

    /**开始支付 **/
    public static void payOrder(GoodsPayData payData,PayStateCallback payStateCb) {
        if(mPayLayout != null) {
            mPayLayout.setPayStateCallback(payStateCb);
        }

        // Both order data and a callback are needed to start, and so is the manager built by
        // initPayLayout. With a null callback nothing is reported at all. Otherwise, when data or
        // the manager is missing, the caller and any existing layout get -302.
        if(payData != null && payStateCb != null && mPayUiManager != null) {
            mPayUiManager.pay(payData, payStateCb);
        }else{

            if(payStateCb != null) {
                payStateCb.onPayExceptionState(-302);

                if(mPayLayout != null) {
                    mPayLayout.payExceptionUi(-302);
                }
            }
        }
    }

    /**重新下单 **/
    public static void retryPayOrder() {
        // Retry does something only when a layout exists and an earlier pay stored both order data
        // and a callback in PayUiManager. Otherwise it does nothing and reports nothing.
        if(mPayUiManager != null && mPayLayout != null && mPayUiManager.getGoodsPayData() != null && mPayUiManager.getPayStateCallback() != null) {
            if(mPayUiManager != null) {
                mPayUiManager.retryPayUi();//重试下单，切换到等待界面
            }
        }
    }

    /**更换支付渠道 **/
    public static void changePayMethod() {
        if(null!=mPayUiManager){
            // This only switches the layout back to the waiting screen and records
            // "reselectPayway". It does not stop polling for the current order.
            mPayUiManager.startLoadingUi();//切换到加载界面
            BIHelper.getInstance().upLoadSource("reselectPayway");
        }
    }



    /**
     * initPayLayout stores this even when it is null, and setPayOrderData later uses it for the
     * account lookup.
     */
    public static Context mContext;

    public static PayStateCallback mCallback;
    public static UserInfo mUserInfo;
    /**
     * One template is shared by every order and created by initConstant. Each setPayOrderData
     * overwrites the order fields but keeps companyId, appName and notifyUrl.
     */
    public static GoodsPayData mGoodsPayData;

    public static SharedPreferences mPreferences;
    public static SharedPreferences.Editor mEditor;

    private static PaymentLayout mPayLayout;
    public static AccountDialog mAccountDialog;

    WindowManager wm;


    public static View initPayLayout(Context context) {
        mContext = context;
        if(context == null) {
            return null;
        }

        // Both fields point at the same preferences file. PayUiManager.pay reads the saved
        // "paymethod" from mPreferences, so this has to run before any pay.
        mEditor = context.getSharedPreferences("PayMethodData", Context.MODE_PRIVATE).edit();
        mPreferences = context.getSharedPreferences("PayMethodData", Context.MODE_PRIVATE);

        // The manager is kept across calls and initPayUi creates its flow manager only once. The
        // layout is replaced on every call, and the manager is switched to the new one.
        if(mPayUiManager == null) {
            mPayUiManager = new PayUiManager();
        }
        mPayUiManager.initPayUi(context);

        mPayLayout = new PaymentLayout(context);

        mPayUiManager.setPayLayout(mPayLayout);

        return mPayLayout;
    }

    public static void setPayStart() {
        PaySdkManager.payOrder(mGoodsPayData, mCallback);
    }

    public static void setPayOrderData(GoodsInfo info, PayStateCallback callback) {
        // initConstant must have run first, because this writes into the template it creates.
        mGoodsPayData.orderNo = info.orderNo;
        mGoodsPayData.goodsName = info.goodsName;
        mGoodsPayData.goodsNo = info.goodsNo;
        mGoodsPayData.price = info.price;

        mCallback = callback;

        try{
            Log.i(TAG,"info.orderNo:" + info.orderNo + " companyId: "+mGoodsPayData.companyId + " goodsName: " + mGoodsPayData.goodsName
                    + " goodsNo: " +mGoodsPayData.goodsNo + " price: " +mGoodsPayData.price + " notifyUrl: " +mGoodsPayData.notifyUrl);
        }catch(Exception e) {

        }

        AccountDefine.AccountInfo mAccountInfo = AccountHelper.getInstance(mContext).getLoginAccountInfo();
        Log.i(TAG,"PaySdkManager==>setPayOrderData " + mAccountInfo);
        // A null account or an empty nickname counts as not logged in. For example, an account
        // with nickname "" makes the layout show account data, and payment is not started.
        if(mAccountInfo == null || mAccountInfo.nickname == null || mAccountInfo.nickname.length() <= 0){
            if(mPayLayout != null) {
                mPayLayout.setPayStateCallback(callback);
                mPayLayout.setAccountData();
            }
            return;
        }
        setPayStart();
    }

    public static UserInfo getUserInfo(Context context) {
        // A new UserInfo is built on every call. Its fields keep their defaults when no account is
        // logged in.
        mUserInfo = new UserInfo();
        AccountDefine.AccountInfo mAccountInfo = AccountHelper.getInstance(context).getLoginAccountInfo();
        Log.i(TAG,"PaySdkManager==>getUserInfo " + mAccountInfo);
        if(mAccountInfo != null) {
            mUserInfo.userId = mAccountInfo.accountid;
            mUserInfo.userName = mAccountInfo.nickname;
            mUserInfo.userAvatar = mAccountInfo.avatar;
        }
        Log.i(TAG,"PaySdkManager=mUserInfo==>  userId:" + mUserInfo.userId + " userName:" + mUserInfo.userName);
        return mUserInfo;
    }

    public static void initBasicData(Context context,String appId) {
        initData(context);

        // initConstant runs after initData and replaces any earlier template, so order fields set
        // before this are lost.
        initConstant(appId);

        Log.i(TAG,"----> initBasicData");

    }

    public static void initData(Context context) {
        BIHelper.getInstance().init(context);
        initAccountManager(context);
        initServiceManager(context);
    }


    public static void initConstant(String appId) {
        mGoodsPayData = new GoodsPayData();
        mGoodsPayData.companyId = appId;
        mGoodsPayData.appName = "商店应用";
        mGoodsPayData.notifyUrl = "http://xxxxxxx/orders_api/notify_system/";

        Log.i(TAG,"initConstant--> appId:" + appId);
    }
    //=========================app调用方法



    /**
     * UI调用-----停止轮询
     */
    public static void stopPayRequestResult() {
        if(mPayUiManager != null) {
            mPayUiManager.stopRequestPayResult();
        }
    }

    private PaySdkManager() {

    }

    public static PayUiManager getPayUiManager() {
        return mPayUiManager;
    }

    private static void initAccountManager(Context context) {
        AccountSdkManager.initAccountData(context);
    }

    private static void initServiceManager(Context context) {
        Util.init(context);
        // Each call creates a new service instance. Its status callback only logs the code.
        heliosThirdpartyPayServiceManager = HeliosThirdpartyPayServiceManager.newInstance();

        heliosThirdpartyPayServiceManager.init(context, new HeliosThirdpartyPayServiceCallback() {
            @Override
            public void onCallback(int statusCode) {
                Log.d("TAG", "===> heliosThirdpartyPayServiceManagercode" + statusCode);
            }
        });

        heliosThirdpartyPayServiceManager.onStart();
    }

    public static void setDestory(Context context) {
        // Any exception from these three teardown calls is swallowed, and a failure in one skips
        // the calls after it.
        try {
            HeliosBIManager.getInstance().destory();
            HeliosAccountManager.getInstance(context).destory();
            heliosThirdpartyPayServiceManager.onDestory();
        } catch (Exception ex) {
        }

    }

}
