/*
 * Requests native ads as JSON and passes the list to one of two listener types, chosen by adMode.
 * Mode 0 uses the AdNativeCallback constructor and receives native data beans. Modes 1 to 3 use
 * the NativeAdListener constructor and receive native beans plus the mode. After a dispatch, the
 * first entry's view URL and third-party view list go to the static reportListener when one is
 * set.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.okhttp.utils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import ssp.api.ad.base.AdJsonCallback;
import ssp.api.ad.base.AdRequestBuilder;
import ssp.api.ad.base.NativeAdListener;
import ssp.api.ad.entity.AdAcquireResult;
import ssp.api.ad.port.AdNativeCallback;
import ssp.api.ad.port.AdStatus;
import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.DesCrypto;

/**
 * 加载原生广告,得到信息后反馈给外部
 */
public class AdNativeRequest {
    private String format;
    private int templateId;
    private String requestUrl;
    private String requestBody;
    private NativeAdListener nativeListener;
    private Activity activity;
    private int adMode;
    private AdNativeCallback nativeCallback;
    /**
     * Static, so one listener receives reports from every instance.
     */
    public static ReportListener reportListener;

    /**
     * @param activity      activity
     * @param adMode        adMode
     * @param nativeCallback nativeCallback
     */
    public AdNativeRequest(Activity activity, int adMode, AdNativeCallback nativeCallback) {
        this.activity = activity;
        this.adMode = adMode;
        this.nativeCallback = nativeCallback;
    }

    /**
     * Used for modes 1 to 3. nativeCallback stays null here, so failures in these modes reach no
     * callback.
     */
    public AdNativeRequest(Activity activity, int adMode, NativeAdListener nativeCallback) {
        this.activity = activity;
        this.adMode = adMode;
        this.nativeListener = nativeCallback;
    }

    public interface ReportListener {
        void reported(String viewUrl, List<String> thirdview);
    }

    /**
     * 获取参数发送请求
     */
    public void sendRequest() {
        try {
            format = "json";
            // Every native request sends ad type 9.
            templateId = 9;
            requestUrl = "http://api.adx.adserver.example/rview";
            AdRequestBuilder b = new AdRequestBuilder(activity);
            b.setPosId(AdUtils.loadLockValue(activity, "posid"));
            b.setFormat(format);
            b.setAdType(templateId);
            b.setAdMode(adMode);
            b.build();
            // Same body shape as the HTML request: appid plus the parameters encrypted with the
            // masked appkey and made URL-safe.
            requestBody = "appid=" + AdUtils.loadLockValue(activity, "appid") + "&" + "data=" + DesCrypto.toUrlSafe(DesCrypto.encryptDes(b.getParams(), AdUtils.maskId(AdUtils.loadLockValue(activity, "appkey"))));
        } catch (Exception e) {
            e.printStackTrace();
            // Only mode 0 has a failure callback, so other modes fail without notice.
            if (adMode == 0) {
                nativeCallback.adNativeFailure(AdStatus.REQUEST_FAILURE);
            }
            return;
        }

        OkHttpUtils.postString()
                .url(requestUrl)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(requestBody)
                .build()
                .execute(new AdJsonCallback(activity) {
                    @Override
                    public void onResponse(AdAcquireResult response, int id) {
                        dispatchResult(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        switch (adMode) {
                            case 0:
                                nativeCallback.adNativeFailure(AdStatus.REQUEST_FAILURE);
                                break;
                        }
                    }

                    public void dispatchResult(AdAcquireResult response, int id) {
                        // A null or empty result goes to onError with a null call and exception,
                        // so mode 0 still gets REQUEST_FAILURE.
                        if (response == null || response.getList() == null || response.getList().isEmpty()) {
                            onError(null, null, id);
                            return;
                        }
                        if (adMode == 0) {
                            List<AdAcquireResult.ListBean.NativeDataBean> listData = new ArrayList<>();
                            for (int i = 0; i < response.getList().size(); i++) {
                                listData.add(response.getList().get(i).getNativeData());
                            }
                            nativeCallback.adNativeSucceed(listData);
                        }
                        // Collects each entry's getNativeX in response order. A mode outside 0 to
                        // 3 delivers no list but still reaches the report step.
                        if (adMode == 1 || adMode == 2 || adMode == 3) {
                            List<AdAcquireResult.ListBean.NativeBean> listNativeX = new ArrayList<>();
                            for (int i = 0; i < response.getList().size(); i++) {
                                listNativeX.add(response.getList().get(i).getNativeX());
                            }
                            nativeListener.adNativeSucceed(listNativeX, adMode);
                        }
                        if (reportListener != null) {
                            reportListener.reported(response.getList().get(0).getViewurl(), response.getList().get(0).getThirdview());
                        }
                    }
                });
    }
}
