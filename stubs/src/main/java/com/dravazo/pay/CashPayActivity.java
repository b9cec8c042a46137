/*
 * Stand-in for the DaMai TV cash-pay app's pay page (action com.dravazo.pay.cashpay; a billing service, not
 * rebuilt here): it closes at once and answers unpaid, a "payCashResult" whose code is not "N000000" (paid).
 */
package com.dravazo.pay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class CashPayActivity extends Activity {
    public static final String ACTION = "com.dravazo.pay.cashpay";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String tradeNo = getIntent().getStringExtra("tradeNo");
        setResult(RESULT_OK, new Intent().putExtra("payCashResult",
                "{\"code\":\"UNPAID\",\"msg\":\"not paid\",\"tradeNo\":\"" + tradeNo + "\"}"));
        finish();
    }
}
