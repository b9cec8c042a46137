package com.Sdk.Vo;

/**
 * 2.0 SDK 的通用结果：结果码与描述
 */
public class CSDK_Result {
    public int result_code;
    public String result_desc;
}
