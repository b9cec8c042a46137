/*
 * Handles the result of AccountHelper.login. Code 200 reloads and greets the account, then
 * schedules the dialog's success report; any other code is ignored.
 */
package com.utility.account.sdk;

import android.util.Log;

import com.alnofen.middleware.iservice.AccountDefine;

final class LoginResultCallback
        implements AccountDefine.LoginCallback
{
    private AccountDialog dialog;
    LoginResultCallback(AccountDialog Dialog)
    {
        this.dialog = Dialog;
    }

    @Override
    public final void callback(int code)
    {
        if (code == 200)
        {
            Log.i(dialog.tag, "LoginCallback == callback ");
            dialog.getLoginInfo();
            dialog.scheduleSuccess();
        }
    }
}
