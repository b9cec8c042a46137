/*
 * Shows full-screen ads. The Html and Json variants add a type-4 web or image view, built with 0
 * by 0 size, straight to rootView. The TV variant builds no view and requests type 7 under the
 * request type TVFull. Close text, close time and callback are static, so every instance shares
 * the last values set, and this class never reads them itself. Each variant returns early when
 * isSynchronizeAd is set.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.request.AdHtmlRequest;
import ssp.api.ad.request.AdTaskRunner;
import ssp.api.ad.util.AdUtils;

public class AdFullView extends AdProvider {
    /**
     * Static fields, written by the setters of any instance and exposed for other classes to read.
     */
    public static String closeText;
    public static int closeTime;
    public static AdCloseCallBack adCloseCallBack;

    public AdFullView(@NonNull Activity activity) {
        super(activity);
    }

    public AdFullView setFullTVCloseText(String closeText) {
        AdFullView.closeText = closeText;
        return this;
    }

    public AdFullView setFullTVCloseTime(int closeTime) {
        AdFullView.closeTime = closeTime;
        return this;
    }

    public AdFullView setAdCloseCallBack(AdCloseCallBack adCloseCallBack) {
        AdFullView.adCloseCallBack = adCloseCallBack;
        return this;
    }

    /**
     * Html格式 FullScreenView广告
     */
    public AdFullView forFullViewHtml() {
        if (AdFullView.this.isSynchronizeAd) {
            return this;
        }
        // The 0, 0 size and type 4 send sizing to the full-screen list of the size table.
        adHtmlView=new BaseWebView(activity,0,0,4,false);
        rootView.addView(adHtmlView);
        requestType = "Html";
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdHtmlRequest().load(4);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        return this;
    }

    /**
     * Json格式 FullScreenView广告
     */
    public AdFullView forFullViewJson() {
        if (AdFullView.this.isSynchronizeAd) {
            return this;
        }
        adJsonView=new BaseImageView(activity,0,0,4,false);
        rootView.addView(adJsonView);
        requestType = "Json";
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdTaskRunner().execute(4);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        return this;
    }

    /**
     * TV端 全屏广告
     */
    public AdFullView forFullTV() {
        if (AdFullView.this.isSynchronizeAd) {
            return this;
        }
        // TVFull gives the TV request its own shouldRequestAd key, separate from the Json and Html
        // variants.
        this.requestType = "TVFull";
        // AdSizeSelector reads this flag and can reset it after picking a size.
        isTV=true;
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdTaskRunner().execute(7);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        return this;
    }
}
