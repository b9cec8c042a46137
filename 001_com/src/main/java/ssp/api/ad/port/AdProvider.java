/*
 * Shows one cached ad inside the host activity, keeping nearly all ad state in static fields that
 * every instance and subclass such as AdVideo shares. The caller builds it with the activity,
 * calls attachTo with a root ViewGroup and setPosId, and a subclass picks a mode and loads data.
 * showAds then either installs a callback that the static handler fires on code 1 or -1, or, when
 * separation is on, acts at once on the result the handler stored earlier. Each show path reads
 * the cached JSON stored under "adData" + posId + requestType, parses it with Gson and displays
 * the first list item. It then sends that item's tracking URLs and deletes the cache entry, so
 * each fetched ad is shown once.
 */
package ssp.api.ad.port;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

import ssp.api.ad.callback.ShowCallback;
import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.AdDialogView;
import ssp.api.ad.internal.AdViewAttacher;
import ssp.api.ad.internal.BaseImageView;
import ssp.api.ad.internal.BaseWebView;
import ssp.api.ad.internal.VideoContainer;
import ssp.api.ad.util.AdUtils;

public class AdProvider {

    /**
     * The no-argument Handler is bound to the looper of the thread that loads this class. When
     * separation is on, a result is only remembered in isAdSucceed for a later showAds call.
     * Otherwise it goes straight to adShowCallback, which showAds must have installed before the
     * message arrives.
     */
    public static Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Switches on the what code of the shared static message; any value other than 1 or -1
            // falls through and does nothing.
            switch (message.what) {
                case 1:
                    if (isAdSeparation) {
                        isAdSucceed = true;
                        break;
                    } else {
                        adShowCallback.showSucceed();
                        break;
                    }
                case -1:
                    if (isAdSeparation) {
                        isAdSucceed = false;
                        break;
                    } else {
                        adShowCallback.showFailure();
                        break;
                    }
            }
        }
    };

    /**
     * The single shared Message whose what code the handler reads; other code reaches it through
     * getMessage.
     */
    public static Message message = new Message();

    public static Activity activity;
    public static ViewGroup rootView;

    /**
     * When true, the AdVideo for* methods build no views and start no request.
     */
    public boolean isSynchronizeAd;
    /**
     * True shows the ad in the attached root view and false shows it in the dialog. showAds
     * demands a root view only while this is true.
     */
    public boolean isRootView = true;

    public static String requestType;
    public static String adPosId;
    public static AdDialogView fensterView;
    public static BaseWebView adHtmlView;
    public static BaseImageView adJsonView;
    public static VideoContainer videoView;
    public static FrameLayout attachView;
    public static boolean isVideo;
    public static boolean isTV;
    public static boolean isInterstitialVideo;
    public static boolean isFullVideo;
    /**
     * Set by setAdSeparation; decides whether a load result is stored for later or shown at once.
     */
    public static boolean isAdSeparation;
    public static boolean isAdSucceed;
    private AdProvider adProvider;
    public static AdAcquireResult adAcquireResult;
    public static AdResultCallBack adResultCallBack;
    public static VideoStateCallBack videoStateCallBack;
    public static ShowCallback adShowCallback;
    public AdViewAttacher attach;

    public AdProvider(@NonNull Activity activity) {
        AdProvider.activity = activity;
        adProvider = this;
    }

    /**
     * Rejects any View that is not a ViewGroup. The root stays hidden until a show path makes it
     * visible.
     */
    public AdProvider attachTo(@NonNull View viewGroup) {
        if (!(viewGroup instanceof ViewGroup))
            throw new IllegalArgumentException("A ViewGroup type is needed to attach to");
        AdProvider.rootView = (ViewGroup) viewGroup;
        AdProvider.rootView.setVisibility(View.GONE);
        return this;
    }

    public AdProvider setPosId(@NonNull String adPosId) {
        AdProvider.adPosId = adPosId;
        // Persists the id under the key "posid" as well as in the static field.
        AdUtils.saveLockValue(activity, "posid", AdProvider.adPosId);
        return this;
    }

    public AdProvider setAdResultCallBack(AdResultCallBack adResultCallBack) {
        AdProvider.adResultCallBack = adResultCallBack;
        return this;
    }

    public AdProvider setSynchronizeAd(boolean synchronizeAd) {
        isSynchronizeAd = synchronizeAd;
        return this;
    }

    public AdProvider setAdSeparation(boolean adSeparation) {
        isAdSeparation = adSeparation;
        return this;
    }

    /**
     * Only drops this instance's self reference and logs. The static views, flags and cached
     * result are left as they are.
     */
    public AdProvider adClear() {
        if (null != adProvider) {
            //  释放广告资源
            AdUtils.logInfo("清空");
            adProvider = null;
        }
        return this;
    }

    /**
     * Throws when no root is attached while root mode is on, or when setPosId was never called.
     */
    public void showAds() {
        if (rootView == null && isRootView)
            throw new IllegalStateException("Root attach cannot be null");
        if (adPosId == null)
            throw new IllegalArgumentException("You must add posId");
        if (!isAdSeparation) {
            // Non-separated mode: nothing is shown here. The handler later calls this callback,
            // which routes to adShowSucceed or adShowFailure.
            adShowCallback = new ShowCallback() {
                @Override
                public void showSucceed() {
                    adShowSucceed();
                }

                @Override
                public void showFailure() {
                    adShowFailure();
                }
            };
        } else {
            // Separated mode relies on the handler having already stored the load result in
            // isAdSucceed.
            if (isAdSucceed) {
                adShowSucceed();
            } else {
                adShowFailure();
            }
        }
    }

    /**
     * 电视
     */
    public void showVideoTVAds() {
        requestType = "TVVideo";
        String s = AdUtils.loadLockValue(activity, "adData" + getAdPosId() + requestType);
        // Gson returns null for a null string, so a missing cache entry leaves adAcquireResult
        // null and the body is skipped.
        setAdAcquireResult(new Gson().fromJson(s, AdAcquireResult.class));
        if (null != s && null != adAcquireResult) {
            //视频路径
            String fileName = AdUtils.getAdFileDir(activity) + requestType + getAdPosId() + ".mp4";
            AdUtils.removeLockValue(activity, "isAgain");
            File file = new File(fileName);
            if (file.exists()) {
                //  初始化视频容器
                videoView = new VideoContainer(activity, 0, 0, 6, false);
                attach = new AdViewAttacher(activity, VideoContainer.videoView, true);
                attachView = attach.attach(videoStateCallBack, AdVideo.adCloseCallBack);
                rootView.addView(attachView);

                //  播放视频
                VideoContainer.videoView.setVideoPath(file.getAbsolutePath());
                VideoContainer.videoView.start();
                VideoContainer.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        int time = adAcquireResult.getList().get(0).getTime();
                        attach.getRequest().onTimeReceived(time);
                        attach.attachedView.postDelayed(attach.updateRunnable, 1000);
                    }
                });
                if (rootView != null) {
                    rootView.setVisibility(View.VISIBLE);
                }
                if (fensterView != null) {
                    if (!isRootView) {
                        fensterView.dialog.show();
                    }
                }
                String viewUrl = adAcquireResult.getList().get(0).getViewurl();
                List<String> thirdViewList = adAcquireResult.getList().get(0).getThirdview();
                AdUtils.sendTrackingUrls(activity, viewUrl, thirdViewList);
                // Removing the cache entry means a second call finds nothing and shows nothing
                // until new data is stored.
                AdUtils.removeLockValue(activity, "adData" + adPosId + requestType);
            }
        }
    }

    /**
     * 电视
     */
    public void showFullTVAds() {
        requestType = "TVFull";
        String s = AdUtils.loadLockValue(activity, "adData" + getAdPosId() + requestType);
        setAdAcquireResult(new Gson().fromJson(s, AdAcquireResult.class));
        if (null != s && null != adAcquireResult) {
            //图片路径
            String fileName = AdUtils.getAdFileDir(activity) + requestType + getAdPosId() + ".jpg";
            AdUtils.removeLockValue(activity, "isAgain");
            File file = new File(fileName);
            if (file.exists()) {
                adJsonView = new BaseImageView(activity, 0, 0, 4, false);
                attach = new AdViewAttacher(activity, adJsonView, false);
                attachView = attach.attach(AdFullView.closeText, AdFullView.closeTime, AdFullView.adCloseCallBack);
                rootView.addView(attachView);
                // Unlike the video path, the close countdown starts right away, before the bitmap
                // is decoded.
                attach.attachedView.postDelayed(attach.updateRunnable, 1000);
                try {
                    FileInputStream fis = new FileInputStream(fileName);
                    Bitmap bitmap = BitmapFactory.decodeStream(fis);
                    try {
                        // The stream is closed as soon as decoding ends. A close failure is
                        // ignored because the bitmap is already in memory.
                        fis.close();
                    } catch (IOException ignored) {
                    }
                    adJsonView.setImageBitmap(bitmap);
                    if (rootView != null) {
                        rootView.setVisibility(View.VISIBLE);
                    }
                    if (fensterView != null) {
                        if (!isRootView) {
                            fensterView.dialog.show();
                        }
                    }
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
                adJsonView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Opens the first item's click URL with ACTION_VIEW. Any exception, such
                        // as a missing URL or no activity to handle it, is swallowed so a tap
                        // never crashes the host.
                        try {
                            //默认浏览器打开链接
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(adAcquireResult.getList().get(0).getClickurl());
                            intent.setData(content_url);
                            activity.startActivity(intent);
                        } catch (Exception ignored) {
                        }
                    }
                });
                String viewUrl = adAcquireResult.getList().get(0).getViewurl();
                List<String> thirdViewList = adAcquireResult.getList().get(0).getThirdview();
                AdUtils.sendTrackingUrls(activity, viewUrl, thirdViewList);
                AdUtils.removeLockValue(activity, "adData" + adPosId + requestType);
            }
        }
    }

    private void adShowSucceed() {
        // Uses whichever requestType the last for* method set, so the key has to match the data
        // that method cached.
        String s = AdUtils.loadLockValue(activity, "adData" + getAdPosId() + requestType);
        setAdAcquireResult(new Gson().fromJson(s, AdAcquireResult.class));
        if (null != s && null != adAcquireResult) {
            if (rootView != null) {
                rootView.setVisibility(View.VISIBLE);
            }
            if (fensterView != null) {
                if (!isRootView) {
                    fensterView.dialog.show();
                }
            }
            // Banner and interstitial TV modes each start their countdown once and then clear
            // their flag, so a later show does not start a second countdown.
            if (AdBanner.isBannerTV()) {
                attach.attachedView.postDelayed(attach.updateRunnable, 1000);
                AdBanner.isBannerTv = false;
            }
            if (AdInterstitial.isInterstitialTV()) {
                // Depends on the interstitial dialog having been built, because fensterView is
                // dereferenced without a check.
                fensterView.delayView.postDelayed(fensterView.delayRunnable, 1000);
                AdInterstitial.isInterstitialTV = false;
            }

            if (isInterstitialVideo || isFullVideo) {
                if (isFullVideo) {
                    // Full video switches the window to hardware acceleration and full screen,
                    // then locks landscape orientation before the HTML player loads.
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                            WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
                    // 设置全屏
                    activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                            WindowManager.LayoutParams.FLAG_FULLSCREEN);
                    // 设置横屏显示
                    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    attach.attachedView.postDelayed(attach.updateRunnable, 1000);
                }

                if (isInterstitialVideo) {
                    fensterView.delayView.postDelayed(fensterView.delayRunnable, 1000);
                }
                // After the page loads, the injected script calls the snippet's autoplay()
                // function so playback starts without a tap.
                WebViewClient mWebViewClient = new WebViewClient() {
                    @Override
                    public void onPageFinished(WebView view, String url) {
                        super.onPageFinished(view, url);
                        view.loadUrl("javascript:(function() {autoplay();})()");
                    }
                };
                adHtmlView.setWebViewClient(mWebViewClient);
                String htmlSnippet = adAcquireResult.getList().get(0).getHtml_snippet();
                // The snippet is loaded from a string, so the base URL is only a placeholder for
                // resolving relative links.
                adHtmlView.loadDataWithBaseURL("fake://not/needed", htmlSnippet, "text/html", "utf-8", "");
            }
            String viewUrl = adAcquireResult.getList().get(0).getViewurl();
            List<String> thirdViewList = adAcquireResult.getList().get(0).getThirdview();
            AdUtils.sendTrackingUrls(activity, viewUrl, thirdViewList);
            AdUtils.removeLockValue(activity, "adData" + adPosId + requestType);
        }
    }

    /**
     * Dropping both static references means a later showAds in root mode throws until attachTo is
     * called again.
     */
    private void adShowFailure() {
        if (rootView != null) {
            rootView = null;
        }
        if (fensterView != null) {
            fensterView = null;
        }
    }

    public static String getAdPosId() {
        return adPosId;
    }

    public static BaseWebView getAdHtmlView() {
        return adHtmlView;
    }

    public static BaseImageView getAdJsonView() {
        return adJsonView;
    }


    public static AdResultCallBack getAdResultCallBack() {
        return adResultCallBack;
    }

    public static void setAdHtmlView(BaseWebView adHtmlHelper) {
        adHtmlView = adHtmlHelper;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Message getMessage() {
        return message;
    }

    public static Activity getActivity() {
        return activity;
    }

    public static void setAdAcquireResult(AdAcquireResult adAcquireResult) {
        AdProvider.adAcquireResult = adAcquireResult;
    }

    public static String getRequestType() {
        return requestType;
    }

    public static AdAcquireResult getAdAcquireResult() {
        return adAcquireResult;
    }

}
