/*
 * Data holder for a game-start record, with every field a string. It holds the game id, version,
 * device and platform ids, role level and role id, a state value, and device details such as
 * system, model, name, MAC, Android ID, serial and IMEI. These details line up with the values
 * DeviceInfoBean exposes. One constructor takes only the game id and a prebuilt data string; the
 * other fills every field except cpid and data, which are then set through setters.
 */
package com.torroro.tssdk.sdk.bean;

/**
 * 开始游戏时的Data对象
 */
public class GameStartRecordBean {

    private String gameid;

    private String cpid;

    private String versionId;

    private String devid;

    private String platformid;

    private String data;

    private String remain;

    private String rolelevel;

    private String state;

    private String dev_sys;
    private String dev_model;
    private String role_id;
    private String dev_name;
    private String dev_mac;
    private String android_id;
    private String sn;
    private String imei;

    /**
     * Only gameid and data are set; all role and device fields stay null.
     */
    public GameStartRecordBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Takes fifteen string arguments, so the order matters and a swap compiles silently. The order
     * is gameid, versionId, devid, platformid, remain, rolelevel, state, dev_sys, dev_model,
     * role_id, dev_name, dev_mac, android_id, sn, imei. cpid and data stay null.
     */
    public GameStartRecordBean(String gameid, String versionId, String devid, String platformid, String remain, String rolelevel, String state, String dev_sys, String dev_model, String role_id, String dev_name, String dev_mac, String android_id, String sn, String imei) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.remain = remain;
        this.rolelevel = rolelevel;
        this.state = state;
        this.dev_sys = dev_sys;
        this.dev_model = dev_model;
        this.role_id = role_id;
        this.dev_name = dev_name;
        this.dev_mac = dev_mac;
        this.android_id = android_id;
        this.sn = sn;
        this.imei = imei;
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

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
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

    public String getDev_sys() {
        return dev_sys;
    }

    public void setDev_sys(String dev_sys) {
        this.dev_sys = dev_sys;
    }

    public String getDev_model() {
        return dev_model;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public String getRole_id() {
        return role_id;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public String getDev_name() {
        return dev_name;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public String getDev_mac() {
        return dev_mac;
    }

    public void setDev_mac(String dev_mac) {
        this.dev_mac = dev_mac;
    }

    public String getAndroid_id() {
        return android_id;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getImei() {
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }
}
