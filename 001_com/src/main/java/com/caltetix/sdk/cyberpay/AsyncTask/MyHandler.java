/*
 * Routes asynchronous SDK results to the app's ICallback on this handler's thread. Each Message's
 * what picks the callback method, and its obj is cast to that method's result type. Each delivery
 * first checks CyberPaySDK.isSDKCURRENTSTATEISRUN(), so results that arrive after the SDK has
 * stopped running are logged and dropped. Senders must put the result type that matches the code
 * into obj, or the cast throws and the catch block only logs it.
 */
package com.caltetix.sdk.cyberpay.AsyncTask;

import android.os.Handler;
import android.os.Message;

import com.cloud.cyber.logservice.LogService;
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

public class MyHandler extends Handler {
    /**
     * Not final and visible to the package, so handleMessage reads it again and checks it for null
     * on every message.
     */
    ICallback callbackClass;

    /**
     * These codes are read only by this handler. The value 9 means something else in
     * PrivateForCalteTixApkHandler, so each message must be sent to the right handler.
     */
    public static final int CSDKInit = 1;
    /**
     * Codes 2 and 10 to 15 have no case in the switch below, so messages carrying them reach
     * default and are ignored without a log line beyond the initial one.
     */
    public static final int CSDKGetUserInfo = 3;
    public static final int CSDKProductCheckup = 4;
    public static final int CSDKOrderProduct = 5;
    public static final int CSDKPayOrder = 6;
    public static final int CSDKUnsubscribeProduct = 7;
    public static final int CSDKBalanceOrder = 8;
    public static final int CSDKSaveStore = 9;
    public static final int CSDKGetStore = 16;

    private static String TAG = "MyHandler";

    /**
     * The implicit super() is the no-argument Handler constructor, which binds to the Looper of
     * the calling thread, so construct this on a thread that has one (such as the main thread) or
     * construction throws.
     */
    public MyHandler(ICallback callbackClass) {
        this.callbackClass = callbackClass;
    }

    @Override
    public void handleMessage(Message msg) {
        // With no callback nothing is delivered: every message is logged as an error and
        // discarded, whatever its code.
        if (callbackClass == null) {
            LogService.e(TAG, "上层应用初始化sdk未传入回调方法");
        } else {
            LogService.i(TAG, "开始回调通知 接口常量：" + msg.what);
            try {
                switch (msg.what) {
                    case CSDKInit:
                        // The run state is checked when the message is handled, not when it was
                        // sent; for example, an init result queued just before the SDK is
                        // deinitialized is dropped here.
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            // A null obj passes the cast, so the app then receives a null
                            // InitResult; the same holds for every case below.
                            callbackClass.initCalBack((InitResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处初始化回调接口不会再通知应用");
                        }
                        break;
                    case CSDKGetUserInfo:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.userInfoCallback((UserInfoResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处获取用户信息回调接口不会再通知应用");
                        }
                        break;
                    case CSDKProductCheckup:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.productAuthCallback((PDCheckupResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处产品鉴权回调接口不会再通知应用");
                        }
                        break;
                    case CSDKOrderProduct:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.orderProductCallback((OrderProductResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处下单回调接口不会再通知应用");
                        }
                        break;
                    case CSDKPayOrder:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.orderResultCallback((PayResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处支付确认回调接口不会再通知应用");
                        }
                        break;
                    case CSDKUnsubscribeProduct:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.unsubscribeProductCallback((UnsubscribeProductResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处退订下单回调接口不会再通知应用");
                        }
                        break;
                    case CSDKBalanceOrder:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.balanceResultCallback((BalanceResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处退订结算回调接口不会再通知应用");
                        }
                        break;
                    // The value 9 is reused by the private handler for a different purpose, which
                    // is why sending to the wrong handler delivers the wrong callback.
                    case CSDKSaveStore:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            // Cast only to ResultBase, so any ResultBase subclass is accepted for
                            // save results.
                            callbackClass.saveProfileCallback((ResultBase) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处保存存档回调接口不会再通知应用");
                        }
                        break;
                    // Get-profile uses 16, not 10, and expects a ProfileResult in obj.
                    case CSDKGetStore:
                        if (CyberPaySDK.isSDKCURRENTSTATEISRUN()) {
                            callbackClass.getProfileCallback((ProfileResult) msg.obj);
                        } else {
                            LogService.e(TAG, "sdk已经反初始化，由于异步处理此处获取存档回调接口不会再通知应用");
                        }
                        break;
                    default:
                        break;

                }
            } catch (Exception e) {
                // Exceptions thrown inside the app's callback methods are also caught here and
                // logged with the message code and exception details.
                LogService.e(TAG, "回调通知异常 接口常量：" + msg.what + " 异常：" + e);
            }

        }
    }
}
