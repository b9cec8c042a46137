/*
 * Runs one payment's screens and its order flow. pay stores the order and callback, takes the
 * saved pay method from preferences, and then either creates a QR order through PayFlowManager or
 * shows the loading screen. The order result arrives later in mCallbackGetPayQrcode, which either
 * shows the QR screen from the parsed PayInfo or shows the exception screen. mTempPayInfo holds
 * the last PayInfo shown, and its order number is what the result, exception, method-change and
 * exit paths use to stop polling. The caller hears 102 on start, 111 or 112 for the channel, 103
 * when a QR code is shown, and negative or error codes on failure.
 */
package com.alnofen.pay.paySdkManager;

import android.content.Context;
import android.util.Log;

import com.alnofen.middleware.thirdpartypay.HeliosThirdpartyPayCallback;
import com.alnofen.pay.data.GoodsPayData;
import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayMethodInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.alnofen.pay.parser.PayInfoParser;
import com.alnofen.pay.payFlow.PayFlowManager;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.utility.helper.BIHelper;
import com.alnofen.pay.utils.PayDefine;

/**
 * 支付
 *
 */
public class PayUiManager {
    private String TAG = PayUiManager.class.getName();
    /**
     * Created once in initPayFlowManager and then reused for every order.
     */
    public PayFlowManager mPayFlowManager;

    private PaymentLayout mPaymentLayout;
    private PayStateCallback mPayAppStateCb;

    private String mPayMethod;
    private GoodsPayData mGoodsPayData;

    //临时数据
    private PayInfo mTempPayInfo = null;//二维码重试
    /**
     * Set only by retryPayUi, from the cached PayInfo.
     */
    public String mOrderNo;

    /**
     * 全局 Context
     */
    private Context mContext;

    /**
     * 初始化支付状态管理类
     */
    public void initPayUi(Context context) {
        mContext = context;
        initPayFlowManager();
    }

    /**
     * 初始化二维码创建、获取支付状态流程管理类
     */
    private void initPayFlowManager() {
        // The guard keeps one flow manager across repeated initPayUi calls, so that manager keeps
        // the context it was first given.
        if (mPayFlowManager == null) {
            mPayFlowManager = new PayFlowManager();

            mPayFlowManager.initPayFlow(mContext);
        }
    }

    public void setPayLayout(PaymentLayout payLayout) {
        mPaymentLayout = payLayout;
    }

    /**
     * 统一设置支付渠道对应的UI----等待界面、二维码界面
     */
    public void setPayMethod(String payMethod) {
        Log.i(TAG, "PayUiManager->setPayMethod " + payMethod);
        //设置二维码创建流程相关
        if (mPayFlowManager != null) {
            // The flow state and the layout state are switched together, so both follow the same
            // channel.
            mPayFlowManager.setPayFlowState(payMethod);
        }

        //设置等待、二维码界面
        if (mPaymentLayout != null) {
            mPaymentLayout.setPayUiState(payMethod);
        }
    }

    /**
     * 统一设置支付渠道对应的二维码界面
     */
    public void pay(GoodsPayData goodsPayData, PayStateCallback payStateCb) {
        if (mPaymentLayout != null) {
            mPayAppStateCb = payStateCb;
            // Any payMethod already in the data is overwritten by the saved "paymethod" value,
            // which is null when nothing has been saved.
            goodsPayData.payMethod = PaySdkManager.mPreferences.getString("paymethod",null);
            mGoodsPayData = goodsPayData;

            mPaymentLayout.setGoodsPayData(goodsPayData);

            Log.i(TAG, "pay==> " + goodsPayData.payMethod);

            // With a saved method, the loading screen is shown with false and the order is created
            // at once. Without one, the loading screen is shown with true so a method can be
            // chosen first.
            if (goodsPayData != null && goodsPayData.payMethod != null) {//已有渠道，直接下单，进入二维码创建流程

                try {
                    mPaymentLayout.payLoadingUi(false);
                } catch (Exception e) {

                }

                startCreateOrder(goodsPayData.payMethod);
            } else {//没有渠道，显示等待界面
                BIHelper.getInstance().upLoadSource("buyApp");//
                startLoadingUi();
            }

            // 102 is reported after either branch. So with a saved method, the 111 or 112 sent
            // from startCreateOrder reaches the caller before 102.
            if (mPayAppStateCb != null) {
                mPayAppStateCb.onPayNormalState(102);
            }
        } else {
            if (payStateCb != null) {
                payStateCb.onPayExceptionState(-302);
            }

            // There is no layout here, so this call can only stop polling for a cached order.
            startPayExceptionUi(-302);
        }

    }

    public GoodsPayData getGoodsPayData() {
        return mGoodsPayData;
    }

    public PayStateCallback getPayStateCallback() {
        return mPayAppStateCb;
    }

    /**
     * 重新下单，重置成reqesut界面
     */
    public void retryPayUi() {

        // Which path runs depends on the screen currently attached. Waiting screen with no cached
        // PayInfo: place the order again. Waiting screen with a cached PayInfo: redisplay that QR
        // code and report 103 without a new order. QR screen with no cached PayInfo: nothing
        // happens. Neither screen attached: show the loading screen.
        mTempPayInfo = mPaymentLayout.mPayInfo;
        if ((mPaymentLayout.mPayLoadingView != null) && (mPaymentLayout.mPayLoadingView.getParent() != null)) {//当前是等待界面
            if (mTempPayInfo == null) {
                Log.i("retryPayUi==>", "pay");

                pay(mGoodsPayData, mPayAppStateCb);
            } else {
                Log.i("retryPayUi==>", "startQrcodeUi");

                mOrderNo = mTempPayInfo.order_no;

                startQrcodeUi(mTempPayInfo);

                if (mPayAppStateCb != null) {
                    mPayAppStateCb.onPayNormalState(103);
                }
            }
        } else if (mPaymentLayout.mPayQrcodeView != null && (mPaymentLayout.mPayQrcodeView.getParent() != null)) {//当前是二维码界面
            if (mTempPayInfo != null) {
                mOrderNo = mTempPayInfo.order_no;

                Log.i("retryPayUi==>UPAY_ALIPAY", "startQrcodeUi");
                startQrcodeUi(mTempPayInfo);

                if (mPayAppStateCb != null) {
                    mPayAppStateCb.onPayNormalState(103);
                }
            }
        } else {
            Log.i("retryPayUi==>", "View==null");
            startLoadingUi();
        }

    }

    /**
     * 网络加载、二维码创建等待界面
     */
    public void startLoadingUi() {
        Log.i(TAG, "PayUiManager->startLoadingUi");
        // This method and the other start*Ui methods, unlike startPayExceptionUi, call the layout
        // directly, so setPayLayout must have run.
        mPaymentLayout.payLoadingUi(true);
    }

    /**
     * 支付二维码界面
     */
    public void startQrcodeUi(PayInfo payInfo) {
        // Caching the PayInfo here makes this order the one that later stop calls target.
        mTempPayInfo = payInfo;
        Log.i("TAG==>", "mTempPayInfo==>" + mTempPayInfo.order_no);
        mPaymentLayout.payQrcodeUi(payInfo);
    }

    /**
     * 切换支付方式弹框界面
     */
    public void startMethodUi(PayMethodInfo payMethodInfo) {
        mPaymentLayout.payMethodUi(payMethodInfo);
    }

    /**
     * 支付结果界面，并停止轮询
     */
    public void startResultUi(PayResult payResult) {

        mPaymentLayout.payResultUi(payResult);

        if (mPayFlowManager != null) {
            if (mTempPayInfo != null) {
                Log.i(TAG, "startResultUi==>" + mTempPayInfo.order_no);
                // The result screen is shown first, and then polling for the cached order ends.
                mPayFlowManager.stopRequestPayResult(mTempPayInfo.order_no);
            }
        }
    }

    /**
     * 支付过程异常界面
     */
    public void startPayExceptionUi(int type) {
        Log.i(TAG, "startPayExceptionUi:" + type);

        if (mPaymentLayout != null) {
            mPaymentLayout.payExceptionUi(type);
        }

        //出现异常时需要停止轮询
        if (mPayFlowManager != null) {
            // Polling is stopped only for a non-null, non-empty order number.
            if ((mTempPayInfo != null) && ((mTempPayInfo.order_no != null) && !mTempPayInfo.order_no.equals(""))) {
                mPayFlowManager.stopRequestPayResult(mTempPayInfo.order_no);
            }
        }
    }

    public void setChangeMethod_stop() {
        if (mPayFlowManager != null) {
            if (mTempPayInfo != null) {
                Log.i(TAG, "setChangeMethod_stop==>" + mTempPayInfo.order_no);
                // This stops polling but keeps mTempPayInfo, so a later retry can still redisplay
                // the old QR code.
                mPayFlowManager.stopRequestPayResult(mTempPayInfo.order_no);
            }
        }
    }

    /**
     * 退出支付界面时停止轮询
     */
    public void stopRequestPayResult() {
        if (mPayFlowManager != null) {
            if (mTempPayInfo != null) {
                try {
                    if (mTempPayInfo.order_no != null) {
                        mPayFlowManager.stopRequestPayResult(mTempPayInfo.order_no);
                    }
                } catch (NullPointerException e) {


                }
            }
        }

        if(mPaymentLayout != null) {
            // The layout is released after polling stops, whether or not a PayInfo was cached.
            mPaymentLayout.releasePaymentLayout();
        }
    }


    /**
     * 开始创建二维码，设置等待界面
     */
    public void startCreateOrder(String payMethod) {
        Log.i(TAG, "startCreateOrder,payMethod : " + payMethod);

        //通知app当前的支付渠道
        if (mPayAppStateCb != null) {
            // A null method reports no channel. Both Alipay variants report 111, WeChat reports
            // 112, and any other string reports nothing.
            if (payMethod == null) {
            } else if (payMethod.equalsIgnoreCase(PayDefine.PayMethod.UPAY_ALIPAY_NOYUN)) {
                mPayAppStateCb.onPayNormalState(111);
            } else if (payMethod.equalsIgnoreCase(PayDefine.PayMethod.UPAY_ALIPAY_YUN)) {
                mPayAppStateCb.onPayNormalState(111);
            } else if (payMethod.equalsIgnoreCase(PayDefine.PayMethod.UPAY_WECHAT)) {
                mPayAppStateCb.onPayNormalState(112);
            }
        }

        // This goes through the shared instance held by PaySdkManager. setPayMethod there already
        // switches both the flow state and the layout.
        PaySdkManager.getPayUiManager().setPayMethod(payMethod);
        if (mPayFlowManager != null) {
            mPayFlowManager.setPayFlowState(payMethod);
        }
        if (mPayFlowManager != null) {
            try{
                Log.i(TAG,"PayUiManager->createPayQrcode  payMethod: "+ payMethod + " orderNo: "+mGoodsPayData.orderNo + " notifyUrl: " +mGoodsPayData.notifyUrl + " goodsNo: " +mGoodsPayData.goodsNo + " price: " +mGoodsPayData.price + " companyId: "+mGoodsPayData.companyId);
            }catch(Exception e) {

            }

            // Every order field comes from the mGoodsPayData stored by pay. The outcome arrives in
            // mCallbackGetPayQrcode.
            mPayFlowManager.createPayQrcode(payMethod, mGoodsPayData.orderNo, mGoodsPayData.notifyUrl, mGoodsPayData.goodsName, mGoodsPayData.goodsNo, mGoodsPayData.price,mGoodsPayData.companyId,mGoodsPayData.appName, mCallbackGetPayQrcode);
        }
    }

    /**
     * UI回调
     */
    public HeliosThirdpartyPayCallback mCallbackGetPayQrcode = new HeliosThirdpartyPayCallback() {

        @Override
        public void onResult(String result) {
            Log.i(TAG, "mCallbackGetPayQrcode,onResult == result : " + result);
            // 解析支付信息
            PayInfo payInfo = PayInfoParser.parserPayInfo(result);
            // A result that cannot be parsed into a PayInfo sends -302 to the caller and shows the
            // exception screen.
            if (PaySdkManager.getPayUiManager() != null) {
                if (payInfo != null) {
                    PaySdkManager.getPayUiManager().startQrcodeUi(payInfo);

                    if (mPayAppStateCb != null) {
                        mPayAppStateCb.onPayNormalState(103);
                    }
                } else {
                    if (mPayAppStateCb != null) {
                        mPayAppStateCb.onPayExceptionState(-302);
                    }

                    PaySdkManager.getPayUiManager().startPayExceptionUi(-302);
                }
            }
        }

        @Override
        public void onError(int code, String result) {
            Log.i(TAG, "mCallbackGetPayQrcode,onError == result : " + result);
            // Codes 413, 505 and 501 are reported to the caller but leave the screen unchanged.
            // Any other code does both; for example, code 500 shows the exception screen with 500
            // and reports 500.
            if ((code != 413)
                    && (code != 505)
                    && (code != 501)) {
                PaySdkManager.getPayUiManager().startPayExceptionUi(code);
            }

            if (mPayAppStateCb != null) {
                mPayAppStateCb.onPayExceptionState(code);
            }
        }
    };
}
