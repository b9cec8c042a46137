package ssp.api.ad.internal;

import android.app.Activity;
import android.webkit.WebView;

import ssp.api.ad.util.AdUtils;

/**
 * The web view of an HTML ad, sized for its ad type; scripts run, so that a video snippet's
 * autoplay() can be called.
 */
public class BaseWebView extends WebView {

    public BaseWebView(Activity activity, int maxWidth, int maxHeight, int adType, boolean customAdSize) {
        super(activity);
        setLayoutParams(AdUtils.buildCenteredLayoutParams(activity, maxWidth, maxHeight, adType, customAdSize));
        getSettings().setJavaScriptEnabled(true);
    }
}
