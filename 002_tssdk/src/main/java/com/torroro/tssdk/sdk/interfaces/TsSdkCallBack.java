/*
 * Pair of callbacks reporting a payment outcome as a TsPayResultBean.
 */
package com.torroro.tssdk.sdk.interfaces;

import com.torroro.tssdk.sdk.bean.TsPayResultBean;

public interface TsSdkCallBack {
    void onTsPayResultSuccess(TsPayResultBean ts);

    void onTsPayFailed(TsPayResultBean ts);
}
