/*
 * Callback interface that passes a single boolean result to its implementer.
 */
package com.alnofen.middleware.base.account;

public interface AccountServiceCallback {
    void onCallback(boolean msg);
}
