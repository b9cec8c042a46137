package com.Sdk.Tool;

/**
 * 2.0 SDK 的 SHA1 签名，与 3.0 的 AddSHA1 相同
 */
public class AddSHA1 extends com.caltetix.sdk.cyberpay.Tool.AddSHA1 {
}
