package com.torroro.tssdk.sdk.security;

import com.torroro.tssdk.sdk.crypto.Md5Util;

/**
 * The name that VcSdkIml signs through: {@link Md5Util}.
 */
public class MD5 {

    public static String md5(String content) {
        return Md5Util.md5(content);
    }
}
