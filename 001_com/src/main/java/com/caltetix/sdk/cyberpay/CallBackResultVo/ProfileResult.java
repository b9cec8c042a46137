/*
 * Get-profile payload for code 16: a string-to-string map, null until set; the getter returns the
 * stored map itself.
 */
package com.caltetix.sdk.cyberpay.CallBackResultVo;

import java.util.Map;

public class ProfileResult extends ResultBase{
    private Map<String,String> profileList;

    public Map<String, String> getProfileList() {
        return profileList;
    }

    public void setProfileList(Map<String, String> profileList) {
        this.profileList = profileList;
    }
}
