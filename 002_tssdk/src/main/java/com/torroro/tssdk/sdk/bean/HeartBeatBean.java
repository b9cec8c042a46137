/*
 * Holds a heartbeat report as strings. It holds either gameid with a data string, or gameid with
 * versionId, devid, platformid and state. Fields outside the chosen constructor stay null.
 */
package com.torroro.tssdk.sdk.bean;

public class HeartBeatBean {
    private String data;
    /**
     * 游戏ID
     */
    private String gameid;

    private String devid;
    private String versionId;
    private String platformid;
    /**
     * 游戏在前台或后台
     */
    private String state;
    /**
     * cpid is reachable only through setCpid; both constructors leave it null.
     */
    private String cpid;

    /**
     * Sets only gameid and data; state and the identifiers stay null.
     */
    public HeartBeatBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Parameter order puts versionId before devid, while the fields declare devid first; follow
     * the signature, not the field list.
     */
    public HeartBeatBean(String gameid, String versionId, String devid, String platformid, String state) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.state = state;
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

    public String getDevid() {
        return devid;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }

    public String getPlatformid() {
        return platformid;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCpid() {
        return cpid;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }
}
