/*
 * Repeats the original login, with the same account and callback, once the re-login dialog reports
 * STATE_LOGIN_SUCCESS; a null or other state is ignored. Each repeat builds a new forwarder and
 * proxy, so a further -400 or 106 shows the dialog again.
 */
package com.utility.account;

import com.alnofen.middleware.iservice.AccountDefine.AccountInfo;
import com.alnofen.middleware.iservice.AccountDefine.LoginCallback;
import com.utility.widget.message.dialog.DialogState;

/**
 * 登录状态转发
 * 重新登录成功后再次执行登录
 */
final class LoginStateForwarder implements AccountHelper.LoginStateListener
{

    private final LoginCallback loginCallback;

    private final AccountInfo accountInfo;
    private AccountHelper helper;

    LoginStateForwarder(AccountHelper accountHelper, AccountInfo acc, LoginCallback loginListener)
    {
        this.helper = accountHelper;
        this.accountInfo = acc;
        this.loginCallback = loginListener;
    }

    @Override
    public void onLoginSuccess(DialogState result)
    {
        if (result != null && result == DialogState.STATE_LOGIN_SUCCESS)
        {
            helper.login(accountInfo,loginCallback);
        }
    }
}
