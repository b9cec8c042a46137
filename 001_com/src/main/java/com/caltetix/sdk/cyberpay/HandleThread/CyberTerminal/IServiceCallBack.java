package com.caltetix.sdk.cyberpay.HandleThread.CyberTerminal;

//service连接后api接口统一回调
public interface IServiceCallBack {
    //service连接成功
    void serviceConnect();

    /**
     * Called before binding with the request still pending, so serviceConnect can resend it.
     */
    void setCurrentMethodName(AndroidServerManager.MethodName methodName);


    //获取接入参数回调
    /**
     * @param returnCode 结果
     * @param returnDesc 结果说明
     * @param startAppParam 服务端启动应用生成的口令
     * @param cloudParam TV启动sdk获取token入参
     */
    void getStartParamCallBack(int returnCode, String returnDesc, String startAppParam, String cloudParam);

    //应用授权回调
    /**
     * @param returnCode 结果
     * @param returnDesc 结果说明
     * @param authCode token值
     */
    void appAuthorizeCallBack(int returnCode, String returnDesc, String authCode);

}
