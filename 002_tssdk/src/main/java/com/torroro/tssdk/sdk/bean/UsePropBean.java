/*
 * Holds one prop-use event as strings. It holds either gameid with a data string, or gameid with
 * versionId, devid, platformid, behaviorType and PropId. Whichever constructor runs leaves the
 * other shape's fields null, and neither sets cpid.
 */
package com.torroro.tssdk.sdk.bean;

public class UsePropBean {

    private String cpid;
    /**
     * 游戏ID
     */
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String behaviorType;
    /**
     * The field name is capitalised, but the accessors getPropId and setPropId give the bean
     * property propId.
     */
    private String PropId;


    private String data;

    public UsePropBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Assigns six Strings by position, with behaviorType before propId.
     */
    public UsePropBean(String gameid, String versionId, String devid, String platformid, String behaviorType, String propId) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.behaviorType = behaviorType;
        // No this prefix is needed because the parameter propId differs in case from the field
        // PropId.
        PropId = propId;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getGameid() {
        return gameid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getPlatformid() {
        return platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    /**
     * Stores any text; no set of allowed behavior types is enforced here.
     */
    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    public String getPropId() {
        return PropId;
    }

    public void setPropId(String propId) {
        PropId = propId;
    }
}
