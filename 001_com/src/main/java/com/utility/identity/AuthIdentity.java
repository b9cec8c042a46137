/*
 * Reads the service token, service ID and group ID from Core and converts a null value into an
 * empty string. Callers therefore never receive null from these accessors.
 */
package com.utility.identity;

import com.alnofen.middleware.base.Core;

/**
 * Function:AuthIdentity
 */
public final class AuthIdentity {

	public static String getMacToken() {
		String authToken = Core.getServiceToken();
		if (authToken == null)
			authToken = "";
		return authToken;
	}

	public static String getMacUserID() {
		String authUserID = Core.getServiceID();
		if (authUserID == null)
			authUserID = "";
		return authUserID;

	}

	/**
	 * Unlike the other two accessors, this one is an instance method, so it needs an AuthIdentity
	 * object.
	 */
	public final String getGroupID()
	{
		String authGroupID = Core.getGroupID();
		if (authGroupID == null)
		{
			authGroupID = "";
		}
		return authGroupID;
	}
}
