package ssp.api.ad.base;

import android.app.Activity;

import com.google.gson.Gson;
import com.okhttp.utils.callback.Callback;

import okhttp3.Response;

import ssp.api.ad.entity.AdAcquireResult;

/**
 * Parses the ad server's JSON answer; an empty answer gives null. The last answer's text is kept
 * for the callers that cache it.
 */
public abstract class AdJsonCallback extends Callback<AdAcquireResult> {

    private static Object lastResponse;

    protected Activity activity;

    public AdJsonCallback(Activity activity) {
        this.activity = activity;
    }

    @Override
    public AdAcquireResult parseNetworkResponse(Response response, int id) throws Exception {
        String json = response.body().string();
        lastResponse = json;
        return new Gson().fromJson(json, AdAcquireResult.class);
    }

    public static Object getLastResponse() {
        return lastResponse;
    }
}
