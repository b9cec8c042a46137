/*
 * Adds video ad modes on top of AdProvider's shared static state. Each for* method records a
 * requestType and a mode flag, then builds the view it needs: a 16:9 web view inside a dialog, a
 * full-screen web view in the root, or nothing for TV. It then either starts a network load or
 * hands already-cached data to AdUtils.handleAdData. A later showAds reads that same requestType
 * to find the data. videoPause tears down whatever web view, dialog or attached view exists, and
 * setIsBack controls what videoKeyDown reports.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.support.annotation.NonNull;

import ssp.api.ad.internal.AdDialogView;
import ssp.api.ad.internal.AdFlags;
import ssp.api.ad.internal.AdViewAttacher;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.request.AdHtmlRequest;
import ssp.api.ad.request.AdTaskRunner;
import ssp.api.ad.util.AdUtils;

public class AdVideo extends AdProvider {

    /**
     * Static, so the most recently set close callback is the one every later view binds.
     */
    public static AdCloseCallBack adCloseCallBack;

    public static boolean isBack;

    public AdVideo(@NonNull Activity activity) {
        super(activity);
    }

    /**
     * 关闭回调
     */
    public AdVideo setAdCloseCallBack(AdCloseCallBack adCloseCallBack) {
        AdVideo.adCloseCallBack = adCloseCallBack;
        return this;
    }

    /**
     * 视频播放暂停
     */
    public void videoPause() {
        // A playUnfinished callback with code 101 is sent only when the AdFlags flag is off, and
        // the flag is then reset to false so the next playback starts from the same state.
        if (adHtmlView != null) {
            AdUtils.destroyWebView(adHtmlView);
            if (videoStateCallBack != null) {
                if (!AdFlags.getEnabled()) {
                    videoStateCallBack.playUnfinished(101);
                }
            }
            AdFlags.setEnabled(false);
        }
        //广告弹框
        if (fensterView != null)
            fensterView.dialog.cancel();

        // Clearing the attached view's children and nulling the reference stops the full-screen
        // player from being reused.
        if (attachView != null) {
            attachView.removeAllViews();
            attachView = null;
        }
    }

    /**
     * 返回键
     *
     * @return Boolean
     */
    public boolean videoKeyDown() {
        // Returns true while isBack is false, and false once setIsBack(true) has been called.
        return !isBack;
    }

    /**
     * 弹框视频
     *
     * @return AdVideo
     */
    public AdVideo forInterstitialVideoHtml() {
        // Switches showAds to dialog mode, so no root view is needed for this path.
        isRootView = false;
        if (!isSynchronizeAd) {
            adHtmlView = new BaseWebView(activity, 16, 9, 2, false);
            fensterView = new AdDialogView(activity, adHtmlView, true, videoStateCallBack);
            isInterstitialVideo = true;
            requestType = "Html";
            // A network load runs only when shouldRequestAd says the cache for posId + "Html" needs
            // refreshing; otherwise the cached data is used.
            if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
                new AdHtmlRequest(fensterView.getActivity()).load(6);
            } else {
                AdUtils.handleAdData(activity, requestType);
            }
            // Binds the close control so that it dismisses the dialog together with the web view
            // and reports through adCloseCallBack.
            AdUtils.AdCloseBinder attachHelper = new AdUtils().new AdCloseBinder(fensterView.dialog, adHtmlView);
            attachHelper.bindCloseListener(fensterView.closeView, adCloseCallBack);
        }
        return this;
    }

    /**
     * 全屏视频
     *
     * @return AdVideo
     */
    public AdVideo forFullVideoHtml() {
        if (!isSynchronizeAd) {
            adHtmlView = new BaseWebView(activity, 0, 0, 6, false);
            attach = new AdViewAttacher(activity, adHtmlView, true);
            attachView = attach.attach(videoStateCallBack);
            // Requires attachTo to have been called first, because the view is added to rootView
            // without a check.
            rootView.addView(attachView);
            isFullVideo = true;
            requestType = "Html";
            if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
                new AdHtmlRequest(attach.getRequest()).load(6);
            } else {
                AdUtils.handleAdData(activity, requestType);
            }
            AdUtils.AdCloseBinder attachHelper = new AdUtils().new AdCloseBinder(attachView, adHtmlView);
            attachHelper.bindCloseListener(attach.adView, adCloseCallBack);
        }
        return this;
    }

    /**
     * 电视全屏
     *
     * @return AdVideo
     */
    public AdVideo forFullVideoTV() {
        if (!isSynchronizeAd) {
            // The TV path builds no view here. The request is run through AdTaskRunner with
            // argument 8, and showVideoTVAds later builds the player from the cached file.
            isVideo = true;
            isTV = true;
            requestType = "TVVideo";
            if (AdUtils.shouldRequestAd(activity, adPosId + requestType)) {
                new AdTaskRunner().run(8);
            } else {
                AdUtils.handleAdData(activity, requestType);
            }
        }
        return this;
    }

    public static void setIsBack(boolean isBack) {
        AdVideo.isBack = isBack;
    }
}
