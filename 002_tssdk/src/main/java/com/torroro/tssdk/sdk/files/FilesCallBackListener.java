/*
 * Callback contract delivering a typed result on success, or a code and message on failure, with
 * preset offline-error constants.
 */
package com.torroro.tssdk.sdk.files;

public interface FilesCallBackListener<T> {

    String OFFLINE_LOGIN_ERROR_CODE = "OFFLINE_LOGIN_ERROR_CODE";
    String OFFLINE_LOGIN_ERROR_MSG = "没有网络,请检查网络链接!";

    // 成功的方法
    void onSuccess(T t);

    // 请求失败,
    void onFailure(String code, String msg);
}
