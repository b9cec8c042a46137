/*
 * Shows interstitial ads inside an AdDialogView instead of rootView, so every for* method first
 * sets isRootView to false. Each method also clears the static AdBanner.isBannerTv before checking
 * isSynchronizeAd, so that flag is cleared even when the method returns early. The Html and Json
 * variants clear isInterstitialTV and bind the static close callback to the dialog's content view.
 * The TV variant instead passes close text, time and callback to the dialog and sets
 * isInterstitialTV. Setters must run before the for* method that reads their values.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.AdDialogView;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.request.AdHtmlRequest;
import ssp.api.ad.request.AdTaskRunner;
import ssp.api.ad.util.AdUtils;

/**
 * 插屏广告
 */
public class AdInterstitial extends AdProvider {

    private String closeText = "";
    private int closeTime = 0;
    /**
     * Static, so calling setAdCloseCallBack on any instance replaces the callback that every
     * instance's later for* call binds.
     */
    private static AdCloseCallBack adCloseCallBack;
    /**
     * Shared with AdBanner, whose for* methods clear it.
     */
    public static boolean isInterstitialTV = false;

    public AdInterstitial(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * 关闭广告回调接口
     *
     * @param adCloseCallBack 广告回调接口
     * @return this
     */
    public AdInterstitial setAdCloseCallBack(AdCloseCallBack adCloseCallBack) {
        AdInterstitial.adCloseCallBack = adCloseCallBack;
        return this;
    }

    public AdInterstitial setInterstitialTVCloseText(String closeText) {
        this.closeText = closeText;
        return this;
    }

    public AdInterstitial setInterstitialTVCloseTime(int closeTime) {
        this.closeTime = closeTime;
        return this;
    }

    /**
     * Html格式 插屏广告
     *
     * @return this
     */
    public AdInterstitial forInterstitialHtml() {
        isRootView = false;
        AdBanner.isBannerTv = false;
        // Cleared before the early return, so a synchronized call still drops the TV state.
        isInterstitialTV = false;
        if (AdInterstitial.this.isSynchronizeAd) {
            return this;
        }
        // Type 2 selects the insert list of the size table. The 6 and 5 arguments are fixed for
        // all interstitials.
        adHtmlView = new BaseWebView(activity, 6, 5, 2, false);
        fensterView = new AdDialogView(activity, adHtmlView, false);
        requestType = "Html";
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdHtmlRequest().load(2);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        // The close binder is attached to the dialog's content view and targets dialogView, so the
        // close listener is wired to the dialog.
        AdUtils.AdCloseBinder closeBinder=new AdUtils().new AdCloseBinder(fensterView.contentView);
        closeBinder.bindCloseListener(fensterView.dialogView,adCloseCallBack);
        return this;
    }

    /**
     * Json格式 插屏广告
     *
     * @return this
     */
    public AdInterstitial forInterstitialJson() {
        isRootView = false;
        AdBanner.isBannerTv = false;
        isInterstitialTV = false;
        if (AdInterstitial.this.isSynchronizeAd) {
            return this;
        }
        adJsonView = new BaseImageView(activity, 6, 5, 2, false);
        fensterView = new AdDialogView(activity, adJsonView, false);
        requestType = "Json";
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdTaskRunner().execute(2);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        AdUtils.AdCloseBinder closeBinder=new AdUtils().new AdCloseBinder(fensterView.contentView);
        closeBinder.bindCloseListener(fensterView.dialogView,adCloseCallBack);
        return this;
    }

    /**
     * TV端 插屏广告
     *
     * @return this
     */
    public AdInterstitial forInterstitialTV() {
        isRootView = false;
        AdBanner.isBannerTv = false;
        if (AdInterstitial.this.isSynchronizeAd) {
            return this;
        }
        // Type 8 selects the tv_video sizes, yet the request still uses type 2 and the request
        // type Json. The TV variant therefore shares its shouldRequestAd key with
        // forInterstitialJson.
        adJsonView = new BaseImageView(activity, 6, 5, 8, false);
        fensterView = new AdDialogView(activity, adJsonView, closeText, closeTime, adCloseCallBack);
        requestType = "Json";
        // Set only after the dialog is built and just before the request, so the response path
        // sees the TV state.
        isInterstitialTV=true;
        if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
            new AdTaskRunner().execute(2);
        } else {
            AdUtils.handleAdData(activity, requestType);
        }
        return this;
    }
    public static boolean isInterstitialTV() {
        return isInterstitialTV;
    }
}
