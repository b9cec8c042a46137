/*
 * Posts request bodies to a URL with one shared OkHttpClient and passes successful responses to
 * caller callbacks on the Android main thread. Each sendStatisticData call enqueues an
 * asynchronous OkHttp call; onResponse runs on an OkHttp worker thread, reads the body as a
 * string, then hands it to a private helper that posts a Runnable to the main-looper Handler. The
 * Func1 path passes the raw string, while the Func2 path decrypts it with SignUtils, parses it as
 * JSON and wraps code and msg in an HttpResult. Network failures and non-2xx responses are logged
 * or closed and invoke no callback.
 */
package com.torroro.tssdk.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.torroro.tssdk.sdk.http.HttpResult;
import com.torroro.tssdk.sdk.http.RequestParams;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OKUtils {
    /**
     * 发送 Json 数据
     */
    public static final MediaType JSON = MediaType
            .parse("application/json; charset=utf-8");
    private final String TAG = OKUtils.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private volatile static OKUtils manager;
    private OkHttpClient client;
    private Handler handler;

    private OKUtils(){
        client = new OkHttpClient();
        // Bound to the main looper so callbacks posted by the success helpers run on the UI thread
        // rather than on OkHttp's worker thread.
        handler = new Handler(Looper.getMainLooper());
    }
    public static OKUtils getInstance(){
        if (manager == null){
           synchronized (OKUtils.class){
               if (manager == null){
                   manager = new OKUtils();
               }
           }
        }
        return manager;
    }

    /**
     * 发送请求 获取 json
     * @param url 静态地址 不包含动态参数
     * @param json 参数
     * @param callBack 回调
     */
    public void sendStatisticData(final String url , String json, final Func1 callBack){
        // The json string is sent as the raw request body with content type application/json in
        // UTF-8.
        RequestBody body = RequestBody.create(JSON, json);
        Request request = new Request.Builder().url(url).post(body).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failure=" + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                // isSuccessful covers status codes 200 to 299; any other status skips the callback
                // and only closes the body.
                if (response != null && response.isSuccessful()) {
                    try{
                        // string() reads the whole body and closes it, and a body can be read only
                        // once, so the text is passed on instead of being read again.
                        String result = response.body().string();
                        onSuccessJsonStringMethod(result, callBack);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                } else if (response != null) {
                    response.body().close();
                }
            }
        });
    }
    /**
     * 发送请求 获取 json
     * @param url 静态地址 包含动态参数
     * @param requestParams 参数
     * @param callBack 回调
     */
    public void sendStatisticData(final String url , RequestParams requestParams, final Func2 callBack){

        // The body comes from RequestParams.getRequestBody, so its encoding and content type are
        // set there, not by the JSON constant.
        Request request = new Request.Builder().url(url).post(requestParams.getRequestBody()).build();
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "Failure=" + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (response != null && response.isSuccessful()) {
                    try{
                        String result = response.body().string();
                        onSuccessJsonStringMethod2(result, callBack);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                } else if (response != null) {
                    response.body().close();
                }
            }
        });
    }
    /**
     * 发送请求 获取 json  回调函数
     * @param jsonValue json 字符串
     * @param callBack 回调
     */
    private void onSuccessJsonStringMethod(String jsonValue, final Func1 callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null){
                    try {
                        // Exceptions thrown by the callback are caught here so they do not escape
                        // the Runnable on the main thread.
                        callBack.onResponse(jsonValue);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    /**
     * 发送请求 获取 json  回调函数
     * @param jsonValue json 字符串
     * @param callBack 回调
     */
    private void onSuccessJsonStringMethod2(String jsonValue, final Func2 callBack) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (callBack != null){
                    // This outer catch absorbs exceptions thrown by the Func2 callback itself,
                    // which its onResponse is declared to allow.
                    try {
                        String resultdata;
                        try{
                            // A decrypt exception or a null result ends the Runnable without a
                            // callback, so the callback fires only for text that decrypts and then
                            // parses.
                            resultdata = SignUtils.decrypt(jsonValue, "YOUR_DECRYPT_KEY");
                        }catch (Exception e){
                            e.printStackTrace();
                            return;
                        }
                        if (resultdata == null){
                            return;
                        }
                        try {
                            // The decrypted text must be a JSON object with "code" readable as an
                            // int and a "msg" string; if either is missing, JSONException skips
                            // the callback. The whole object goes into HttpResult so callers can
                            // read other fields.
                            JSONObject dataJson = new JSONObject(resultdata);
                            HttpResult httpResult=new HttpResult(dataJson.getInt("code"),
                                    dataJson.getString("msg"), dataJson);
                            callBack.onResponse(httpResult);
                        }catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
    }
    public interface Func1 {
         void onResponse(String result);
    }
    public interface Func2 {
        /**
         * Exceptions thrown from here are caught and printed by onSuccessJsonStringMethod2.
         */
        void onResponse(HttpResult httpResult) throws Exception;
    }

}
