/*
 * Holds one role report as strings, either as gameid plus a data string or as gameid with
 * versionId, devid, platformid, level and role id. Each constructor leaves the other shape's
 * fields null.
 */
package com.torroro.tssdk.sdk.bean;

public class GetRoleBean {


    //游戏ID
    private String gameid;
    //版本ID
    private String versionId;
    //发行渠道 ID
    private String devid;
    private String platformid;
    /**
     * Neither constructor takes cpid; it stays null unless setCpid is called.
     */
    private String cpid;
    //角色等级
    private String rolelevel;
    private String role_id;
    private String data;

    public GetRoleBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * The six Strings are assigned by position; rolelevel comes before role_id, and swapping them
     * would compile unnoticed.
     */
    public GetRoleBean(String gameid, String versionId, String devid, String platformid, String rolelevel, String role_id) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.rolelevel = rolelevel;
        this.role_id = role_id;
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

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    /**
     * The accessor names keep the underscore, which gives the bean property role_id.
     */
    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
