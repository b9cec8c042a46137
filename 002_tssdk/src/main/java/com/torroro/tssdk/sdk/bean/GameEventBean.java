/*
 * Data holder for a game-event record, with every field a string. One constructor takes the game
 * id and a prebuilt data string. The other takes the game id, versionId, devid, platformid,
 * eventid, role_id and event_status. cpid is set only through setCpid, and each constructor leaves
 * the other one's fields null.
 */
package com.torroro.tssdk.sdk.bean;

public class GameEventBean {

    private String gameid;

    private String cpid;

    private String versionId;

    private String devid;

    private String platformid;

    private String data;

    private String eventid;

    private String role_id;

    private String event_status;

    /**
     * Only gameid and data are set; the event and device fields stay null.
     */
    public GameEventBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * data and cpid stay null. All seven arguments are strings, so eventid, role_id and
     * event_status must come in that order.
     */
    public GameEventBean(String gameid, String versionId, String devid, String platformid, String eventid, String role_id, String event_status) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.eventid = eventid;
        this.role_id = role_id;
        this.event_status = event_status;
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

    public String getEventid() {
        return eventid;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getEvent_status() {
        return event_status;
    }

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }
}
