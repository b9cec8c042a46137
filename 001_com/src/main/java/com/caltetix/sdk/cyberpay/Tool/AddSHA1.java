package com.caltetix.sdk.cyberpay.Tool;

import com.torroro.tssdk.manager.security.SHA1;

/**
 * 接口签名：UTF-8 文本的 SHA1，小写十六进制
 */
public class AddSHA1 {
    public static String Sha1(String data) {
        return SHA1.encode2Hex(data);
    }
}
