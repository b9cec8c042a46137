/*
 * A final class whose static initializer lists the account field names, from user id and tokens to
 * the sync switch flag.
 */
package com.utility.accountdata;

public final class AccountKeys
{
    // 账号信息字段名
    static
    {
        String[] keys = {
            "userId", "accessToken", "refreshToken", "expire", "timestamp", "randkey", "name", "icon",
            "mail", "openId", "lastLoginTime", "synSwitchOpen"
        };
    }

}
