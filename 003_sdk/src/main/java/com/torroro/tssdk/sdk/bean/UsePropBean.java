/*
 * Holds one prop-use record as Strings, built either from six fields or from a game id plus an
 * opaque data string; skipped fields and cpid stay null until a setter runs. The prop id field is
 * named PropId with a capital P, so the parameter propId does not shadow it, and the constructor
 * and setter assign it without this.
 */
package com.torroro.tssdk.sdk.bean;

public class UsePropBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String behaviorType;
    private String PropId;
    private String cpid;
    private String data;

    /**
     * Positional order ends with behaviorType then propId; both are Strings, so a swap compiles.
     * data and cpid stay null.
     */
    public UsePropBean(String gameid, String versionId, String devid, String platformid, String behaviorType, String propId) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.behaviorType = behaviorType;
        PropId = propId;
    }

    /**
     * Leaves behaviorType, PropId and the other record fields null.
     */
    public UsePropBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    /**
     * Null unless setCpid was called.
     */
    public String getCpid() {
        return cpid;
    }

    public String getData() {
        return data;
    }

    public String getDevid() {
        return devid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getPlatformid() {
        return platformid;
    }

    public String getPropId() {
        return PropId;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public void setPropId(String propId) {
        PropId = propId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
