/*
 * Stand-in for the okhttputils HTTP helper (outside code): the answer as text.
 */
package com.okhttp.utils.callback;

import okhttp3.Response;

public abstract class StringCallback extends Callback<String> {

    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}
