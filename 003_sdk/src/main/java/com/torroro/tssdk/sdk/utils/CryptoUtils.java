/*
 * Decrypts server strings with DES and hashes text with MD5. decryptWithSdkKey converts URL-safe
 * Base64 to the standard alphabet, takes the key from ApiParams and passes both to desDecrypt.
 * desDecrypt cuts the key to eight characters with maskString and uses them as both the DES key
 * and the IV. Each desDecrypt call overwrites the shared static decryptSuccess flag, so the flag
 * reflects only the latest call.
 */
package com.torroro.tssdk.sdk.utils;

import android.content.Context;
import android.util.Base64;

import com.torroro.tssdk.sdk.parameter.ApiParams;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * 加密工具类
 */
public class CryptoUtils {

    /**
     * Set true after a decrypt that completes and false after one that throws; callers read it
     * because a failed decrypt still returns a string.
     */
    public static boolean decryptSuccess = false;

    /**
     * Joins the first four and last four characters, e.g. "abcdefghijkl" gives "abcdijkl", so
     * ASCII keys fill DES's 8-byte key and IV; input under four characters throws, which
     * desDecrypt catches.
     */
    public static String maskString(String str) {
        return str.substring(0, 4) + str.substring(str.length() - 4);
    }

    public static String decryptWithSdkKey(String encryptedString, Context context) {
        encryptedString = toStandardBase64(encryptedString);
        String key = ApiParams.getAppKey2();
        return desDecrypt(encryptedString, key);
    }

    public static String desDecrypt(String enStr, String key) {
        String decryptStr = enStr;
        try {
            key = maskString(key);
            byte[] bytes = base64Decode(enStr);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory keyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = keyFactory.generateSecret(desKeySpec);
            IvParameterSpec iv = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, iv);
            byte[] decrypted = cipher.doFinal(bytes);
            decryptSuccess = true;

            return new String(decrypted);
        } catch (Exception e) {
            e.printStackTrace();
            decryptSuccess = false;
        }
        // On any failure the input is returned unchanged, still in Base64 form.
        return decryptStr;
    }

    public static String toStandardBase64(String input) {
        return input.replace("-", "+").replace("_", "/");
    }

    public static byte[] base64Decode(String input) {
        return Base64.decode(input, Base64.DEFAULT);
    }

    public static String md5(String string) {
        String s;
        MessageDigest magicMD5;
        try {
            magicMD5 = MessageDigest.getInstance("MD5");
            magicMD5.update(string.getBytes());
            StringBuffer hexValue = new StringBuffer();
            byte[] byteArray = magicMD5.digest();
            for (int i = 0; i < byteArray.length; i++) {
                int val = byteArray[i];
                // Java bytes are signed, so -1 becomes 255; values under 16 get a leading zero, so
                // 10 prints as "0a" and the 16-byte digest always gives 32 lowercase hex digits.
                if (val < 0) val += 256;
                if (val < 16) hexValue.append("0");
                hexValue.append(Integer.toHexString(val));
            }
            s = hexValue.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            s = "";
        }
        return s;
    }

}
