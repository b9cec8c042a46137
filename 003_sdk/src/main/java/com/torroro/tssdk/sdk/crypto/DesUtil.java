/*
 * Runs DES in ECB mode with PKCS5 padding behind overloads that accept text or bytes for both the
 * data and the key. Text is turned into UTF-8 bytes. Every encrypt overload funnels into
 * encrypt(byte[], byte[]) and every decrypt path into decrypt(byte[], byte[]); only these two
 * build the cipher. The Base64 variants wrap those calls with Base64Codec, encoding after
 * encryption and decoding before decryption. String results are read back as UTF-8 by
 * toUtf8String, so text round-trips when both sides use the same key bytes.
 */
package com.torroro.tssdk.sdk.crypto;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * des加解密。 加密后再进行base64编码。
 */
public class DesUtil {

    /**
     * 加密以后的数据进行base64编码
     */
    public static String encryptToBase64(String data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        // Encrypts the UTF-8 bytes of data under the UTF-8 bytes of key, then Base64-encodes the
        // result; decryptFromBase64 with the same key reverses it.
        return Base64Codec.encode(encrypt(data, key));
    }

    /**
     * 加密以后的数据进行base64编码
     */
    public static String encryptToBase64(String data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        return Base64Codec.encode(encrypt(data, key));
    }


    /**
     * Returns null for null input, so a null from a failed decrypt passes straight through to the
     * caller.
     */
    private static String toUtf8String(byte[] bytes) {
        String source = null;
        if (bytes != null) {
            try {
                source = new String(bytes, 0, bytes.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return source;
    }


    /**
     * 加密以后的数据进行base64编码
     */
    public static String encryptToBase64(byte[] data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        return Base64Codec.encode(encrypt(data, key));
    }

    /**
     * 加密以后的数据进行base64编码
     */
    public static String encryptToBase64(byte[] data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        return Base64Codec.encode(encrypt(data, key));
    }


    /**
     * 使用加密KEY对DES数据加密
     */
    public static byte[] encrypt(String data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] ret = null;
        try {
            // The Java platform is required to support UTF-8, so in practice this catch is not
            // reached; if it were, the method would return null.
            byte[] dataBytes = data.getBytes("UTF-8");
            byte[] keyBytes = key.getBytes("UTF-8");
            ret = encrypt(dataBytes, keyBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 使用加密KEY对DES数据加密
     */
    public static byte[] encrypt(String data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] ret = null;
        try {
            byte[] dataBytes = data.getBytes("UTF-8");
            byte[] keyBytes = key;
            ret = encrypt(dataBytes, keyBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 使用加密KEY对DES数据加密
     */
    public static byte[] encrypt(byte[] data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] ret = null;
        try {
            byte[] dataBytes = data;
            byte[] keyBytes = key.getBytes("UTF-8");
            ret = encrypt(dataBytes, keyBytes);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 使用加密KEY对DES数据加密
     */
    public static byte[] encrypt(byte[] data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] crypted = null;
        try {
            // DES uses the first 8 key bytes. A shorter key makes init throw InvalidKeyException,
            // which reaches the caller.
            SecretKeySpec desKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, desKey);
            // Output is the input length rounded up to the next multiple of 8, with a full extra
            // block when already aligned: 13 bytes give 16, and 16 give 24.
            crypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        }
        return crypted;
    }

    /**
     * base64解码后的数据 使用密钥 解密 返回string类型结果
     *
     * @param base64EncodeData base64编码后的数据
     * @param key              密钥
     * @throws InvalidKeyException       Invalid Key
     * @throws IllegalBlockSizeException IllegalBlock
     */
    public static String decryptFromBase64(String base64EncodeData, String key) throws InvalidKeyException, IllegalBlockSizeException {
        // Base64Codec.decode throws a RuntimeException on a character outside the alphabet, before
        // the key is even used.
        byte[] data = Base64Codec.decode(base64EncodeData);
        String ret = null;
        try {
            byte[] bytes = key.getBytes("UTF-8");
            // decrypt may return null, and toUtf8String passes it on as a null result.
            ret = toUtf8String(decrypt(data, bytes));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * base64解码后的数据 使用密钥 解密 返回string类型结果
     *
     * @param base64EncodeData base64编码后的数据
     * @param key              密钥
     * @throws InvalidKeyException       Invalid Key
     * @throws IllegalBlockSizeException IllegalBlock
     */
    public static String decryptFromBase64(String base64EncodeData, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] data = Base64Codec.decode(base64EncodeData);
        String ret = null;

        // Same as the String-key form, except the key bytes are used as given, with no UTF-8
        // conversion.
        ret = toUtf8String(decrypt(data, key));
        return ret;
    }

    /**
     * 已知加密字节数组 使用密钥 解密 返回字符串结果
     *
     * @param data 加密字节数组
     * @param key  密钥
     */
    public static String decryptToString(byte[] data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        String ret = null;
        try {
            byte[] bytes = key.getBytes("UTF-8");
            ret = toUtf8String(decrypt(data, bytes));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 已知加密字节数组 使用密钥 解密 返回字符串结果
     *
     * @param data 加密字节数组
     * @param key  密钥
     */
    public static String decryptToString(byte[] data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        return toUtf8String(decrypt(data, key));
    }


    /**
     * 该加密数据使用base64编码. 先进行base64解码, 再进行解密
     */
    public static byte[] decrypt(String data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] ret = null;
        try {
            // The Base64 text is decoded first, and the key is converted to UTF-8 bytes so that it
            // matches the encrypt(String, String) side.
            ret = decrypt(Base64Codec.decode(data), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 该加密数据使用base64编码. 先进行base64解码, 再进行解密
     */
    public static byte[] decrypt(String data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] ret = null;
        ret = decrypt(Base64Codec.decode(data), key);
        return ret;
    }

    /**
     * 已知加密字节数组 使用UTF-8编码的密钥 解密 返回字节数组
     */
    public static byte[] decrypt(byte[] data, String key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] ret = null;
        try {
            ret = decrypt(data, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 已知加密字节数组 使用密钥 解密 返回字节数组
     *
     * @throws InvalidKeyException       会抛出 无效key异常
     * @throws IllegalBlockSizeException 会吧出无效的大小异常
     */
    public static byte[] decrypt(byte[] data, byte[] key) throws InvalidKeyException, IllegalBlockSizeException {
        byte[] decrypted = null;
        try {
            // Same cipher setup as encrypt(byte[], byte[]) with the mode switched, so the key
            // bytes must equal those used to encrypt.
            SecretKeySpec desKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, desKey);
            // doFinal rejects ciphertext whose length is not a multiple of 8 with
            // IllegalBlockSizeException, which reaches the caller.
            decrypted = cipher.doFinal(data);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            // A padding failure after decryption usually means a wrong key or altered bytes. It is
            // rethrown as InvalidKeyException with the original as its cause, whereas encrypt
            // swallows the same exception.
            throw new InvalidKeyException("Decryption failed: wrong key or corrupted data", e);
        }
        return decrypted;
    }


}
