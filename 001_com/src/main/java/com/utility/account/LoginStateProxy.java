/*
 * Wraps a login-state callback for AccountHelper.getLoginState. Results are dropped when the
 * helper's context is not the running app. Results -400 and 106 log out and show the re-login
 * dialog handled by DialogLoginStateHandler; other results reach the callback, after which the
 * manager's login callback is cleared.
 */
package com.utility.account;

import com.alnofen.middleware.iservice.AccountDefine.LoginStateCallback;
import com.utility.common.DeviceUtils2;
import com.utility.common.LogUtil;

/**
 * 注册登录状态回调步骤1，此代理为最外层
 *
 */
final class LoginStateProxy implements LoginStateCallback
{


    LoginStateProxy(AccountHelper accountHelper, LoginStateCallback loginCallback)
    {
        this.helper = accountHelper;
        this.callback = loginCallback;
    }

    @Override
    public final void callback(int result)
    {
        LogUtil.debugLog("AccessTokenHelper", "getLoginState_callback_result:" + result);
        if(!DeviceUtils2.isRunningApp(AccountHelper.appContext))
        {
            LogUtil.releaseError(AccountHelper.TAG, "AccountHelper getLoginState curPackageName is not same context getPacakgeName!");
            return;
        }
        switch(result)
        {
        case -400:
        case 106:
            helper.promptReloginForState(callback);
            break;
        default:
            if(callback != null)
            {
                callback.callback(result);
            }
            // The manager's login callback is cleared even when the wrapped callback is null.
            if(AccountHelper.instance != null)
            {
                AccountHelper.accountManager.setLoginCallback(null);
            }
            break;
        }
    }

    private final LoginStateCallback callback;
    private AccountHelper helper;
}
