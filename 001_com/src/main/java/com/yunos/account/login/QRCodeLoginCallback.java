package com.yunos.account.login;

/**
 * Hears QRCodeLoginManager's QR sign-in progress: a status code (QRCodeLoginStatus) and its text.
 */
public interface QRCodeLoginCallback {
    void onQRCodeLoginResult(int status, String info);
}
