package com.caltetix.sdk.cyberpay.Response.CalteTixStore;

/**
 * 取存档返回的一项存档
 */
public class Profile {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
