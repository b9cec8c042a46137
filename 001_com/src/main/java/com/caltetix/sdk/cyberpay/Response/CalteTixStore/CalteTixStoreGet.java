package com.caltetix.sdk.cyberpay.Response.CalteTixStore;

import com.caltetix.sdk.cyberpay.Response.Cbmp.CbmpCommonResponse;

import java.util.List;

/**
 * 取存档：键值列表，或一个存档文件的下载地址
 */
public class CalteTixStoreGet extends CbmpCommonResponse {
    private List<Profile> profileList;
    private String fileUrl;

    public List<Profile> getProfileList() {
        return profileList;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
