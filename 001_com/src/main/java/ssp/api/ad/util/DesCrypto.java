package ssp.api.ad.util;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;
import javax.crypto.spec.IvParameterSpec;

/**
 * DES 加解密
 */
public class DesCrypto {

    public static String toUrlSafe(String base64Str) {
        return base64Str.replace("+", "-").replace("/", "_");
    }

    public static String fromUrlSafe(String base64Str) {
        return base64Str.replace("-", "+").replace("_", "/");
    }

    //DES 加密
    public static String encryptDes(String plaintext, String keyMd5) {
        try {
            String key = keyMd5;
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
            // Create a DES key spec and secret key
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);

            // Initialize the cipher with the secret key and IV
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, ivSpec);

            // Encrypt the plaintext
            byte[] encrypted = cipher.doFinal(plaintext.getBytes("UTF-8"));
            return encodeBase64(encrypted);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }


    //DES 解密
    public static String decryptDes(String encrypted_, String keyMd5) {
        try {
            String key = keyMd5;
            byte[] encrypted = decodeBase64(encrypted_);
            Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");

            // Create a DES key spec and secret key
            DESKeySpec desKeySpec = new DESKeySpec(key.getBytes("UTF-8"));
            SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance("DES");
            SecretKey secretKey = secretKeyFactory.generateSecret(desKeySpec);

            // Initialize the cipher with the secret key and IV
            IvParameterSpec ivSpec = new IvParameterSpec(key.getBytes("UTF-8"));
            cipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);

            byte[] decrypted = cipher.doFinal(encrypted);
            return new String(decrypted);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    public static String encodeBase64(byte[] data) {
        // 使用 android.util.Base64 进行 Base64 编码，DEFAULT 标志表示默认编码
        return Base64.encodeToString(data, Base64.DEFAULT);
    }


    public static byte[] decodeBase64(String base64String) {
        // 使用 android.util.Base64 进行 Base64 解码，DEFAULT 标志表示默认解码
        return Base64.decode(base64String, Base64.DEFAULT);
    }

    // 不声明受检异常，原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
