/*
 * Base layout for payment screens that holds the goods data and the pay-state callback;
 * PaymentLayout stores both here and passes them on to each child view it shows.
 */
package com.alnofen.pay.payment;

import android.content.Context;
import android.util.AttributeSet;

import com.alnofen.pay.data.GoodsPayData;
import com.alnofen.pay.middlewareAdapter.PayStateCallback;
import com.utility.ui.MAbsoluteLayout;

public class PaymentBaseView extends MAbsoluteLayout {
    public GoodsPayData mGoodsPayData;

    public PayStateCallback mPayAppStateCb;

    public PaymentBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public PaymentBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentBaseView(Context context) {
        super(context);
    }


    public void setPayStateCallback(PayStateCallback cb) {
        this.mPayAppStateCb = cb;
    }

    /**
     * A null argument is ignored, so the goods data stored earlier stays in place; the field
     * remains null until the first non-null call.
     */
    public void setGoodsPayData(GoodsPayData info) {
        if (info != null) {
            this.mGoodsPayData = info;
        }
    }

    public void setPageData(){

    }

    public void requestData(String ticket){

    }

}
