/*
 * Computes SHA-1 digests of strings or bytes and returns them raw or as lowercase hex. Strings are
 * hashed as UTF-8, and every entry point funnels into sha1Bytes(byte[]). Errors are printed and
 * become null results, which toHex passes through as null.
 */
package com.torroro.tssdk.sdk.crypto;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Sha1() 工具类
 */
public class Sha1Util {

    /**
     * 字符串转成SHA1后 转成16进制字符串
     * @param datastr data
     * @return hex
     */
    public static String sha1Hex(String datastr) {
        // A 20-byte SHA-1 digest gives 40 hex characters.
        byte[] bytes = sha1Bytes(datastr);
        return toHex(bytes);

    }


    /**
     * 字符节数组转成SHA1后 转成16进制字符串
     * @param data data
     * @return hex
     */
    public static String sha1Hex(byte[] data) {
        byte[] bytes = sha1Bytes(data);
        return toHex(bytes);
    }


    /**
     * 字符串求SHA1摘要
     * @param data String
     * @return byte[]
     */
    public static byte[] sha1Bytes(String data) {
        byte[] result = null;
        try {
            // The UTF-8 bytes of the string are hashed, so equal text gives the same digest on any
            // platform.
            result = sha1Bytes(data.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 字符节数组求SHA1摘要
     * @param data byte[]
     * @return byte[]
     */
    public static byte[] sha1Bytes(byte[] data) {
        byte[] result = null;
        MessageDigest md = null;
        try {
            md = MessageDigest.getInstance("SHA1");
            md.update(data);
            result = md.digest();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 字节数组转换成 16进制字符串
     *
     * @param bytes 字节数组
     * @return 16进制字符串
     */
    private static String toHex(byte[] bytes) {
        String hex = null;
        if (bytes != null) {
            int h;
            int l;
            int len = bytes.length;
            StringBuilder out = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking the shifted value strips sign extension: byte 0xF0 gives h = 15 and l =
                // 0, written "f0".
                h = (aByte >> 4) & 0x0f;
                l = aByte & 0x0f;
                char highChar = h > 9 ? (char) (h - 10 + 'a') : (char) (h + '0');
                char lowChar = l > 9 ? (char) (l - 10 + 'a') : (char) (l + '0');
                out.append(highChar).append(lowChar);
            }
            hex = out.toString();
        }
        return hex;
    }
}
