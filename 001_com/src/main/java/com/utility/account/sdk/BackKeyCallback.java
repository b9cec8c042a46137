/*
 * Receives the selection view's back-key notification and does nothing with it.
 */
package com.utility.account.sdk;

import com.utility.account.ui.AccountSelectView;

final class BackKeyCallback
        implements AccountSelectView.ClickBackCallBack
{
    BackKeyCallback(AccountDialog Dialog)
    {
    }

    public final void backKey()
    {
    }
}
