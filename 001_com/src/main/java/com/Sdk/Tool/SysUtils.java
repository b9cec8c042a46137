package com.Sdk.Tool;

/**
 * 2.0 SDK 的工具类，与 3.0 的 SysUtils 相同
 */
public class SysUtils extends com.caltetix.sdk.cyberpay.Tool.SysUtils {
}
