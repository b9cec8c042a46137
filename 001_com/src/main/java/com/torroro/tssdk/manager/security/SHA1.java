/*
 * Computes SHA-1 digests of text, taken as UTF-8, or of bytes, and can render them as lowercase
 * hex; failures are printed and give null.
 */
package com.torroro.tssdk.manager.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * SHA1
 */
public class SHA1 {
    public static String encode2Hex(String input) {
        return toHex(encode(input));
    }

    public static String encode2Hex(byte[] input) {
        return toHex(encode(input));
    }

    public static byte[] encode(String input) {
        byte[] result = null;
        try {
            result = encode(input.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A SHA-1 digest is always 20 bytes, so encode2Hex returns 40 hex characters.
     */
    public static byte[] encode(byte[] input) {
        byte[] result = null;
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
            messageDigest.update(input);
            result = messageDigest.digest();
        } catch (NoSuchAlgorithmException e){
            e.printStackTrace();
        }
        return result;
    }

    private static String toHex(byte[] buffer) {
        String toHex = null;
        if(buffer != null) {
            int len = buffer.length;
            StringBuilder stringBuilder = new StringBuilder();
            for (byte byt : buffer) {
                // The shift keeps the byte's sign, so the mask is needed: for byte 0xAF (value
                // -81), -81 >> 4 is -6 and -6 & 0x0F is 10, giving 'a', while the low nibble 0x0F
                // gives 'f', so the byte prints as "af".
                int hi = (byt >> 4) & 0x0F;
                int lo = byt & 0x0F;
                char highS;
                char lowS;
                // Nibble values 10 to 15 map to 'a' to 'f', and 0 to 9 map to '0' to '9'.
                if (hi > 9) {
                    highS = (char) ('a' + hi - 10);
                } else {
                    highS = (char) ('0' + hi);
                }
                if (lo > 9) {
                    lowS = (char) ('a' + lo - 10);
                } else {
                    lowS = (char) ('0' + lo);
                }
                stringBuilder.append(highS).append(lowS);
            }
            toHex = stringBuilder.toString();
        }
        return toHex;
    }
}
