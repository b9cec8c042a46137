/*
 * Stand-in for the okhttputils HTTP helper (outside code): a small working replacement over okhttp3 with the
 * members the ad SDK calls. Requests run on okhttp's threads; callbacks are delivered on the main thread.
 */
package com.okhttp.utils;

import com.okhttp.utils.builder.GetBuilder;
import com.okhttp.utils.builder.PostStringBuilder;

public class OkHttpUtils {

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostStringBuilder postString() {
        return new PostStringBuilder();
    }
}
