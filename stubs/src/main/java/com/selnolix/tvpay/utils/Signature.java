/*
 * Stand-in for the Selnolix TV pay SDK's order signature (outside code, not rebuilt here): the fields
 * sorted by name as name=value joined with '&', then "&key=" and the key, MD5 in upper case.
 */
package com.selnolix.tvpay.utils;

import java.util.Map;
import java.util.TreeMap;

public class Signature {

    public static String doSign(Map<String, String> params, String key, String charsetName) {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> param : new TreeMap<>(params).entrySet()) {
            text.append(param.getKey()).append('=').append(param.getValue()).append('&');
        }
        text.append("key=").append(key);
        return MD5Util.MD5Encode(text.toString(), charsetName).toUpperCase();
    }
}
