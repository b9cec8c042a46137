/*
 * Token-check response holding a code, cost and message string and a LoginResponModel payload. It
 * has only the implicit no-argument constructor, so each field is null until its setter runs.
 */
package com.torroro.tssdk.sdk.bean;

public class CheckTokenBean extends BaseBean{
    private String code;
    private LoginResponModel data;
    private String cost;
    private String msg;

    public String getCode() {
        return code;
    }

    public String getCost() {
        return cost;
    }

    public LoginResponModel getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public void setData(LoginResponModel data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
