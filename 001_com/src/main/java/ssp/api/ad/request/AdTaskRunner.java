package ssp.api.ad.request;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import com.okhttp.utils.OkHttpUtils;
import com.okhttp.utils.callback.Callback;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Response;

import ssp.api.ad.base.AdJsonCallback;
import ssp.api.ad.base.AdRequestBuilder;
import ssp.api.ad.base.SizeCallback;
import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.internal.AdSizeSelector;
import ssp.api.ad.port.AdProvider;
import ssp.api.ad.port.AdVideo;
import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.DesCrypto;

/**
 * Requests a JSON ad (format "json") and caches its answer under "adData" + posId + request type.
 * An image ad is shown in the provider's image view; a TV ad's image or video is downloaded as
 * request type + posId + ".jpg" or ".mp4", whose download reports 201.
 */
public class AdTaskRunner {
    private Activity activity = AdProvider.getActivity();
    private Message message = new Message();

    /**
     * Requests an image ad: 1 banner, 2 interstitial, 4 full screen, 7 TV full screen.
     */
    public void execute(int adType) {
        request(adType, false);
    }

    /**
     * Requests a video ad: 8 TV video.
     */
    public void run(int adType) {
        request(adType, true);
    }

    /**
     * Shows an image ad in the provider's image view.
     */
    public void start(String imgUrl, String clickUrl) {
        showImage(AdProvider.getAdJsonView(), imgUrl, clickUrl);
    }

    /**
     * Loads the image into the view; a click on it opens clickUrl.
     */
    public static void showImage(final ImageView imageView, String imgUrl, final String clickUrl) {
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl)));
                } catch (Exception ignored) {
                }
            }
        });
        OkHttpUtils.get().url(imgUrl).build().execute(new Callback<Bitmap>() {
            @Override
            public Bitmap parseNetworkResponse(Response response, int id) {
                return BitmapFactory.decodeStream(response.body().byteStream());
            }

            @Override
            public void onError(Call call, Exception e, int id) {
                AdUtils.logInfo("广告图片加载失败");
            }

            @Override
            public void onResponse(Bitmap response, int id) {
                imageView.setImageBitmap(response);
            }
        });
    }

    private void request(final int adType, final boolean video) {
        if (AdUtils.shouldRefreshAdSize(activity)) {
            new AdSizeRequest(activity, new SizeCallback() {
                @Override
                public void onSizeLoaded() {
                    requestAd(adType, video);
                }

                @Override
                public void onSizeFailed() {
                    reportFailure();
                }
            });
        } else {
            requestAd(adType, video);
        }
    }

    private void requestAd(final int adType, final boolean video) {
        AdSizeSelector ss = new AdSizeSelector(activity, adType);
        AdRequestBuilder b = new AdRequestBuilder(activity);
        b.setPosId(AdUtils.loadLockValue(activity, "posid"));
        b.setFormat("json");
        b.setAdType(adType);
        b.setWidth(ss.getWidth());
        b.setHeight(ss.getHeight());
        b.build();
        String content = "appid=" + AdUtils.loadLockValue(activity, "appid") + "&" + "data=" + DesCrypto.toUrlSafe(DesCrypto.encryptDes(b.getParams(), AdUtils.maskId(AdUtils.loadLockValue(activity, "appkey"))));
        OkHttpUtils
                .postString()
                .url("http://api.adx.adserver.example/rview")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new AdJsonCallback(activity) {
                    @Override
                    public void onResponse(AdAcquireResult response, int id) {
                        try {
                            handleAd(response.getList().get(0), adType, video);
                        } catch (Exception e) {
                            reportFailure();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        reportFailure();
                    }
                });
    }

    private void handleAd(AdAcquireResult.ListBean ad, int adType, boolean video) {
        String requestType = AdProvider.getRequestType();
        String posId = AdProvider.getAdPosId();
        AdUtils.saveLockValue(activity, "adData" + posId + requestType, AdJsonCallback.getLastResponse().toString());
        if (video) {
            new AdFileDownloader(activity, ad.getVideo(), requestType + posId + ".mp4");
        } else if (adType == 7) {
            new AdFileDownloader(activity, ad.getImg(), requestType + posId + ".jpg");
        } else {
            start(ad.getImg(), ad.getClickurl());
        }
        AdProvider.getMessage().what = 1;
        AdProvider.getHandler().sendMessage(message);
        if (AdProvider.getAdResultCallBack() != null) {
            AdProvider.getAdResultCallBack().adSucceed(200);
        }
    }

    private void reportFailure() {
        AdProvider.getMessage().what = -1;
        AdProvider.getHandler().sendMessage(message);
        if (AdProvider.getAdResultCallBack() != null) {
            AdProvider.getAdResultCallBack().adFailure(404);
            AdVideo.setIsBack(true);
        }
    }
}
