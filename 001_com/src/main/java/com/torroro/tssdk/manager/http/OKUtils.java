/*
 * Sends JSON POST requests through one shared OkHttpClient and turns each successful reply into an
 * HttpResult passed to a Func1 callback. getInstance lazily creates the single instance, whose
 * Handler is bound to the main looper. sendStatisticData parses the reply and calls back on the
 * main thread through that handler, while sendStatisticDataInThread parses and calls back directly
 * on OkHttp's callback thread. Both expect a reply object with integer "code" and "cost", string
 * "msg" and a "data" entry. A missing key or non-JSON body is printed and the callback is skipped;
 * network failures and non-2xx replies are only logged or closed, never passed to the callback.
 */
package com.torroro.tssdk.manager.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class OKUtils {
    /**
     * volatile so that the double-checked lock in getInstance never lets another thread see a
     * partly constructed instance.
     */
    private static volatile OKUtils manager;
    private OkHttpClient client;
    private OKUtils(){
        client=new OkHttpClient();
        handler=new Handler(Looper.getMainLooper());
    }
    private final String TAG  = OKUtils.class.getSimpleName();
    public static com.torroro.tssdk.manager.http.OKUtils getInstance(){
        // The first check avoids locking once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each creating an instance.
        if(manager==null){
            synchronized (com.torroro.tssdk.manager.http.OKUtils.class){
                if(manager==null){
                    manager=new com.torroro.tssdk.manager.http.OKUtils();
                }
            }
        }
        return manager;
    }

    private Handler handler;

    /**
     * post方式发送统计数据
     * @param url
     * @param func1 回调
     */
    public void sendStatisticData(String url,final RequestParams requestParam,final Func1 func1){

        Request request=new Request.Builder()
                .url(url)
                .post(requestParam.getRequestBody())
                .build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //返回请求异常，调用异常信息方法
                        Log.e(TAG,"Failure="+e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        // body().string() reads the whole body and closes it; unsuccessful
                        // responses are closed explicitly so the connection can be reused.
                        if (response!=null && response.isSuccessful()){
                            try {
                                final String result=response.body().string();
                                onSuccessJsonStringMethod(result,func1);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response != null) {
                            response.close();
                        }
                    }
                });
    }

    /**
     *
     * 功能描述: 启动子线程post方式发送统计数据
     */
    public void sendStatisticDataInThread(String url,final RequestParams requestParam,final Func1 func1){

        Request request=new Request.Builder()
                .url(url)
                .post(requestParam.getRequestBody())
                .build();

        client.newCall(request)
                .enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        //返回请求异常，调用异常信息方法
                        Log.e(TAG,"Failure="+e.toString());
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(Call call, Response response) {
                        if (response!=null && response.isSuccessful()){
                            try {
                                final String result=response.body().string();
                                JSONObject dataJson = new JSONObject(result);
                                HttpResult resultItem = new HttpResult(dataJson.getInt("code"), dataJson.getString("msg"),  dataJson.get("data"), dataJson.getInt("cost"));
                                // Runs on OkHttp's background thread, so func1 must not touch
                                // views here; anything it throws is caught and printed below.
                                func1.onResponse(resultItem);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else if (response != null) {
                            response.close();
                        }
                    }
                });
    }


    /**
     * Callback receiving the parsed reply; it may throw, and both send methods catch and print
     * whatever it throws.
     */
    public interface Func1{
        void onResponse(HttpResult resultItem) throws Exception;
    }

    /**
     * Posts parsing and the callback to the main-thread handler, so func1 runs on the main thread
     * after the network thread has already read the body into jsonValue.
     */
    private void onSuccessJsonStringMethod(final String jsonValue, final Func1 func1 ) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (func1 != null) {
                    try {
                        // The inner catch handles malformed JSON or missing keys; the outer one
                        // catches anything func1 itself throws, so neither escapes into the main
                        // looper.
                        try {
                            JSONObject dataJson = new JSONObject(jsonValue);
                            HttpResult resultItem = new HttpResult(dataJson.getInt("code"), dataJson.getString("msg"),  dataJson.get("data"), dataJson.getInt("cost"));
                            func1.onResponse(resultItem);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } catch (Exception e) {
                        try {
                            e.printStackTrace();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
        });
    }
}
