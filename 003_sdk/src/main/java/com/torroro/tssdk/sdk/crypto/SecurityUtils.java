/*
 * Provides MD5 hex digests, a parameter signature built on MD5, and DES/CBC encryption and
 * decryption of Base64 text. md5 and md5WithCharset render their digests through bytesToHex and
 * byteToHex, and signParams builds on md5WithCharset. md5Hex formats its own digest. desEncrypt
 * and desDecrypt both shrink the key string to 8 characters with deriveKey, then use those bytes
 * as both the DES key and the CBC IV. The same key string must therefore be given to both.
 */
package com.torroro.tssdk.sdk.crypto;

import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class SecurityUtils {

    /**
     * Lookup table mapping a value 0..15 to its lowercase hex character, indexed by byteToHex.
     */
    private static final String[] hexDigits = { "0", "1", "2", "3", "4", "5",
            "6", "7", "8", "9", "a", "b", "c", "d", "e", "f" };
    private static String byteToHex(byte b) {
        // Java bytes are signed, so adding 256 maps -128..-1 onto 128..255; e.g. byte -1 becomes
        // 255, giving d1=15, d2=15 and "ff".
        int n = b;
        if (n < 0)
            n = 256 + n;
        int d1 = n / 16;
        int d2 = n % 16;
        return hexDigits[d1] + hexDigits[d2];
    }

    /**
     * MD5加密
     */
    public static String md5(String strObj) {
        String resultString = null;
        try {
            // A null input makes this constructor throw NullPointerException, which is caught, so
            // the method returns null. getBytes below uses the platform default charset.
            resultString = new String(strObj);
            MessageDigest md = MessageDigest.getInstance("MD5");
            resultString = bytesToHex(md.digest(resultString.getBytes()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultString;
    }

    public static String md5WithCharset(String strObj, String charset) {
        String resultString = null;
        try {
            resultString = new String(strObj);
            MessageDigest md = MessageDigest.getInstance("MD5");
            // A null or empty charset falls back to the platform default charset; an unknown
            // charset name throws UnsupportedEncodingException, which is caught below.
            if (charset == null || "".equals(charset))
                resultString = bytesToHex(md.digest(resultString.getBytes()));
            else
                resultString = bytesToHex(md.digest(resultString
                        .getBytes(charset)));
        } catch (Exception e) {
            // Any failure yields null, so callers such as signParams must expect null.
            resultString = null;
            e.printStackTrace();
        }
        return resultString;

    }

    /**
     * 签名字符串
     *
     * @param params
     *            需要签名的参数
     * @param mchKey
     *            签名密钥
     * @param charset
     *            字符集
     * @return 签名结果
     */
    public static String signParams(Map<String, String> params, String mchKey, String charset) {
        // Stays "" if anything fails. Example: params {b=2, a=1} with key K hashes "a=1&b=2&key=K"
        // and returns the uppercase MD5 hex.
        String result = "";
        try {
            StringBuffer sbuffer = new StringBuffer();
            List<String> paramNames = new ArrayList<String>(params.keySet());
            // Keys are sorted by String natural order, case-sensitive with uppercase before
            // lowercase, so the signature does not depend on the map's iteration order.
            Collections.sort(paramNames);
            int count = 0;
            for (int i = 0; i < paramNames.size(); i++) {
                // A null value is appended as the text "null" by string concatenation.
                String val = params.get(paramNames.get(i));
                // count always equals i here; only the first pair omits the leading "&".
                sbuffer.append((count == 0 ? "" : "&") + paramNames.get(i)
                        + "=" + val);
                ++count;
            }
            String strSignTmp = sbuffer + "&key=" + mchKey;
            // If md5WithCharset returns null, toUpperCase throws NullPointerException, which is
            // caught, leaving result as "".
            result = md5WithCharset(strSignTmp, charset).toUpperCase();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * The output is two characters per byte, so a 16-byte MD5 digest becomes 32 hex characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        // 把数组每一字节换成16进制连成md5字符串
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    private static byte[] desDecryptBytes(byte[] bytes, byte[] key) throws
            InvalidAlgorithmParameterException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        // DESKeySpec uses the first 8 bytes of key and throws InvalidKeyException if fewer than 8
        // are given.
        DESKeySpec desKeySpec = new DESKeySpec(key);

        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(desKeySpec);

        Cipher decryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

        // The key bytes double as the IV, which DES/CBC requires to be exactly 8 bytes. An
        // 8-character ASCII key from deriveKey gives exactly 8.
        decryptCipher.init(Cipher.DECRYPT_MODE, secretKey,
                new IvParameterSpec(key));

        // doFinal removes the PKCS5 padding. A wrong key or corrupted input typically surfaces as
        // BadPaddingException.
        return decryptCipher.doFinal(bytes);
    }

    public static String desDecrypt(String data, String key) throws
            UnsupportedEncodingException, InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (data == null)
            return null;

        // key needs at least 4 characters or substring throws StringIndexOutOfBoundsException.
        String derivedKey = deriveKey(key);

        // Base64.DEFAULT accepts wrapped input. Malformed Base64 makes Android's decoder throw
        // IllegalArgumentException.
        byte[] cipherText = Base64.decode(data,Base64.DEFAULT);

        byte[] cleartext = desDecryptBytes(cipherText, derivedKey.getBytes("UTF-8"));

        // Plaintext bytes are decoded with the platform default charset.
        return new String(cleartext);
    }

    /**
     * Unlike md5, this always hashes UTF-8 bytes and throws RuntimeException rather than returning
     * null.
     */
    public static String md5Hex(final String message) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            byte[] digest = md.digest(message.getBytes("UTF-8"));

            StringBuilder sb = new StringBuilder(2 * digest.length);
            for (byte b : digest) {
                // Each byte is zero-padded manually: 0x0a becomes "0a", where Integer.toHexString
                // alone would give "a".
                if ((b & 0xff) < 0x10) {
                    sb.append("0");
                }

                sb.append(Integer.toHexString(b & 0xff));
            }

            return sb.toString();
        } catch (final NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (final UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
    }

    public static String urlSafeToBase64(String s) {
        // Maps the URL-safe Base64 alphabet back to the standard one. Missing "=" padding is not
        // restored.
        return s.replace('-', '+').replace('_', '/');
    }

    // 取密钥的前4位和后4位组成8字节的DES密钥
    public static String deriveKey(final String keyHex) {
        // Example: "0123456789abcdef" gives "0123" + "cdef" = "0123cdef". A 5-character "abcde"
        // overlaps to "abcd" + "bcde".
        return keyHex.substring(0, 4) + keyHex.substring(keyHex.length() - 4);
    }

    public static String desEncrypt(String data, String key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String derivedKey = deriveKey(key);

        // Data and key are encoded with the platform default charset.
        byte[] cipherText = desEncryptBytes(data.getBytes(), derivedKey.getBytes());

        // NO_WRAP keeps the Base64 output on one line.
        return Base64.encodeToString(cipherText, Base64.NO_WRAP);
    }

    private static byte[] desEncryptBytes(byte[] bytes, byte[] key) throws InvalidAlgorithmParameterException,
            InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException,
            BadPaddingException, IllegalBlockSizeException,
            NoSuchPaddingException {
        SecureRandom random = new SecureRandom();

        DESKeySpec desKeySpec = new DESKeySpec(key);

        SecretKey secretKey = SecretKeyFactory.getInstance("DES")
                .generateSecret(desKeySpec);

        Cipher encryptCipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Because the IV equals the key, the same plaintext and key always produce the same
        // ciphertext.
        encryptCipher.init(Cipher.ENCRYPT_MODE, secretKey,
                new IvParameterSpec(key));
        return encryptCipher.doFinal(bytes);
    }
}
