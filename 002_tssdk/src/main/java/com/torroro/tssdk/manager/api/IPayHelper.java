/*
 * Payment contract: pay starts an order from a parameter map, checkPayResult confirms one by order
 * id, and both report through ISDKCallback.
 */
package com.torroro.tssdk.manager.api;

import android.app.Activity;

import java.util.Map;

public interface IPayHelper extends DontObfuscateInterface{
    public static final int PAY_SUCCESS =100;//成功
    public static final int PAY_FAILED =200;//失败
    public boolean pay(Map<String,Object> map, Activity activity, ISDKCallback sdkCallback);//支付
    public boolean checkPayResult(String orderId, ISDKCallback sdkCallback);//订单确认
}
