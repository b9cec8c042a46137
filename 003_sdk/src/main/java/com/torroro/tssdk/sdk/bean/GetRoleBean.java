/*
 * Holds one role record as Strings, built either from six fields or from a game id plus an opaque
 * data string; fields the chosen constructor skips stay null. cpid appears in no constructor and
 * is filled only by setCpid. Setters overwrite freely with no checks.
 */
package com.torroro.tssdk.sdk.bean;

public class GetRoleBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String rolelevel;
    private String role_id;
    private String cpid;
    private String data;

    /**
     * Positional String order is gameid, versionId, devid, platformid, rolelevel, role_id, with
     * level before id here. data and cpid stay null.
     */
    public GetRoleBean(String gameid, String versionId, String devid, String platformid, String rolelevel, String role_id) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.rolelevel = rolelevel;
        this.role_id = role_id;
    }

    /**
     * Only gameid and data are set; rolelevel, role_id and the device fields read as null.
     */
    public GetRoleBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Null until setCpid runs.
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

    public String getRole_id() {
        return role_id;
    }

    public String getRolelevel() {
        return rolelevel;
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

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
