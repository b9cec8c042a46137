package com.torroro.tssdk.sdk.bean;

/**
 * The result that the QR pay dialogs hand to their listeners: code 200 paid, 201 not paid, and a message.
 */
public class TsPayResultBean extends BaseBean {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
