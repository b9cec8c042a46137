/*
 * Turns the re-login dialog's result into a login-state answer. Back presses and a failed login
 * report 1 to the caller and clear the manager's login callback. A successful login asks the
 * helper for the login state again with the same callback, so the proxy chain runs once more.
 */
package com.utility.account;

import com.alnofen.middleware.iservice.AccountDefine.LoginStateCallback;
import com.utility.widget.message.dialog.DialogState;
import com.utility.widget.message.dialog.PromDialog.AccesstokenListener;

/**
 * 注册对话框状态回调步骤2，在1(LoginStateProxy)登录状态回调失败，弹出对话框后触发
 * 对话框信息弹框前通过 setAccesstokenListener({@link AccesstokenListener}) 注册
 *
 */
final class DialogLoginStateHandler implements AccesstokenListener
{

    DialogLoginStateHandler(AccountHelper accountHelper, LoginStateCallback loginStateCallback)
    {
        this.helper = accountHelper;
        this.callback = loginStateCallback;
    }

    @Override
    public final void onDialogState(DialogState dialogState)
    {
        // Any other dialog state is ignored, and the caller gets no answer from it.
        switch(dialogState)
        {
        case STATE_DIALOG_CLICK_BACK:
        case STATE_LOGIN_CLICK_BACK:
        case STATE_LOGIN_FAILURE:
            if(callback != null)
            {
                callback.callback(1);
            }
            if(AccountHelper.instance != null)
            {
                AccountHelper.accountManager.setLoginCallback(null);
            }
            break;
        case STATE_LOGIN_SUCCESS:
            helper.getLoginState(callback);
            break;
        default:
            break;
        }
    }

    private final LoginStateCallback callback;
    private AccountHelper helper;
}
