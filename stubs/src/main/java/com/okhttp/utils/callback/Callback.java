/*
 * Stand-in for the okhttputils HTTP helper (outside code): a request's callback. parseNetworkResponse turns
 * the answer into the result on okhttp's thread; onResponse and onError run on the main thread.
 */
package com.okhttp.utils.callback;

import okhttp3.Call;
import okhttp3.Response;

public abstract class Callback<T> {

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}
