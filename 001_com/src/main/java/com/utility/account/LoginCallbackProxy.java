/*
 * Sits between the account manager and the caller of AccountHelper.login. Results that arrive
 * while the helper's context is not the running app are logged and dropped. Results -400 and 106
 * start the log-out and re-login dialog with the listener and the caller's callback; any other
 * result passes straight to the callback.
 */
package com.utility.account;

import com.alnofen.middleware.iservice.AccountDefine.LoginCallback;
import com.utility.common.DeviceUtils2;
import com.utility.common.LogUtil;

/**
 * 注册登录回调代理步骤1，此代理为最外层
 *
 */
final class LoginCallbackProxy implements LoginCallback
{
    private final AccountHelper.LoginStateListener listener;

    private final LoginCallback callback;
    private AccountHelper helper;

    LoginCallbackProxy(AccountHelper accountHelper, AccountHelper.LoginStateListener loginStateListener, LoginCallback loginCallback)
    {
        this.helper = accountHelper;
        this.listener = loginStateListener;
        this.callback = loginCallback;
    }

    @Override
    public final void callback(int result)
    {
        LogUtil.debugLog("AccessTokenHelper", "login_callback_result:" + result);
        if(!DeviceUtils2.isRunningApp(AccountHelper.appContext))
        {
            LogUtil.releaseError(AccountHelper.TAG, "AccountHelper getProxyLoginCallback curPackageName is not same context getPacakgeName!");
            return;
        }
        switch(result)
        {
        case -400:
        case 106:
            helper.promptReloginForLogin(listener, callback);
            break;
        default:
            if (callback != null)
            {
                callback.callback(result);
            }
            break;
        }
    }
}
