/*
 * Builds banner ads into the inherited rootView. Chained setters store sizes, close text, close
 * time and the close callback, and the for* methods read them, so the setters must run first. Each
 * for* method returns at once when isSynchronizeAd is set. Otherwise it builds an image or web
 * view, wraps it with AdViewAttacher and adds it to rootView. It then either starts a fresh
 * request or reuses stored data through AdUtils.handleAdData, keyed by adPosId plus the request
 * type. The TV variant also raises the static isBannerTv and the inherited isTV flag.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.AdViewAttacher;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.request.AdHtmlRequest;
import ssp.api.ad.request.AdTaskRunner;
import ssp.api.ad.util.AdUtils;

public class AdBanner extends AdProvider {

    private Activity activity;
    private int maxHeight = 0;
    private int maxWidth = 0;
    private AdCloseCallBack adCloseCallBack;
    private String closeText = "";
    private int closeTime = 0;
    /**
     * Static and shared by all banners. forBannerTV sets it, and AdInterstitial's for* methods
     * clear it.
     */
    public static boolean isBannerTv = false;

    public AdBanner(@NonNull Activity activity) {
        super(activity);
        this.activity = activity;
    }

    public AdBanner setMaxBannerHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public AdBanner setMaxBannerWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public AdBanner setAdCloseCallBack(AdCloseCallBack adCloseCallBack) {
        this.adCloseCallBack = adCloseCallBack;
        return this;
    }

    public AdBanner setBannerTVCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    public AdBanner setBannerTVCloseTime(int closeTime) {
        this.closeTime = closeTime;
        return this;
    }

    /**
     * Json格式 Banner广告
     *
     * @return this
     */
    public AdBanner forBannerJson() {
        if (AdBanner.this.isSynchronizeAd) {
            return this;
        }
        // The sizes 32 and 5 are used only when both maxima are 0. If just one is set, both values
        // are passed as they are, so the other is passed as 0.
        if (maxWidth == 0 && maxHeight == 0) {
            adJsonView = new BaseImageView(activity, 32, 5, 1, false);
        } else {
            adJsonView = new BaseImageView(activity, maxWidth, maxHeight, 1, true);
        }
        attach = new AdViewAttacher(activity, adJsonView, false);
        attachView = attach.createView();
        rootView.addView(attachView);
        this.requestType = "Json";
        // Clears the interstitial TV flag so a later response is not treated as a TV interstitial.
        AdInterstitial.isInterstitialTV = false;
        // The cache key joins the position id and request type, so the Json and Html banners for
        // one position are tracked separately.
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdTaskRunner().execute(1);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        // The close listener is bound after the request starts, using the close target that
        // createView exposed.
        AdUtils.AdCloseBinder closeBinder=new AdUtils().new AdCloseBinder(attachView);
        closeBinder.bindCloseListener(attach.closeTarget,adCloseCallBack);
        return this;
    }

    /**
     * Html格式 Banner广告
     *
     * @return this
     */
    public AdBanner forBannerHtml() {
        if (AdBanner.this.isSynchronizeAd) {
            return this;
        }
        if (maxWidth == 0 && maxHeight == 0) {
            adHtmlView = new BaseWebView(activity, 32, 5, 1, false);
        } else {
            adHtmlView = new BaseWebView(activity, maxWidth, maxHeight, 1, false);
        }
        attach = new AdViewAttacher(activity, adHtmlView, false);
        attachView = attach.createView();
        rootView.addView(attachView);
        requestType = "Html";
        AdInterstitial.isInterstitialTV = false;
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdHtmlRequest().load(1);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        AdUtils.AdCloseBinder closeBinder=new AdUtils().new AdCloseBinder(attachView);
        closeBinder.bindCloseListener(attach.closeTarget,adCloseCallBack);
        return this;
    }

    /**
     * TV端 Banner广告
     *
     * @return this
     */
    public AdBanner forBannerTV() {
        if (AdBanner.this.isSynchronizeAd) {
            return this;
        }
        // With no size set, the view gets type 7, matching tv_full in AdSizeSelector. A custom
        // size gets type 1 instead.
        if (maxWidth == 0 && maxHeight == 0) {
            adJsonView = new BaseImageView(activity, 32, 5, 7, false);
        } else {
            adJsonView = new BaseImageView(activity, maxWidth, maxHeight, 1, true);
        }
        attach = new AdViewAttacher(activity, adJsonView, false);
        // Unlike the other variants, the close control comes from attachWithClose using the stored
        // text, time and callback, so no AdCloseBinder is needed.
        attachView = attach.attachWithClose(closeText, closeTime, adCloseCallBack);
        rootView.addView(attachView);
        this.requestType = "Json";
        isBannerTv=true;
        // isTV makes AdSizeSelector consider only TV-style entries until its selection resets the
        // flag.
        isTV=true;
        AdInterstitial.isInterstitialTV = false;
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdTaskRunner().execute(1);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        return this;
    }
    public static boolean isBannerTV() {
        return isBannerTv;
    }
}
