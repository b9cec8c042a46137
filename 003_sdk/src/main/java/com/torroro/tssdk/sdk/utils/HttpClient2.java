/*
 * Sends JSON POST requests through one shared OkHttp client and hands replies back on the Android
 * main thread. Each public method enqueues the call, and OkHttp runs onFailure or onResponse on a
 * background thread. The private post* helpers then use a main-looper Handler to run the caller's
 * callback on the UI thread. post2 and postEncrypted try to DES-decrypt the body, turn it into an
 * ApiResult from its code and msg fields, and report network failures as code -1; post passes the
 * raw body string through. Responses with an unsuccessful HTTP status are closed without any
 * callback.
 */
package com.torroro.tssdk.sdk.utils;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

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

import com.torroro.tssdk.sdk.net.ApiResult;
import com.torroro.tssdk.sdk.net.JsonRequest;

public class HttpClient2 {
     /**
      * Content type for the raw JSON string sent by post.
      */
     public static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final  String tag = HttpClient2.class.getSimpleName();

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private  volatile static HttpClient2 instance;

    private OkHttpClient client;

    private Handler handler;

    /**
     * The Handler is bound to the main looper, so posted callbacks run on the UI thread whichever
     * thread posted them.
     */
    private HttpClient2() {
        client = new OkHttpClient();
        handler = new Handler(Looper.getMainLooper());
    }

    public static HttpClient2 getInstance() {
        if (instance == null) {
            synchronized (HttpClient2.class) {
                if (instance == null) {
                    instance = new HttpClient2();
                }
            }
        }
        return instance;
    }

    /**
     * Exceptions thrown by the callback are caught and printed, so they stay inside the
     * main-thread message.
     */
    private void postString(final String data, final HttpCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    try {
                        callback.onResult(data);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Tries to decrypt the body with a fixed key string; if that throws, resultdata keeps the raw
     * body and is parsed as plain JSON. A body without an int "code" or a string "msg" raises
     * JSONException, which is printed, and the callback is then never called.
     */
    private void postResult(final String data, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                        try {
                            String resultdata = data;
                            try {
                                resultdata = CryptoUtils2.desDecryptBase64(data, "REPLACE_WITH_KEY");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            try {
                                JSONObject dataObject = new JSONObject(resultdata);
                                ApiResult result = new ApiResult(dataObject.getInt("code"), dataObject.getString("msg"), dataObject);
                                callback.onResult(result);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                }
            }
        });
    }


    /**
     * Same flow as postResult, but the DES key comes from the caller and the decrypted text is
     * logged.
     */
    private void postDecryptedResult(final String data, final String deviceXorKey,final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    try {
                        String resultdata = data;
                        try {
                            resultdata = CryptoUtils2.desDecryptBase64(data, deviceXorKey);
                            Log.i(tag,"resultdata="+resultdata);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        try {
                            JSONObject dataObject = new JSONObject(resultdata);
                            ApiResult result = new ApiResult(dataObject.getInt("code"), dataObject.getString("msg"), dataObject);
                            callback.onResult(result);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }


    /**
     * Turns a transport error into ApiResult(-1, message, empty JSON), so callers see failures
     * through the same callback as replies.
     */
    private void postFailure(final IOException e, final ResultCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (null != callback) {
                    callback.onResult(new ApiResult(-1, e.toString(), new JSONObject()));
                }
            }
        });
    }


    /**
     * The body comes from jsonRequest.buildBody(), and the reply goes through postResult with its
     * fixed key.
     */
    public  void post2(String url, JsonRequest jsonRequest,final ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(jsonRequest.buildBody())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(tag, "Failure=" + e.toString());
                e.printStackTrace();
                postFailure(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // response.body().string() reads the whole body and closes it. On a non-2xx status
                // only close releases the connection, and the callback never fires.
                if (null != response && response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        postResult(data, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (null != response) {
                    response.close();
                }
            }
        });
    }

    /**
     * Works like post2 but decrypts the reply with deviceXorKey, which must yield a valid DES key
     * through deriveKey.
     */
    public  void postEncrypted(String url, JsonRequest jsonRequest, final String deviceXorKey, final ResultCallback callback) {
        Request request = new Request.Builder()
                .url(url)
                .post(jsonRequest.buildBody())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(tag, "Failure=" + e.toString());
                e.printStackTrace();
                postFailure(e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (null != response && response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        postDecryptedResult(data, deviceXorKey,callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (null != response) {
                    response.close();
                }
            }
        });
    }

    public void post(String url, String json, final HttpCallback callback) {
        RequestBody body = RequestBody.create(JSON_TYPE, json);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Unlike post2 and postEncrypted, a network failure is only logged here and the
                // callback receives nothing.
                Log.e(tag, "Failure=" + e.toString());
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (null != response && response.isSuccessful()) {
                    try {
                        String data = response.body().string();
                        postString(data, callback);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (null != response) {
                    response.close();
                }
            }
        });
    }

    /**
     * Receives the raw response body on the main thread.
     */
    public interface HttpCallback {
        void onResult(String data);
    }

    /**
     * Receives the parsed reply, or a code -1 result on network failure, on the main thread.
     */
    public interface ResultCallback {
        void onResult(ApiResult data);
    }
}
