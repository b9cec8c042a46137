/*
 * Value object for a game-event report: game, version, device, platform and provider ids plus
 * event id, role id and event status, all strings. It is filled either from a game id with a ready
 * data string or from the itemised fields, and setters can change any value later.
 */
package com.torroro.tssdk.sdk.bean;

public class GameEventBean extends BaseBean {

    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String cpid;
    private String eventid;
    private String role_id;
    private String event_status;

    private String data;


    /**
     * Sets only gameid and data; every itemised field stays null.
     */
    public GameEventBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * cpid and data stay null here, so cpid must come from setCpid.
     */
    public GameEventBean(String gameid, String versionId, String devid, String platformid,
            String eventid, String role_id, String event_status) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.eventid = eventid;
        this.role_id = role_id;
        this.event_status = event_status;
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

    public String getEvent_status() {
        return event_status;
    }

    public String getEventid() {
        return eventid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getPlatformid() {
        return platformid;
    }

    public String getRole_id() {
        return role_id;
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

    public void setEvent_status(String event_status) {
        this.event_status = event_status;
    }

    public void setEventid(String eventid) {
        this.eventid = eventid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setPlatformid(String platformId) {
        this.platformid = platformId;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
