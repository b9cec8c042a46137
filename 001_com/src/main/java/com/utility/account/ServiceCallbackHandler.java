/*
 * Records the account service's readiness on the helper, then calls each queued non-null callback
 * in order with the same status. The queue is cleared afterwards, so each queued caller is told
 * once.
 */
package com.utility.account;

import com.alnofen.middleware.base.account.AccountServiceCallback;

final class ServiceCallbackHandler implements AccountServiceCallback
{

    ServiceCallbackHandler(AccountHelper accountHelper)
    {
        this.helper = accountHelper;
    }

    @Override
    public final void onCallback(boolean status)
    {
        // Set before draining, so a setAccountServiceCallback call made after a true status is
        // answered at once instead of queued.
        helper.serviceReady = status;
        if (helper.pendingCallbacks != null && helper.pendingCallbacks.size() > 0)
        {
            for (int i = 0; i < helper.pendingCallbacks.size(); i++)
            {
                if (helper.pendingCallbacks.get(i) != null)
                {
                    ((AccountServiceCallback) helper.pendingCallbacks.get(i)).onCallback(status);
                }
            }

            helper.pendingCallbacks.clear();
        }
        return;
    }

    private AccountHelper helper;
}
