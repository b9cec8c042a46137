/*
 * Stand-in for the okhttputils HTTP helper (outside code): a GET request.
 */
package com.okhttp.utils.builder;

import com.okhttp.utils.request.RequestCall;

public class GetBuilder extends OkHttpRequestBuilder<GetBuilder> {

    @Override
    public RequestCall build() {
        return new RequestCall(requestBuilder().get().build());
    }
}
