/*
 * Alipay QR-code state using the YUN method flag: payQrcodeDisplay empties the layout, releases
 * the loading view and shows a configured QR view, while payResultDisplay empties the layout and
 * forwards the result to the layout's callback. The QR view sits on the shared layout and survives
 * across calls.
 */
package com.alnofen.pay.payment.state;

import android.util.Log;
import android.view.View;

import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.payment.PaymentQRCodeView;
import com.alnofen.pay.utils.PayDefine;

public class PayUiAliyunState extends PayUiBaseState{

    private String TAG = PayUiAliyunState.class.getSimpleName();

    public PayUiAliyunState(PaymentLayout mPayLayout) {
        super(mPayLayout);
    }

    /**
     * 二维码付款展示
     */
    @Override
    public void payQrcodeDisplay(PayInfo payInfo) {
        mPayLayout.removeAllViews();
        Log.i(TAG, "payQrcodeDisplay"+payInfo.toString());
        if (mPayLayout.mPayLoadingView != null) {
            mPayLayout.mPayLoadingView.releaseRes();
        }

        // Created once on first display and kept on the layout for later states.
        if (mPayLayout.mPayQrcodeView == null) {
            mPayLayout.mPayQrcodeView = new PaymentQRCodeView(mPayLayout.getContext());
        }

        // A QR view with a parent is just made visible; one without a parent is added to the
        // layout.
        if (mPayLayout.mPayQrcodeView.getParent() != null) {
            mPayLayout.mPayQrcodeView.setVisibility(View.VISIBLE);
        } else {
            mPayLayout.addView(mPayLayout.mPayQrcodeView);
        }
        // Configuration comes first and setData last, so the pay info arrives after method,
        // callback and goods data.
        mPayLayout.mPayQrcodeView.setPayMethodStatus(PayDefine.PayMethod.UPAY_ALIPAY_YUN);
        mPayLayout.mPayQrcodeView.setPayStateCallback(mPayLayout.mPayAppStateCb);
        mPayLayout.mPayQrcodeView.setGoodsPayData(mPayLayout.mGoodsPayData);
        mPayLayout.mPayQrcodeView.setData(payInfo);
    }

    /***
     * 支付结果展示
     */
    @Override
    public void payResultDisplay(PayResult payResult) {
        mPayLayout.removeAllViews();
        if (mPayLayout.mPayLoadingView != null) {
            mPayLayout.mPayLoadingView.releaseRes();
        }

        // The result is dropped when no callback is registered.
        if (mPayLayout.mPayAppStateCb != null) {
            mPayLayout.mPayAppStateCb.onPayResult(payResult);
        }
    }

}
