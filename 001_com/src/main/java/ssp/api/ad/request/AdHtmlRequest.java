/*
 * Fetches an HTML ad and loads it into AdProvider's web view. load first refreshes the stored ad
 * sizes when AdUtils asks for it. loadHtml then builds the parameters, DES-encrypts them with the
 * masked appkey and posts them, and AdJsonCallback parses the reply. Outcomes set AdProvider's
 * message code to 1 or -1, send a handler message and call the result callback. Styles 6 and 7
 * have extra steps after a success.
 */
package ssp.api.ad.request;

import android.app.Activity;
import android.os.Message;

import com.okhttp.utils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.MediaType;

import ssp.api.ad.base.AdJsonCallback;
import ssp.api.ad.base.AdRequestBuilder;
import ssp.api.ad.base.SizeCallback;
import ssp.api.ad.base.TimeCallback;
import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.AdSizeSelector;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.port.AdStatus;
import ssp.api.ad.port.AdVideo;
import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.DesCrypto;

/**
 * 获取参数，发送广告html请求，得到广告后添加到webview内
 */
public class AdHtmlRequest {
    private int adStyle;
    /**
     * Set only by the one-argument constructor, and style 6 results call it, so that style needs
     * this constructor.
     */
    private TimeCallback timeCallback;
    /**
     * Read from AdProvider when the object is created, so AdProvider must already hold the
     * activity.
     */
    private Activity activity = AdProvider.getActivity();
    private Message message = new Message();

    public AdHtmlRequest() {

    }

    public AdHtmlRequest(final TimeCallback callback) {
        timeCallback = callback;
    }

    /**
     * adStyle is stored first because both the size callback and the HTML reply read it later.
     */
    public void load(int adStyle) {
        this.adStyle = adStyle;

        if (AdUtils.shouldRefreshAdSize(activity)) {
            new AdSizeRequest(activity, new SizeCallback() {
                @Override
                public void onSizeLoaded() {
                    loadHtml();
                }

                @Override
                public void onSizeFailed() {
                    AdUtils.logInfo("获取广告尺寸失败");
                    reportFailure();
                }
            });
        } else {
            loadHtml();
        }
    }

    private void loadHtml() {
        // Width and height come from the stored size data for this style, which is why stale sizes
        // are fetched first.
        AdSizeSelector ss = new AdSizeSelector(activity, adStyle);
        int w = ss.getWidth();
        int h = ss.getHeight();
        AdRequestBuilder b = new AdRequestBuilder(activity);
        b.setPosId(AdUtils.loadLockValue(activity, "posid"));
        b.setFormat("html");
        b.setAdType(adStyle);
        b.setWidth(w);
        b.setHeight(h);
        b.build();
        try {
            // The body is appid plus data, where data is the encrypted parameter string made
            // URL-safe. An exception while building or posting reports failure.
            postRequest("http://api.adx.adserver.example/rview", "appid=" + AdUtils.loadLockValue(activity, "appid") + "&" + "data=" + DesCrypto.toUrlSafe(DesCrypto.encryptDes(b.getParams(), AdUtils.maskId(AdUtils.loadLockValue(activity, "appkey")))));
        } catch (Exception e) {
            e.printStackTrace();
            reportFailure();
        }
    }

    private void postRequest(String url, String content) {
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new AdJsonCallback(activity) {
                    @Override
                    public void onResponse(AdAcquireResult response, int id) {
                        handleHtmlResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {

                        reportFailure();
                    }

                    public void handleHtmlResult(AdAcquireResult response, int id) {
                        try {
                            if (response != null) {
                                // Only the first list entry is used. An empty list throws here and
                                // reaches the catch, which reports REQUEST_FAILURE but sends no
                                // handler message.
                                String html_snippet = response.getList().get(0).getHtml_snippet();
                                AdProvider.getAdHtmlView().loadDataWithBaseURL("fake://not/needed", html_snippet, "text/html", "utf-8", "");

                                // Style 6 passes the entry's time to timeCallback, and style 7
                                // downloads the entry's video as TVVideo plus the position id plus
                                // .mp4.
                                if (adStyle == 6) {
                                    timeCallback.onTimeReceived(response.getList().get(0).getTime());
                                }
                                if (adStyle == 7) {
                                    new AdFileDownloader(activity, response.getList().get(0).getVideo(), "TVVideo" + AdProvider.getAdPosId() + ".mp4");
                                }

                                // Caches the raw reply under adData plus the position id plus the
                                // request type.
                                AdUtils.saveLockValue(activity, "adData" + AdProvider.getAdPosId() + AdProvider.getRequestType(), AdJsonCallback.getLastResponse().toString());
                                AdProvider.getMessage().what = 1;
                                AdProvider.getHandler().sendMessage(message);

                                if (AdProvider.getAdResultCallBack() != null) {
                                    AdProvider.getAdResultCallBack().adSucceed(AdStatus.REQUEST_SUCCEED);
                                }

                            } else {
                                reportFailure();
                            }
                        } catch (Exception e) {
                            if (AdProvider.getAdResultCallBack() != null) {
                                AdProvider.getAdResultCallBack().adFailure(AdStatus.REQUEST_FAILURE);
                                AdVideo.setIsBack(true);
                            }
                        }
                    }
                });
    }

    /**
     * Shared failure path: it signals the handler and, when a result callback exists, reports
     * REQUEST_FAILURE and sets AdVideo's back flag.
     */
    private void reportFailure() {
        AdProvider.getMessage().what = -1;
        AdProvider.getHandler().sendMessage(message);
        if (AdProvider.getAdResultCallBack() != null) {
            AdProvider.getAdResultCallBack().adFailure(AdStatus.REQUEST_FAILURE);
            AdVideo.setIsBack(true);
        }
    }
}
