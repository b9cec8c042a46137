package com.caltetix.sdk.cyberpay.CallBackResultVo;

/**
 * 回调结果的公共部分：结果码（0 为成功）与描述
 */
public class ResultBase {
    private int resultCode;
    private String description;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
