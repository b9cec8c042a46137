/*
 * Collects request parameters in a HashMap through chained put calls; getParams and build return
 * the same live map, so later puts show up in it.
 */
package com.torroro.tssdk.sdk.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 辅助类
 */

public class RequestParams2 {
    private final HashMap<String, Object> params = new HashMap<String, Object>();

    public RequestParams2 put(String key, Object value) {
        params.put(key, value);
        return this;
    }

    public Map<String, Object> getParams() {
        return params;
    }

    public HashMap<String, Object> build() {
        return params;
    }
}
