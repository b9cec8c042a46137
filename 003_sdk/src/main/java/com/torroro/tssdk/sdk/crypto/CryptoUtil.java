/*
 * Bundles helpers for building and protecting request data: a rolling timestamp sequence, MD5 and
 * SHA-1 hex digests, DES encryption paired with Base64Codec, and hex decoding. buildTimestampSeq
 * relies on a static counter shared by all callers. The digest methods catch every exception and
 * return null instead of throwing. desEncryptBase64 and desDecrypt are inverses: one encrypts and
 * then Base64-encodes, the other Base64-decodes and then decrypts, with the same key bytes and
 * cipher transformation.
 */
package com.torroro.tssdk.sdk.crypto;

import android.text.TextUtils;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 *  加解密
 */

public class CryptoUtil {

    private static byte[] IV_BYTES  = {1,2,3,4,5,6,7,8};
    /**
     * A three-digit counter appended to timestamps; it is static, so every caller of
     * buildTimestampSeq shares it.
     */
    private static int sequence = 100;

    public static String buildTimestampSeq(long timestamp) {
        // The counter is incremented before use, so the first value is 101, and after 999 it wraps
        // to 100. For example, 5000 ms becomes seconds "5" plus "101", giving "5101".
        sequence++;
        if (sequence > 999) {
            sequence = 100;
        }
        return String.valueOf(timestamp / 1000) + sequence;
    }

    /**
     * 计算数据的 MD5摘要 并返回16进制字符串
     *
     * @param data String
     */
    public static String md5(String data) {
        String md5 = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            // The text is hashed as UTF-8. Any failure, including a null input, is caught and
            // leaves the result null.
            md.update(data.getBytes("UTF-8"));

            byte[] digest = md.digest();
            md5 = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return md5;
    }

    /**
     * 从字节数组获取16进制字符串
     *
     * @param bytes byte[]
     */
    public static String toHex(byte[] bytes) {
        String hex = null;
        if (bytes != null) {
            int h;
            int l;
            int len = bytes.length;
            StringBuilder out = new StringBuilder();
            for (byte aByte : bytes) {
                // Masking after the shift removes sign extension: byte 0xAB (-85) gives h = 10 and
                // l = 11, written "ab". A null array yields null and an empty one yields an empty
                // string.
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


    public static String sha1(String data) {
        String sha1 = null;
        try {
            // Same flow as md5 but with the SHA1 digest, so the result is 40 hex characters.
            MessageDigest md = MessageDigest.getInstance("SHA1");
            md.update(data.getBytes("UTF-8"));

            byte[] digest = md.digest();
            sha1 = toHex(digest);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sha1;
    }

    /**
     * @param content plain text
     * @param key key
     * @return String result
     */
    public static String desEncryptBase64(String content, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        AlgorithmParameterSpec iv = new IvParameterSpec(IV_BYTES);

        // Key bytes come from the platform default charset; DES reads 8 of them, and fewer make
        // cipher.init throw InvalidKeyException.
        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
        // PKCS5 padding makes the ciphertext a multiple of 8 bytes: 5 bytes of text encrypt to 8
        // bytes, and 8 bytes encrypt to 16. The text is encoded with the platform default charset.
        byte[] encrypted = cipher.doFinal(content.getBytes());

        return Base64Codec.encode(encrypted);

    }

    public static String desDecrypt(String content, String key) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {

        Base64Codec encoder = new Base64Codec();
        // This reverses desEncryptBase64. The Base64 text is decoded first, so malformed input
        // fails here with a RuntimeException before any decryption.
        byte[] bytes = encoder.decode(content);

        AlgorithmParameterSpec iv = new IvParameterSpec(IV_BYTES);

        SecretKeySpec skeySpec = new SecretKeySpec(key.getBytes(), "DES");

        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, skeySpec);
        byte[] decoded = cipher.doFinal(bytes);

        // The plaintext bytes are read with the platform default charset, matching how
        // desEncryptBase64 encoded them.
        return new String(decoded);
    }


    /**
     * 将 16进制 数据还原成byte数据
     * @param hexString hex
     * @return result  * @throws IllegalArgumentException if the input string is
     * null or empty. All characters in
     * the input string must be hexadecimal characters [a-fA-F0-9], if not
     * this might cause unexpected byte[] result.
     *
     */
    public static byte[] hexToBytes(String hexString) {
        // TextUtils.isEmpty covers both null and the empty string.
        if (TextUtils.isEmpty(hexString)) {
            // Empty is not allowed
            throw new IllegalArgumentException("this hexString must not be empty");
        }
        hexString = hexString.toLowerCase();
        // Two characters make one byte, so an odd-length string drops its last character; for
        // example "abc" yields one byte, from "ab".
        byte[] result = new byte[hexString.length() / 2];
        for (int i = 0, j = 0; i < result.length; i++, j += 2) {
            int high = Character.digit(hexString.charAt(j), 16) & 0xff;
            int low = Character.digit(hexString.charAt(j+1), 16) & 0xff;
            result[i] = (byte) (((byte)high << 4) | (byte)low);
        }
        return result;
    }
}
