/*
 * Computes SHA-1 digests of strings (as UTF-8) or byte arrays and can render them as lowercase
 * hexadecimal. A missing algorithm or encoding is printed and yields null, which toHex passes
 * through as null.
 */
package com.torroro.tssdk.sdk.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class SHA1 {

    public static String encode2Hex(String datas){
        return toHex(encode(datas));
    }
    public static String encode2Hex(byte[] datas){
        return toHex(encode(datas));
    }

    public static byte[] encode(String datas) {
        try {
            return encode(datas.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encode(byte[] datas){
        try {
            // SHA-1 always produces 20 bytes, so encode2Hex yields 40 hex characters.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(datas);
            return md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return null;
    }

    private static String toHex(byte[] bytes) {
        String result = null;
        if (bytes != null){
            int length = bytes.length;
            int h;
            int l;
            char c;
            char c_l;

            StringBuilder sb = new StringBuilder();

            for (byte b : bytes){
                // Masking with 0xf after the shift discards the sign bits that b >> 4 copies in
                // for negative bytes. For b = -1 (0xff), h becomes 15 and l becomes 15, written as
                // "ff".
                h = (b >> 4) & 0xf;
                l = b & 0xf;

                if (h > 9){
                    c = (char)('a' + h - 10);
                }else {
                    c = (char)('0' + h);
                }

                if (l > 9){
                    c_l = (char)('a' + l - 10);
                }else {
                    c_l = (char)('0' + l);
                }

                sb.append(c).append(c_l);
            }

            result = sb.toString();

        }
        return result;
    }

}
