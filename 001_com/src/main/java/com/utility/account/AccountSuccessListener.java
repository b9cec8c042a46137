package com.utility.account;

/**
 * 账号页面
 */
public interface AccountSuccessListener
{
    /**
     * 账号处理完毕
     */
    void Success(String code, String userId, String accessToken);

}
