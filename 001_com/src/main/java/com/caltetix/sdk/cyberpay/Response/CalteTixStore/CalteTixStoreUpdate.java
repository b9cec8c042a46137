/*
 * Response type for a store update, adding no members of its own to CbmpCommonResponse.
 */
package com.caltetix.sdk.cyberpay.Response.CalteTixStore;

import com.caltetix.sdk.cyberpay.Response.Cbmp.CbmpCommonResponse;

public class CalteTixStoreUpdate extends CbmpCommonResponse {
}
