/*
 * Encrypts and decrypts with DES in ECB mode with PKCS5 padding, with overloads that take text or
 * bytes for both the data and the key. String inputs and keys become UTF-8 bytes, and every path
 * funnels into encode(byte[], byte[]) or decode(byte[], byte[]). The encode2Base64 and decode2Str
 * variants add Base64 text encoding through the package's Base64 class and UTF-8 decoding of the
 * plaintext. A rejected key or a bad block is thrown to the caller, while a missing algorithm is
 * printed and yields null.
 */
package com.torroro.tssdk.manager.security;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES
 */
public class DES {
    /**
     * Ciphertext bytes are arbitrary, so they are turned into Base64 text before being returned as
     * a String.
     */
    public static String encode2Base64(String input, String password)
            throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(input, password));
    }

    public static String encode2Base64(String input, byte[] key)
            throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(input, key));
    }

    public static String encode2Base64(byte[] input, String password)
            throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(input, password));
    }

    public static String encode2Base64(byte[] input, byte[] key)
            throws IllegalBlockSizeException, InvalidKeyException {
        return Base64.encode(encode(input, key));
    }

    public static byte[] encode(String input, String password)
            throws IllegalBlockSizeException, InvalidKeyException {
        // UTF-8 is a charset every Java platform must support, so the catch branch is not expected
        // to run; if it did, null would be returned.
        byte[] result = null;
        try {
            result = encode(input.getBytes("UTF-8"), password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] encode(String input, byte[] key)
            throws IllegalBlockSizeException, InvalidKeyException {
        byte[] result = null;
        try {
            result = encode(input.getBytes("UTF-8"), key);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] encode(byte[] input, String password)
            throws IllegalBlockSizeException, InvalidKeyException {
        byte[] result = null;
        try {
            result = encode(input, password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * DES works on 8-byte blocks and PKCS5 padding always adds 1 to 8 bytes, so a 5-byte input
     * gives 8 bytes of ciphertext and an 8-byte input gives 16. ECB encrypts each block on its
     * own, so equal plaintext blocks under one key give equal ciphertext blocks.
     */
    public static byte[] encode(byte[] input, byte[] key)
            throws InvalidKeyException, IllegalBlockSizeException {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            // An InvalidKeyException from init, for example for a key of the wrong length for DES,
            // is not caught and reaches the caller.
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec);
            result = cipher.doFinal(input);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException |
                BadPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Reverses encode2Base64(String, String): Base64 text becomes ciphertext bytes, which are
     * decrypted with the UTF-8 password bytes and read back as UTF-8 text.
     */
    public static String decode2Str(String input_base64, String password)
            throws InvalidKeyException, IllegalBlockSizeException {
        String result = null;
        try {
            result = getString(decode(Base64.decode(input_base64)
                    , password.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decode2Str(String input_base64, byte[] key)
            throws InvalidKeyException, IllegalBlockSizeException {
        return getString(decode(Base64.decode(input_base64), key));
    }

    public static String decode2Str(byte[] input, String password)
            throws InvalidKeyException, IllegalBlockSizeException {
        String result = null;
        try {
            result = getString(decode(input
                    , password.getBytes("UTF-8")));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static String decode2Str(byte[] input, byte[] key)
            throws IllegalBlockSizeException, InvalidKeyException {
        return getString(decode(input, key));
    }

    public static byte[] decode(String input_base64, String password)
            throws InvalidKeyException, IllegalBlockSizeException {
        byte[] result = null;
        try {
            result = decode(Base64.decode(input_base64)
                    , password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    public static byte[] decode(String input_base64, byte[] key)
            throws InvalidKeyException, IllegalBlockSizeException {
        return decode(Base64.decode(input_base64), key);
    }

    public static byte[] decode(byte[] input, String password)
            throws InvalidKeyException, IllegalBlockSizeException {
        byte[] result = null;
        try {
            result = decode(input, password.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A wrong key or damaged ciphertext usually shows up as bad padding on the last block; it is
     * rethrown as IllegalBlockSizeException with the original as cause, so callers handle one
     * declared exception for both. Input whose length is not a multiple of 8 makes doFinal throw
     * IllegalBlockSizeException directly.
     */
    public static byte[] decode(byte[] input, byte[] key)
            throws InvalidKeyException, IllegalBlockSizeException {
        byte[] result = null;
        try {
            SecretKeySpec secretKeySpec = new SecretKeySpec(key, "DES");
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);
            result = cipher.doFinal(input);
        } catch (BadPaddingException e) {
            IllegalBlockSizeException ex = new IllegalBlockSizeException(e.getMessage());
            ex.initCause(e);
            throw ex;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Returns null for null input, which is what decode yields when the cipher could not be
     * created.
     */
    private static String getString(byte[] bytes) {
        if(bytes != null) {
            try {
                return new String(bytes, 0, bytes.length, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

}
