/*
 * Static entry points that set up the token environment and the account manager, tear the manager
 * down, and build the account dialog view kept in mAccountDialog.
 */
package com.utility.account;

import android.content.Context;
import android.view.View;

import com.alnofen.middleware.base.account.HeliosAccountManager;
import com.utility.account.sdk.AccountDialog;
import com.utility.token.TokenEnvironment;

// 账号中心初始化
public class AccountSdkManager
{

    public static void initAccountData(Context context)
    {
        TokenEnvironment.init(context);
        HeliosAccountManager.getInstance(context).init();
    }

    public static void destory(Context context)
    {
        // Any exception from the manager's destory is dropped, so the caller's shutdown continues.
        try
        {
            HeliosAccountManager.getInstance(context).destory();
        } catch (Exception e)
        {
        }
    }

    public static AccountDialog mAccountDialog;

    /**
     * Returns null for a null context and leaves mAccountDialog unchanged; otherwise it replaces
     * the stored dialog.
     */
    public static View initAccountLayout(Context Context)
    {
        if (Context == null)
        {
            return null;
        }
        mAccountDialog = new AccountDialog(Context);
        return mAccountDialog;
    }


}
