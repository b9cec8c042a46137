/*
 * Builds MD5 request signatures, checks them, and encrypts or decrypts strings with DES in CBC
 * mode. The DES key is an 8-character key taken from a longer key string. Every signing method
 * sorts the map keys, joins them as name=value pairs, appends a key in its own layout and hashes
 * the result, so a caller must pick the variant whose layout the other side expects. The DES
 * helpers get their key from deriveKey and use the same bytes as both key and IV. encrypt emits
 * unwrapped Base64, and desDecryptBase64 reverses it. Most hashing and signing helpers catch and
 * print exceptions and return a fallback value, while md5HexUtf8 and the DES methods let errors
 * propagate.
 */
package com.torroro.tssdk.sdk.utils;

import android.util.Base64;

import com.selnolix.tvpay.utils.MD5Util;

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
import java.util.Set;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

public class CryptoUtils2 {

    /**
     * Lower-case hex digits, indexed by nibble value 0 to 15.
     */
    private static final String[] HEX_CHARS = {
            "0", "1", "2", "3",
            "4", "5", "6", "7",
            "8", "9", "a", "b",
            "c", "d", "e", "f"
    };

    /**
     * Splits one byte into two hex digits, with negative bytes shifted into 0 to 255 first. For
     * example, -1 becomes 255 and gives "f" then "f", and 10 gives "0a".
     */
    private static String byteToHex(byte c) {
        int i = c;
        if (i < 0) i += 256;
        return HEX_CHARS[i / 16] + HEX_CHARS[i % 16];
    }

    /**
     * Hashes the input's bytes in the platform default charset and returns 32 lower-case hex
     * digits. If the digest step throws, tmpStr still holds the copy of the input, so the input
     * itself comes back; a null input leaves null.
     */
    public static String md5(String contentStr) {
        String tmpStr = null;
        try {
            tmpStr = new String(contentStr);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bResult = tmpStr.getBytes();
            bResult = messageDigest.digest(bResult);
            tmpStr = bytesToHex(bResult);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return tmpStr;
    }

    /**
     * Works like md5 but encodes with the named charset when one is given; null or empty falls
     * back to the default charset. Any failure, such as an unknown charset name, yields null.
     */
    public static String md5WithCharset(String contentStr, String contentCharset) {
        String tmpStr = null;
        try {
            tmpStr = new String(contentStr);
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] bResult;
            if (contentCharset != null && !"".equals(contentCharset))
                bResult = messageDigest.digest(tmpStr.getBytes(contentCharset));
            else
                bResult = messageDigest.digest(tmpStr.getBytes());
            tmpStr = bytesToHex(bResult);
        } catch (Exception ex) {
            tmpStr = null;
            ex.printStackTrace();
        }
        return tmpStr;
    }

    /**
     * 按参数名排序后拼接 name=value，追加 secret 后取 MD5
     */
    public static String sign(Map<String, String> params, String secret) {
        String result = "";
        try {
            Set<String> keySet = params.keySet();
            List<String> paramNames = new ArrayList<String>(keySet);

            // Sorting by natural String order makes the signature independent of the map's
            // iteration order.
            Collections.sort(paramNames);

            StringBuffer paramNameValue = new StringBuffer();

            for (String paramName : paramNames) {
                paramNameValue.append("&" + paramName).append("=" + params.get(paramName));
            }
            paramNameValue.append(secret);
            // Each pair is written with a leading "&" and the secret follows the last value
            // directly; the substring drops that first "&". For example, {b=2, a=1} with secret
            // "s" builds "&a=1&b=2s" and hashes "a=1&b=2s".
            String str = paramNameValue.substring(1, paramNameValue.length());
            result = md5(str);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Signs in the layout "a=1&b=2&key=K": pairs joined by "&" with no leading separator, then
     * "&key=" and the key. The string is hashed in charsetName and upper-cased. If md5WithCharset
     * returns null, toUpperCase throws, the exception is caught and "" is returned.
     */
    public static String signWithKey(Map<String, String> params, String gameKey, String charsetName) {
        String result = "";
        try {

            StringBuffer paramNameValue = new StringBuffer();
            List<String> paramNames = new ArrayList<String>(params.keySet());

            Collections.sort(paramNames);

            // isfirst only marks the first pair, which gets no "&" prefix.
            int isfirst = 0;
            for (int i = 0; i < paramNames.size(); i++) {
                String param = paramNames.get(i);
                String value = params.get(param);
                paramNameValue.append((isfirst == 0 ? "" : "&") + param + "=" + value);
                isfirst++;
            }
            paramNameValue.append("&key=" + gameKey);
            String str = paramNameValue.toString();
            result = md5WithCharset(str, charsetName).toUpperCase();

        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }


    /**
     * Appends two hex digits per byte, so a 16-byte MD5 digest becomes 32 characters.
     */
    private static String bytesToHex(byte[] bytes) {
        StringBuffer md5str = new StringBuffer();
        for (int i = 0; i < bytes.length; i++) {
            md5str.append(byteToHex(bytes[i]));
        }
        return md5str.toString();
    }

    /**
     * DESKeySpec reads the first 8 key bytes and throws if fewer are given. The same array is the
     * CBC IV, which must be exactly 8 bytes, so only an 8-byte key gets through init. doFinal
     * strips PKCS5 padding, and a wrong key usually shows up as BadPaddingException.
     */
    private static byte[] desDecrypt(byte[] encrypted, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        DESKeySpec dks = new DESKeySpec(key);
        SecretKeyFactory skf = SecretKeyFactory.getInstance("DES");
        SecretKey desKey = skf.generateSecret(dks);
        // A cipher object
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Create the cipher with the key and the IV
        cipher.init(Cipher.DECRYPT_MODE, desKey, new IvParameterSpec(key));
        // Decrypt the cipher text
        return cipher.doFinal(encrypted);
    }


    /**
     * Derives the 8-character key, encrypts data and returns Base64 without line breaks. Both data
     * and key are turned into bytes in the platform default charset here.
     */
    public static String encrypt(String data, String xorKey) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        String key = CryptoUtils2.deriveKey(xorKey);
        byte[] encrypt = CryptoUtils2.desEncrypt(data.getBytes(), key.getBytes());
        return Base64.encodeToString(encrypt, Base64.NO_WRAP);
    }

    /**
     * Mirrors desDecrypt in ENCRYPT_MODE with the same key-as-IV setup, so its output decrypts
     * only with identical key bytes.
     */
    private static byte[] desEncrypt(byte[] cleartext, byte[] key) throws InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        SecureRandom sr = new SecureRandom();
        // Create the key
        DESKeySpec desKeySpec = new DESKeySpec(key);
        SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
        SecretKey desKey = keyFactory.generateSecret(desKeySpec);
        // A cipher object
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        // Create the cipher with the key and the IV
        cipher.init(Cipher.ENCRYPT_MODE, desKey, new IvParameterSpec(key));
        // Encrypted cipher text
        return cipher.doFinal(cleartext);

    }

    /**
     * Lower-cases the string that CryptoUtils.md5 returns.
     */
    public static String encode(String content) {
        return CryptoUtils.md5(content).toLowerCase();
    }

    /**
     * Maps the URL-safe Base64 alphabet back to the standard one, '-' to '+' and '_' to '/';
     * missing '=' padding is not restored.
     */
    public static String urlSafeToStandard(String data) {
        return data.replace("-", "+").replace("_", "/");
    }

    /**
     * Reverses encrypt. It decodes Base64 (DEFAULT tolerates line breaks), decrypts with the
     * derived key taken as UTF-8 bytes, and builds the text in the default charset. A null input
     * returns null before the key is touched.
     */
    public static String desDecryptBase64(String data, String xorKey) throws UnsupportedEncodingException, InvalidAlgorithmParameterException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (null == data) return null;
        String key = CryptoUtils2.deriveKey(xorKey);
        byte[] decryptData = CryptoUtils2.desDecrypt(Base64.decode(data, Base64.DEFAULT), key.getBytes("UTF-8"));
        return new String(decryptData);
    }


    /**
     * Joins the first four and last four characters, e.g. "abcdefghij" gives "abcdghij". Inputs of
     * 4 to 7 characters overlap ("abcdef" gives "abcdcdef"), and fewer than 4 throw
     * StringIndexOutOfBoundsException.
     */
    public static String deriveKey(String xKey) {
        return xKey.substring(0, 4) + xKey.substring(xKey.length() - 4);

    }


    /**
     * Hashes the UTF-8 bytes and pads each byte to two hex digits; 0x0a becomes "0a", where
     * Integer.toHexString alone gives "a". The checked exceptions are rethrown unchecked because
     * the Java platform must support both MD5 and UTF-8.
     */
    public static String md5HexUtf8(String s) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }
        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            if ((b & 0xFF) < 0x10) {
                hex.append("0");
            }
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString();
    }

    /**
     * 按参数名排序后拼接 name=value，追加 #gameKey 后取 MD5
     */
    public static String signGameParams(Map<String, String> data, String key) {
        String result = "";
        try {

            Set<String> paramNameSet = data.keySet();
            List<String> paramNames = new ArrayList<String>(paramNameSet);
            Collections.sort(paramNames);
            StringBuffer paramNameValue = new StringBuffer();
            for (String paramName : paramNames) {
                paramNameValue.append("&" + paramName).append("=" + data.get(paramName));
            }
            // Here the key is joined with "#gameKey=" instead of "&". For example, {a=1} with "K"
            // builds "&a=1#gameKey=K", and the substring leaves "a=1#gameKey=K" to hash.
            paramNameValue.append("#gameKey=" + key);

            result = md5HexUtf8(paramNameValue.substring(1, paramNameValue.length()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }


    /**
     * 验证sign是否正确
     *
     * @param data    参数集合
     * @param key     签名用的key
     * @param charset 字符集
     */
    public static boolean verifySign(Map<String, String> data, String key, String charset) {
        boolean result = false;
        // A null map is reported as not verified.
        if (data == null)
            return result;

        try {
            // The expected signature is read first because the next two lines remove it and
            // randomnum from the caller's map. Both are left out of the signed string and stay
            // removed after the call.
            String sign = data.get("sign");
            data.remove("sign");
            data.remove("randomnum");

            StringBuffer paramNameValue = new StringBuffer();
            List<String> paramNames = new ArrayList<String>(data.keySet());
            Collections.sort(paramNames);
            for (int i = 0; i < paramNames.size(); i++) {
                String param = paramNames.get(i);
                String value = data.get(param);
                paramNameValue.append((i == 0 ? "" : "&") + param + "=" + value);
            }
            paramNameValue.append("&key=" + key);


            String str = paramNameValue.toString();
            // Hashes the same "a=1&b=2&key=K" layout as signWithKey, via MD5Util in the given
            // charset. The comparison is upper-case, so the received sign must be upper-case; a
            // missing sign compares as false.
            str = MD5Util.MD5Encode(str, charset).toUpperCase();
            result = str.equals(sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }
}
