/*
 * Generic success/failure callback, with a fixed code and message for offline login failures.
 */
package com.torroro.tssdk.manager.files;

public interface FilesCallBackListener <T>{

    public static final String OFFLINE_LOGIN_ERROR_CODE = "OFFLINE_LOGIN_ERROR_CODE";
    public static final String OFFLINE_LOGIN_ERROR_MSG = "没有网络,请检查网络链接!";

    void onSuccess(T t);

    void onFailure(String code,String msg);

}
