/*
 * WeChat QR-code state for a PaymentLayout: payQrcodeDisplay clears the layout, releases the
 * loading view and shows a configured QR view, and payResultDisplay clears the layout and forwards
 * the result to the layout's callback. The QR view is kept on the shared layout, so it is reused
 * by later calls.
 */
package com.alnofen.pay.payment.state;

import android.view.View;

import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.payment.PaymentLayout;
import com.alnofen.pay.payment.PaymentQRCodeView;
import com.alnofen.pay.utils.PayDefine;

public class PayUiWechatState extends PayUiBaseState{

    public PayUiWechatState(PaymentLayout mPayLayout) {
        super(mPayLayout);
    }

    /**
     * 二维码付款展示
     */
    @Override
    public void payQrcodeDisplay(PayInfo payInfo) {
        mPayLayout.removeAllViews();

        if (mPayLayout.mPayLoadingView != null) {
            mPayLayout.mPayLoadingView.releaseRes();
        }

        // Made only when the layout has no QR view yet.
        if (mPayLayout.mPayQrcodeView == null) {
            mPayLayout.mPayQrcodeView = new PaymentQRCodeView(mPayLayout.getContext());
        }

        // Already parented: only shown; otherwise added to the layout.
        if (mPayLayout.mPayQrcodeView.getParent() != null) {
            mPayLayout.mPayQrcodeView.setVisibility(View.VISIBLE);
        } else {
            mPayLayout.addView(mPayLayout.mPayQrcodeView);
        }
        // Method, callback and goods data are set before setData receives the pay info.
        mPayLayout.mPayQrcodeView.setPayMethodStatus(PayDefine.PayMethod.UPAY_WECHAT);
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

        // Without a callback the result goes nowhere.
        if (mPayLayout.mPayAppStateCb != null) {
            mPayLayout.mPayAppStateCb.onPayResult(payResult);
        }
    }
}
