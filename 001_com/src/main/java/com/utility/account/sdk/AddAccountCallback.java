package com.utility.account.sdk;

import android.util.Log;

import com.alnofen.middleware.iservice.AccountDefine;
import com.utility.account.AccountHelper;

final class AddAccountCallback
        implements AccountHelper.AddAccountListener
{
    private AccountDialog dialog;

    AddAccountCallback(AccountDialog Dialog)
    {
        this.dialog = Dialog;
    }

    /**
     * Only a successful scan (200) goes on; a failed or expired one leaves the dialog unchanged.
     * getLoginInfo reloads the account into the dialog and shows the greeting before success is
     * scheduled.
     */
    public final void AddSuccess(int status, AccountDefine.AccountInfo accountInfo)
    {
        if (status != AccountDefine.ScanResult.SUCCESS)
            return;
        Log.i(this.dialog.tag, "AddAccountListener == AddSuccess ");
        dialog.getLoginInfo();
        dialog.scheduleSuccess();
    }

    /**
     * Expired and failed QR requests leave the dialog unchanged.
     */
    public final void OperationExpire()
    {
    }

    public final void QRCodeRequestFail()
    {
    }
}
