/*
 * Provides DES encryption and decryption in ECB mode with PKCS5 padding. Every overload converts
 * its string inputs to UTF-8 bytes and funnels into the byte[]/byte[] encode or decode, and the
 * Base64 variants wrap or unwrap the ciphertext with the package's Base64 class. During
 * encryption, encoding problems, missing algorithms and padding errors are printed and turn into a
 * null result, while invalid keys and block-size errors propagate. During decryption, a bad
 * padding is rethrown as IllegalBlockSizeException with the original as its cause.
 */
package com.torroro.tssdk.sdk.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES加密
 */
public class DES {

    /**
     * Each encode2Base64 overload returns Base64.encode of the matching encode result, so a null
     * that encode returns is passed straight on to Base64.encode.
     */
    public static String encode2Base64(String datas, String key) throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(datas, key));
    }

    public static String encode2Base64(String datas, byte[] key) throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(datas, key));
    }

    public static String encode2Base64(byte[] datas, String key) throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(datas, key));
    }

    public static String encode2Base64(byte[] datas, byte[] key) throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(datas, key));
    }

    /**
     * A string key is taken as its UTF-8 bytes. DES works on an 8-byte key, so a key such as
     * "abcdefgh" fits exactly, and a shorter one is rejected when the cipher is initialised.
     */
    public static byte[] encode(String datas, String key) throws IllegalBlockSizeException, InvalidKeyException {
        try {
            return encode(datas.getBytes("UTF-8"), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encode(String datas, byte[] key) throws IllegalBlockSizeException, InvalidKeyException {
        try {
            return encode(datas.getBytes("UTF-8"), key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encode(byte[] datas, String key) throws IllegalBlockSizeException, InvalidKeyException {
        try {
            return encode(datas, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] encode(byte[] datas, byte[] key) throws InvalidKeyException,IllegalBlockSizeException{

        try {
            // PKCS5 padding always extends the output to the next multiple of the 8-byte block: a
            // 5-byte input yields 8 bytes of ciphertext, and an 8-byte input yields 16.
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return cipher.doFinal(datas);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException e) {
            e.printStackTrace();
        }
        return null;

    }

    /**
     * Decodes the Base64 text, decrypts it and reads the plaintext as UTF-8; a null from decode
     * becomes a null string through getString.
     */
    public static String decode2Str(String datas_base64, String key) throws InvalidKeyException,IllegalBlockSizeException {
        try {
            return getString(decode(Base64.decode(datas_base64), key.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decode2Str(String datas_base64, byte[] key) throws InvalidKeyException,IllegalBlockSizeException {
        return getString(decode(Base64.decode(datas_base64), key));
    }

    public static String decode2Str(byte[] datas, String key) throws InvalidKeyException,IllegalBlockSizeException {
        try {
            return getString(decode(datas, key.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static String decode2Str(byte[] datas, byte[] key) throws IllegalBlockSizeException, InvalidKeyException {
        return getString(decode(datas, key));
    }

    public static byte[] decode(String datas_base64, String key) throws InvalidKeyException,IllegalBlockSizeException {
        try {
            return decode(Base64.decode(datas_base64), key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();

        }
        return null;

    }

    public static byte[] decode(String datas_base64, byte[] key) throws InvalidKeyException,IllegalBlockSizeException {
        return decode(Base64.decode(datas_base64), key);
    }

    public static byte[] decode(byte[] datas, String key) throws InvalidKeyException,IllegalBlockSizeException {
        try {
            return decode(datas, key.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static byte[] decode(byte[] datas, byte[] key) throws InvalidKeyException,IllegalBlockSizeException {
        try {
            SecretKeySpec secretKey = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKey);
            return cipher.doFinal(datas);
        } catch (BadPaddingException e) {
            IllegalBlockSizeException ex = new IllegalBlockSizeException(e.getMessage());
            ex.initCause(e);
            throw ex;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns null for null input, so a decode that yielded null surfaces as null rather than
     * throwing.
     */
    private static String getString(byte[] bytes){
        if (bytes != null){
            try {
                return new String(bytes, 0, bytes.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }


}
