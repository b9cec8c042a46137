/*
 * Stand-in for the Selnolix TV pay SDK's pay page view (outside code, not rebuilt here): a WebView in the
 * container with the script bridge; a page that fails to load is reported as "load_page_error".
 */
package com.selnolix.tvpay.pay;

import android.annotation.SuppressLint;
import android.view.ViewGroup;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class PayWebView {

    public interface PayViewListener {
        void error(String type);

        void netErrorReturn(String param_json);
    }

    public final WebView webView;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public PayWebView(ViewGroup container, final PayViewListener listener, JsInterface jsInterface) {
        webView = new WebView(container.getContext());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(jsInterface, "pay");
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) {
                    listener.error("load_page_error");
                }
            }
        });
        container.addView(webView);
    }
}
