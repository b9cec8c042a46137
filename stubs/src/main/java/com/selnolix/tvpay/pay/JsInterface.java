/*
 * Stand-in for the Selnolix TV pay SDK's bridge from the pay page's script (outside code, not rebuilt
 * here): the page's calls go to the listener.
 */
package com.selnolix.tvpay.pay;

import android.webkit.JavascriptInterface;

public class JsInterface {

    public interface PayJsListener {
        String encryption(String content);

        String decrypt(String content);

        boolean isNetworkConnected();

        void close(String param_json);
    }

    private final PayJsListener listener;

    public JsInterface(PayJsListener listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public String encryption(String content) {
        return listener.encryption(content);
    }

    @JavascriptInterface
    public String decrypt(String content) {
        return listener.decrypt(content);
    }

    @JavascriptInterface
    public boolean isNetworkConnected() {
        return listener.isNetworkConnected();
    }

    @JavascriptInterface
    public void close(String param_json) {
        listener.close(param_json);
    }
}
