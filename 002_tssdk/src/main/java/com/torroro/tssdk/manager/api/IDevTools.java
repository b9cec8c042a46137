package com.torroro.tssdk.manager.api;

/**
 * VcSdkIml builds a new implementation on every getDevTools call, bound to its context.
 */
public interface IDevTools {
    //获设备唯一识别标识 如果以获取，直接返回即可，如果未获取，先获取在返回
    public String getDevice();

    //获取服务器时间
    public long getServerTime();

    //获 取设备时间
    public long getDeviceTime();

    ///获检测应用安装包是否安全
    public boolean checkPackageInfo(String path);
}
