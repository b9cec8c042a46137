/*
 * Holds one RSA public key in a static field. That key is used to verify SHA256withRSA signatures
 * and for PKCS#1 RSA encryption and decryption, with Base64 on the text side. loadPublicKey must
 * succeed before encrypt or decrypt, which throw NullPointerException while no key is loaded. The
 * hex helpers convert between bytes and two-character lowercase pairs.
 */
package com.torroro.tssdk.sdk.crypto;

import android.text.TextUtils;
import android.util.Base64;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * Rsa 工具类
 */
public class RsaUtil {

    /**
     * Shared by every method. Each successful loadPublicKey replaces it, and a failed load leaves
     * it unchanged.
     */
    private static PublicKey publicKey = null;

    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder("");
        for (int i = 0; i < bytes.length; i++) {
            // A single hex digit is padded so that each byte gives exactly two characters: 0x0A
            // gives "0a".
            String tmp = Integer.toHexString(bytes[i] & 0xff);
            if (tmp.length() == 1) {
                tmp = "0" + tmp;
            }
            sb.append(tmp);
        }
        return sb.toString().trim();
    }

    public static boolean loadPublicKey(String publicKeyPem) {
        try {
            // The PEM armor lines and newlines are stripped so that only the Base64 body of the
            // X.509 key data is decoded.
            String publilcKeyText = publicKeyPem.replace("-----BEGIN PUBLIC KEY-----", "").replace("-----END PUBLIC KEY-----", "").replace("\n", "");
            byte[] publicKeyData = Base64.decode(publilcKeyText, Base64.DEFAULT);
            KeyFactory factory = KeyFactory.getInstance("RSA");
            PublicKey key = factory.generatePublic(new X509EncodedKeySpec(publicKeyData));
            // The field is assigned only after parsing succeeds, so a bad key keeps any previously
            // loaded one, and the method returns false.
            publicKey = key;
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public static boolean verifySignature(String orgdata, String signDataStr) {
        // Null or empty data fails verification without using the key.
        if (TextUtils.isEmpty(orgdata)) {
            return false;
        }

        Boolean verifyRet = false;
        try {
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initVerify(publicKey);
            sig.update(orgdata.getBytes("utf8"));
            // The signature arrives as Base64 and is decoded before the check; the exceptions
            // listed in the catch leave the result false.
            verifyRet = sig.verify(Base64.decode(signDataStr, Base64.DEFAULT));
        } catch (NoSuchAlgorithmException | InvalidKeyException | UnsupportedEncodingException | SignatureException e) {
        }
        return verifyRet;
    }

    public static String encrypt(String data) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (publicKey == null) {
            throw new NullPointerException("encrypt PublicKey is null !");
        }
        // PKCS#1 v1.5 padding limits the plaintext to the key size in bytes minus 11, for example
        // 245 bytes for a 2048-bit key; longer UTF-8 input makes doFinal throw.
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");// 默认的加密算法
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);  //初始化加密算法的公钥
        // 将要加密的内容加密
        byte[] cipherText = cipher.doFinal(data.getBytes("utf-8"));
        // Base64.DEFAULT wraps long output with line breaks, so a 256-byte ciphertext comes back
        // as several lines.
        return new String(Base64.encode(cipherText, Base64.DEFAULT), "utf-8");
    }

    public static String decrypt(String data) throws InvalidKeyException, NoSuchAlgorithmException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        if (publicKey == null) {
            throw new NullPointerException("decrypt PublicKey is null !");
        }
        Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");// 默认的解密算法
        cipher.init(Cipher.DECRYPT_MODE, publicKey); // 初始化解密算法的公钥的对称
        byte[] textDecrypted = cipher.doFinal(Base64.decode(data, Base64.DEFAULT));
        return new String(textDecrypted);
    }



    public static byte[] hexToBytes(String hexString) {
        // Each pair of characters is parsed as base 16, so an odd-length string drops its last
        // character.
        int int_len = hexString.length() / 2;
        System.out.println(int_len);
        byte[] byte_data = new byte[int_len];
        for (int index = 0; index < byte_data.length; index++) {
            int startindex = index * 2;
            int endindex = index * 2 + 2;

            try {
                // A pair that is not valid hex throws NumberFormatException, which is swallowed,
                // so that byte stays 0.
                byte s = Integer.valueOf(hexString.substring(startindex, endindex), 16).byteValue();
                byte_data[index] = s;
            } catch (NumberFormatException e1) {
            }
        }
        return byte_data;
        }



}
