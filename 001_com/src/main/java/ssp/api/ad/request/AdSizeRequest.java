/*
 * Fetches ad size data as soon as the object is built. It posts appid with an encrypted version
 * string, decrypts the reply with the same masked appkey, replaces the stored adSize value, then
 * calls onSizeLoaded. A failure while building, sending or decrypting calls onSizeFailed instead.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.okhttp.utils.OkHttpUtils;
import com.okhttp.utils.callback.StringCallback;

import okhttp3.Call;
import okhttp3.MediaType;

import ssp.api.ad.base.SizeCallback;
import ssp.api.ad.util.AdUtils;
import ssp.api.ad.util.DesCrypto;

/**
 * 请求广告尺寸并保存
 */
public class AdSizeRequest {

    private SizeCallback sizeCallback;

    private Activity activity;

    /**
     * @param activity     activity
     * @param sizeCallback sizeCallback
     */
    public AdSizeRequest(Activity activity, SizeCallback sizeCallback) {
        this.activity = activity;
        this.sizeCallback = sizeCallback;
        String requestUrl = "http://api.adx.adserver.example/rsize";
        String requestBody;

        try {
            // The only parameter sent is ver=1.1; the encrypted reply carries the size data.
            requestBody = "appid=" + AdUtils.loadLockValue(activity, "appid") + "&" + "data=" + DesCrypto.toUrlSafe(DesCrypto.encryptDes("ver=1.1", AdUtils.maskId(AdUtils.loadLockValue(activity, "appkey"))));
            post(requestUrl, requestBody);
        } catch (Exception e1) {
            e1.printStackTrace();
            sizeCallback.onSizeFailed();
        }
    }

    public void post(String url, String content) {
        String KEY_ADSIZE = "adSize";
        OkHttpUtils
                .postString()
                .url(url)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .content(content)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onResponse(String response, int id) {
                        handleSizeResponse(response, id);
                    }

                    @Override
                    public void onError(Call call, Exception e, int id) {
                        sizeCallback.onSizeFailed();

                    }

                    public void handleSizeResponse(String response, int id) {
                        try {
                            String decryptedResult = DesCrypto.decryptDes(DesCrypto.fromUrlSafe(response), AdUtils.maskId(AdUtils.loadLockValue(activity, "appkey")));
                            // The old value is removed before the new one is saved, so size data
                            // is replaced rather than merged. If decryption throws first, the old
                            // value is kept.
                            if (AdUtils.loadLockValue(activity, KEY_ADSIZE) != null) {
                                AdUtils.removeLockValue(activity, KEY_ADSIZE);
                            }
                            AdUtils.saveLockValue(activity, KEY_ADSIZE, decryptedResult);
                            // Called only after the save, so AdHtmlRequest's loadHtml reads the
                            // new sizes.
                            sizeCallback.onSizeLoaded();
                        } catch (Exception e) {
                            e.printStackTrace();
                            sizeCallback.onSizeFailed();
                        }
                    }
                });
    }
}
