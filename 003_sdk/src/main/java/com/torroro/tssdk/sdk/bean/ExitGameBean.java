/*
 * Value object for a game-exit report holding game, version, device, platform and provider ids and
 * an exit state, all as strings. It is built either from a game id and a prepared data string or
 * from the itemised fields, and cpid can be set only through its setter.
 */
package com.torroro.tssdk.sdk.bean;

public class ExitGameBean extends BaseBean {

    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String cpid;
    private String state;

    private String data;

    /**
     * Only gameid and data are set; the itemised fields stay null.
     */
    public ExitGameBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * data and cpid stay null after this constructor.
     */
    public ExitGameBean(String gameid, String versionId, String devid, String platformid,
            String state) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.state = state;
    }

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

    public void setCpid(String cpId) {
        this.cpid = cpId;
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

    public void setPlatformid(String platformId) {
        this.platformid = platformId;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
