/*
 * Sends a GET to urlPath with user-agent headers from AdUtils as soon as the object is built. The
 * request is asynchronous, and both handlers do nothing, so the caller gets no result.
 */
package ssp.api.ad.request;

import android.app.Activity;

import com.okhttp.utils.OkHttpUtils;
import com.okhttp.utils.builder.GetBuilder;
import com.okhttp.utils.callback.StringCallback;

import okhttp3.Call;

import ssp.api.ad.util.AdUtils;

/**
 * 发送带请求头的GET请求，不处理响应
 */
public class AdConfigRequest {

    public AdConfigRequest(Activity activity,String urlPath){
        GetBuilder getBuilder = OkHttpUtils.get().url(urlPath);
        getBuilder.headers(AdUtils.buildUserAgentHeaders(activity)).build().execute(new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
            }
            @Override
            public void onResponse(String response, int id) {
                handleResponse(response,id);
            }
            public void handleResponse(String response, int id) {
            }
        });
    }

}
