/*
 * Declares the result callbacks an app implements to receive SDK outcomes. Each method handles one
 * operation: init, payment, balance, user info, product order, unsubscribe, profile read, product
 * check and profile save. Each is handed a single result object.
 */
package com.caltetix.sdk.cyberpay.Interface;

import com.caltetix.sdk.cyberpay.CallBackResultVo.BalanceResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.InitResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.OrderProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PDCheckupResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.PayResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ProfileResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.ResultBase;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UnsubscribeProductResult;
import com.caltetix.sdk.cyberpay.CallBackResultVo.UserInfoResult;

/**
 * 提供给app返回数据的接口
 * 初始化返回 initCalBack()
 * 支付返回 orderResultCallback()
 * 余额查询返回 balanceResultCallback()
 * 获取用户信息返回 userInfoCallback()
 *
 */
public interface ICallback {
    /**
     * The method name is spelled initCalBack, so an implementing class must use that exact
     * spelling to override it.
     */
    void initCalBack(InitResult initResult);
    void orderResultCallback(PayResult payResult);

    void balanceResultCallback(BalanceResult balanceResult);

    void userInfoCallback(UserInfoResult userInfoResult);

    void orderProductCallback(OrderProductResult orderProductResult);

    void unsubscribeProductCallback(UnsubscribeProductResult unsubscribeProductResult);

    void getProfileCallback(ProfileResult profileResult);

    void productAuthCallback(PDCheckupResult result);

    /**
     * Profile save reports through the shared ResultBase type rather than a dedicated result
     * class.
     */
    void saveProfileCallback(ResultBase result);
}
