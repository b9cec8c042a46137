package com.utility.account.ui;

/**
 * Outcome of a login flow run by AccountLoginHelperView. The back key path calls loginCanceled.
 */
public abstract interface AccountLoginHelperView$LoginResultListener
{
  public abstract void loginCanceled();

  public abstract void loginFailed();

  public abstract void loginSuccess();
}
