/*
 * Delivers start-parameter results for code 9 to a StartParamCallback on this handler's thread,
 * but only while PrivateCyberSDKForCalteTixApk.FromCalteTixApk is true. Unlike MyHandler, a null
 * callback is logged and the switch still runs; the inner null check then skips the call.
 */
package com.caltetix.sdk.cyberpay.AsyncTask;

import android.os.Handler;
import android.os.Message;

import com.cloud.cyber.logservice.LogService;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ParamResult;
import com.caltetix.sdk.cyberpay.Interface.StartParamCallback;
import com.caltetix.sdk.cyberpay.PrivateCyberSDKForCalteTixApk;

public class PrivateForCalteTixApkHandler extends Handler {
    private StartParamCallback callbackClass;

    public static final int CSDKGetStartParam = 9;

    private static String TAG = "PrivateHandlerForCalteTixApk";

    public PrivateForCalteTixApkHandler(StartParamCallback callbackClass) {
        this.callbackClass = callbackClass;
    }

    @Override
    public void handleMessage(Message msg) {
        if (callbackClass == null) {
            LogService.e(TAG, "上层应用初始化sdk未传入回调方法");
        }
        try {
            switch (msg.what) {
                case CSDKGetStartParam:
                    // The flag is read at delivery time, so a result queued before the private SDK
                    // was deinitialized is dropped.
                    if (PrivateCyberSDKForCalteTixApk.FromCalteTixApk) {
                        if (callbackClass != null)
                            callbackClass.GetStartParamCallback((ParamResult) msg.obj);
                    } else {
                        LogService.e(TAG, "示例平台私有sdk已经反初始化，由于异步处理此处获取接入参数接口回调无效处理");
                    }
                    break;

                default:
                    break;

            }
        } catch (Exception e) {
            // Covers a wrong obj type and exceptions thrown by the callback, logged without their
            // details.
            LogService.e(TAG, "回调格式转换失败");
        }

    }
}
