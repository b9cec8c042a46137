/*
 * Single callback through which the caller receives start parameters as a ParamResult.
 */
package com.caltetix.sdk.cyberpay.Interface;

import com.caltetix.sdk.cyberpay.CallBackResultVo.ParamResult;

/**
 * 获取启动app请求参数
 *
 */
public interface StartParamCallback {
    void GetStartParamCallback(ParamResult paramResult);
}
