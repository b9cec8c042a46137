/*
 * Holds three shared strings: a log header prefix, a log tag and a pay code.
 */
package com.torroro.tssdk.sdk.constant;

public class Constants {
    public static final String LOGHEADERMSG = "PaysPlatFormIs_";
    public static final String TAG = "VCSDK";
    public static final String PAYCODE = "TsPayResult";
}
