package com.cloud.cyber.base;

/**
 * 返回给 js 的结果：resultCode 0 成功，其他失败；description 失败描述
 */
public class ReturnResult {
    private int resultCode;
    private String description;

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
