package com.torroro.tssdk.manager.security;

import com.torroro.tssdk.sdk.crypto.RsaUtil;

public class RSA {

    public static boolean loadPublicKey(String publicKeyPem) {
        return RsaUtil.loadPublicKey(publicKeyPem);
    }

    /** Checks the server's signature of a file's hex MD5 with the loaded public key. */
    public static boolean verifyHexStringSign(String hexMd5, String sign) {
        return RsaUtil.verifySignature(hexMd5, sign);
    }
}
