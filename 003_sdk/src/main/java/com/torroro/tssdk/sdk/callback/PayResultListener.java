/*
 * Receives a payment's outcome as a result bean, on success or on failure.
 */
package com.torroro.tssdk.sdk.callback;

import com.torroro.tssdk.sdk.bean.TsPayResultBean;

/**
 * 支付回调接口
 */

public interface PayResultListener {

    void onSuccess(TsPayResultBean bean);

    void onFailure(TsPayResultBean bean);
}
