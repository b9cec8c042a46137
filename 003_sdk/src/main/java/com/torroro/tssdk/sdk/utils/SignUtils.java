package com.torroro.tssdk.sdk.utils;

import java.util.Map;

/**
 * The name that the 002_tssdk files sign and encrypt through: {@link CryptoUtils2} under their method names
 * (encrypt is CryptoUtils2's own).
 */
public class SignUtils extends CryptoUtils2 {

    public static String decrypt(String data, String key) throws Exception {
        return desDecryptBase64(data, key);
    }

    public static String genToken(Map<String, String> params, String key) {
        return sign(params, key);
    }

    public static String genTokenCH(Map<String, String> params, String key) {
        return signGameParams(params, key);
    }

    public static String hisensemd5(String content) {
        return md5(content);
    }
}
