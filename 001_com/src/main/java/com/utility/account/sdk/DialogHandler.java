/*
 * Plain Handler on which AccountDialog posts its delayed success runnable.
 */
package com.utility.account.sdk;

import android.os.Handler;

final class DialogHandler extends Handler
{
    DialogHandler(AccountDialog dialog)
    {
    }
}
