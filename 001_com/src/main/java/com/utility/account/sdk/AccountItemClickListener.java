/*
 * Turns clicks in the account selection UI into dialog actions. Adding an account opens the
 * selection view's login screen. Choosing an account logs it in through AccountHelper, with the
 * dialog's LoginResultCallback receiving the result.
 */
package com.utility.account.sdk;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;
import com.utility.account.ui.AccountManageView;

final class AccountItemClickListener
        implements AccountManageView.ClickItem
{
    private AccountDialog dialog;

    AccountItemClickListener(AccountDialog Dialog)
    {
        this.dialog = Dialog;
    }

    @Override
    public final void AddAccount()
    {
        if (dialog.selectView != null)
            dialog.selectView.showLoginView();
    }

    @Override
    public final void Login(AccountDefine.AccountInfo accountInfo)
    {
        AccountHelper.getInstance(dialog.getContext()).login(accountInfo, dialog.loginCallback);
    }

    public final void deleteAccount(String accountId)
    {
    }
}
