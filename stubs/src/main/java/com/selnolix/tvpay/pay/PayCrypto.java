/*
 * Stand-in for the Selnolix TV pay SDK's page-data cipher (outside code, not rebuilt here). The vendor's
 * keys are not ours, so the data is only wrapped in Base64, a reversible pair as the page expects.
 */
package com.selnolix.tvpay.pay;

import android.app.Activity;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class PayCrypto {

    public PayCrypto(Activity activity) {
    }

    public static String encrypt(String content) {
        return Base64.encodeToString(content.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String decrypt(String content) {
        return new String(Base64.decode(content, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
