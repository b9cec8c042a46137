/*
 * Stand-in for the Selnolix TV pay SDK's pay page activity (a billing service, not rebuilt here): it shows
 * the pay web page in payContainer through PresenterOfPay. The page answers nothing here, so nothing is
 * paid; Back closes it unpaid (RESULT_CANCELED).
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

public class PayActivity extends Activity {
    public static final String PAY_DATA = "pay_data";
    public FrameLayout payContainer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        payContainer = new FrameLayout(this);
        setContentView(payContainer);
        new PresenterOfPay(this, getIntent().getStringExtra(PAY_DATA)).toPay();
    }
}
