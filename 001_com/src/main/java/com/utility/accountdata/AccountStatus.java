/*
 * Plain holder pairing a logged-in flag with the account info it describes.
 */
package com.utility.accountdata;

import com.alnofen.middleware.iservice.AccountDefine;

public final class AccountStatus
{
    public boolean loggedIn;
    public AccountDefine.AccountInfo accountInfo;

}
