/*
 * Stand-in for the Selnolix TV pay SDK's MD5 helper (outside code, not rebuilt here): lower-case hex MD5.
 */
package com.selnolix.tvpay.utils;

import java.security.MessageDigest;

public class MD5Util {

    public static String MD5Encode(String origin) {
        return MD5Encode(origin, null);
    }

    /** MD5 of origin's bytes in charsetName (the platform's charset when null or empty). */
    public static String MD5Encode(String origin, String charsetName) {
        try {
            byte[] bytes = charsetName == null || charsetName.isEmpty() ? origin.getBytes() : origin.getBytes(charsetName);
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalArgumentException(e);
        }
    }
}
