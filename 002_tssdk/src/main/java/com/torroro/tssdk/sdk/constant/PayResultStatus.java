/*
 * Three int status codes: 200 success, 201 fail and 202 cancel pay.
 */
package com.torroro.tssdk.sdk.constant;

public class PayResultStatus {
    public static final int COMMON_SUCCESS_CODE= 200;
    public static final int COMMON_FAIL_CODE= 201;
    public static final int CANCLEPAY_CODE=202;

}
