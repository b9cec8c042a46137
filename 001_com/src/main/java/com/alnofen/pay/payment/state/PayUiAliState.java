/*
 * Alipay QR-code state for a PaymentLayout: payQrcodeDisplay clears the layout, releases the
 * loading view and shows a configured QR view, while payResultDisplay clears the layout and hands
 * the result to the layout's callback. All state lives on the shared layout, so the QR view is
 * reused across calls.
 */
package com.alnofen.pay.payment.state;

import android.util.Log;
import android.view.View;

import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.payment.PaymentQRCodeView;
import com.alnofen.pay.utils.PayDefine;

public class PayUiAliState extends PayUiBaseState{

    private String TAG = PayUiAliState.class.getSimpleName();

    public PayUiAliState(PaymentLayout payLayout) {
        super(payLayout);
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

        // The QR view is stored on the layout and created only on first use, then reused.
        if (mPayLayout.mPayQrcodeView == null) {
            mPayLayout.mPayQrcodeView = new PaymentQRCodeView(mPayLayout.getContext());
        }

        // A QR view that still has a parent is only made visible; otherwise it is added to the
        // layout.
        if (mPayLayout.mPayQrcodeView.getParent() != null) {
            mPayLayout.mPayQrcodeView.setVisibility(View.VISIBLE);
        } else {
            mPayLayout.addView(mPayLayout.mPayQrcodeView);
        }
        // Method, callback and goods data are set before setData passes in the pay info.
        mPayLayout.mPayQrcodeView.setPayMethodStatus(PayDefine.PayMethod.UPAY_ALIPAY_NOYUN);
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

        // With no callback set, the result is not delivered anywhere.
        if (mPayLayout.mPayAppStateCb != null) {
            mPayLayout.mPayAppStateCb.onPayResult(payResult);
        }
    }

}
