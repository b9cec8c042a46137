/*
 * Data holder for an exit-game record, with every field a string. One constructor takes the game
 * id and a prebuilt data string. The other takes the game id, versionId, devid, platformid and
 * state. cpid is set only through setCpid, and each constructor leaves the other one's fields
 * null.
 */
package com.torroro.tssdk.sdk.bean;

/**
 * 退出游戏时的Data对象
 */
public class ExitGameBean {

    private String gameid;

    private String cpid;

    private String versionId;

    private String devid;

    private String platformid;

    private String data;

    private String state;

    /**
     * versionId, devid, platformid and state stay null until their setters are called.
     */
    public ExitGameBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * data and cpid stay null here. All arguments are strings, so their order must match the
     * parameter list.
     */
    public ExitGameBean(String gameid, String versionId, String devid, String platformid, String state) {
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

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
