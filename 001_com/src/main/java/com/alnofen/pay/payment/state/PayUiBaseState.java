/*
 * Base for the per-method payment screen states: holds the PaymentLayout each subclass draws into
 * and declares the QR-code and result display steps.
 */
package com.alnofen.pay.payment.state;

import com.alnofen.pay.data.PayInfo;
import com.alnofen.pay.data.PayResult;
import com.alnofen.pay.payment.PaymentLayout;

public abstract class PayUiBaseState {

    /**
     * Package-private so the subclasses in this package can reach it.
     */
    PaymentLayout mPayLayout;
    public PayUiBaseState(PaymentLayout payMentLayout){

        if(mPayLayout==null)
            mPayLayout = payMentLayout;

        if(mPayLayout==null)
            return;

    }
    /**
     * 二维码付款展示
     */
    public abstract void payQrcodeDisplay(PayInfo payInfo);

    /***
     * 支付结果展示
     */
    public abstract void payResultDisplay(PayResult payResult);
}
