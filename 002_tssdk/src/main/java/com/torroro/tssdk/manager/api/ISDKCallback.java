package com.torroro.tssdk.manager.api;

public interface ISDKCallback extends DontObfuscateInterface{
    /**
     * 成功指定函数
     * @param result result.getData() 是里面需要的参数
     */
    void onSuccess(ICallbackResult result);
    /**
     * Gets the same result type as onSuccess, so getMsgCode and getMsg carry the failure details.
     */
    void onFailed(ICallbackResult result);
}
