/*
 * Holds one heartbeat record as Strings, built either from five fields ending in state or from a
 * game id plus an opaque data string. Fields skipped by the chosen constructor, and cpid in both
 * cases, stay null until a setter runs.
 */
package com.torroro.tssdk.sdk.bean;

public class HeartBeatBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String data;
    private String state;
    private String cpid;

    /**
     * Positional order is gameid, versionId, devid, platformid, state; data and cpid stay null.
     */
    public HeartBeatBean(String gameid, String versionId, String devid, String platformid, String state) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.state = state;
    }

    /**
     * Leaves state, devid and the other record fields null.
     */
    public HeartBeatBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Non-null only after setCpid.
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

    public String getState() {
        return state;
    }

    public String getVersionId() {
        return versionId;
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

    public void setState(String state) {
        this.state = state;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
