/*
 * Outcomes a request can report, set by getAccessTokenState and carried in ParseParams.
 */
package com.utility.common;

/**
 * Function:RequestState
 */
public enum RequestState {
	STATE_SUCCESS, STATE_ERROR, STATE_PARSERERROR, STATE_EMPTYERROR, STATE_HOSTERROR, STATE_ACCESSTOKENINVALID, STATE_ACCESSTOKENEXPIRED
}
