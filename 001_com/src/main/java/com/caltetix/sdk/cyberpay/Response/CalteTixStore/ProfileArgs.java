package com.caltetix.sdk.cyberpay.Response.CalteTixStore;

/**
 * 更新存档时提交的一项存档
 */
public class ProfileArgs {
    private String name;
    private String value;
    private int type;

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public void setType(int type) {
        this.type = type;
    }
}
