/*
 * Fires when the dialog's delay ends. It logs the dialog's current account and passes its id,
 * nickname and avatar to the success listener, if one is set.
 */
package com.utility.account.sdk;

import android.util.Log;

final class SuccessRunnable
        implements Runnable
{
    private AccountDialog dialog;

    SuccessRunnable(AccountDialog accountDialog)
    {
        this.dialog = accountDialog;
    }

    public final void run()
    {
        Log.i(this.dialog.tag, "AccountDialog:  " + this.dialog.accountInfo);
        if (this.dialog.successListener != null)
            this.dialog.successListener.Success(this.dialog.accountInfo.accountid, this.dialog.accountInfo.nickname, this.dialog.accountInfo.avatar);
    }
}
