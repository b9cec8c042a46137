package com.caltetix.sdk.cyberpay.Response.Cbmp;

/**
 * CBMP 接口应答的公共部分：retCode（0 为成功）与 description
 */
public class CbmpCommonResponse {
    private int retCode;
    private String description;

    public int getRetCode() {
        return retCode;
    }

    public void setRetCode(int retCode) {
        this.retCode = retCode;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }
}
