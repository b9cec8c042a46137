/*
 * Handles the re-login dialog raised from a failed login call. Back presses and a failed login
 * report 1 to the caller's login callback. A successful login goes to the LoginStateListener,
 * which for AccountHelper.login is a LoginStateForwarder that repeats the login.
 */
package com.utility.account;

import com.alnofen.middleware.iservice.AccountDefine.LoginCallback;
import com.utility.common.LogUtil;
import com.utility.widget.message.dialog.DialogState;
import com.utility.widget.message.dialog.PromDialog.AccesstokenListener;

/**
 * 注册对话框状态回调步骤2，在1(LoginCallbackProxy)登录回调失败，弹出对话框后触发
 * 对话框信息弹框前通过 setAccesstokenListener({@link AccesstokenListener}) 注册
 *
 */
final class DialogStateHandler implements AccesstokenListener
{
    private final AccountHelper.LoginStateListener listener;
    private final LoginCallback callback;

    DialogStateHandler(AccountHelper accountHelper, AccountHelper.LoginStateListener loginStateListener, LoginCallback loginCallback)
    {
        this.listener = loginStateListener;
        this.callback = loginCallback;
    }

    @Override
    public final void onDialogState(DialogState dialogState)
    {
        switch(dialogState)
        {
        case STATE_DIALOG_CLICK_BACK:
        case STATE_LOGIN_CLICK_BACK:
        case STATE_LOGIN_FAILURE:
            if(callback != null)
            {
                callback.callback(1);
            }
            break;
        case STATE_LOGIN_SUCCESS:
            // With a null listener, success is neither passed on nor logged, and the login
            // callback hears nothing.
            if(listener != null)
            {
                LogUtil.releaseLog("AccessTokenHelper", "AccountHelper  login   success");
                listener.onLoginSuccess(dialogState);
            }
            break;
        default:
            break;
        }
    }
}
