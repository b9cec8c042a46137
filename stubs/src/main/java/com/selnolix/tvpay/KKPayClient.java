/*
 * Stand-in for the Selnolix TV pay client (a billing service, not rebuilt here).
 * pay opens the pay page (pay/PayActivity) for a result with the signed order as form data.
 * KKPayResult reads the result that the pay page hands back (see pay/PresenterOfPay.close):
 * RESULT_OK is paid, the code 265015 is a cancel, anything else a failure.
 */
package com.selnolix.tvpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.selnolix.tvpay.data.builder.SelnolixPayOrderBuilder;
import com.selnolix.tvpay.pay.PayActivity;

public class KKPayClient {
    public static final int REQUEST_PAY = 1101;

    public KKPayClient(Context context) {
    }

    public void pay(Activity activity, SelnolixPayOrderBuilder order) {
        Intent intent = new Intent(activity, PayActivity.class).putExtra(PayActivity.PAY_DATA, order.toFormData());
        activity.startActivityForResult(intent, REQUEST_PAY);
    }

    public static abstract class KKPayResult {

        public KKPayResult(int requestCode, int resultCode, Intent data) {
            String code = data == null ? null : data.getStringExtra("ret_code");
            String word = data == null ? null : data.getStringExtra("ret_msg");
            if (resultCode == Activity.RESULT_OK && data != null) {
                onPaySucceed(code, word);
            } else if ("265015".equals(code)) {
                onPayCancel(code, word);
            } else {
                onPayFailure(code, word);
            }
        }

        public abstract void onPaySucceed(String resultCode, String resultWord);

        public abstract void onPayFailure(String resultCode, String resultWord);

        public abstract void onPayCancel(String resultCode, String resultWord);
    }
}
