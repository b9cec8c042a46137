/*
 * Callback for an offline login: onSuccess with a T value, or onError with a code and a message.
 */
package com.torroro.tssdk.sdk.io;

public interface OfflineLoginCallback<T> {
    String OFFLINE_ERROR_CODE_KEY = "OFFLINE_LOGIN_ERROR_CODE";
    String NO_NETWORK_MESSAGE = "没有网络,请检查网络链接!";


    void onSuccess(T t);

    void onError(String code, String message);
}
