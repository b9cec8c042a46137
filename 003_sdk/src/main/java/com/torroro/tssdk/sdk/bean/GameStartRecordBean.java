/*
 * Carries one game-start record as String fields. They are set either all at once through the
 * fifteen-argument constructor or as just a game id plus an opaque data string through the
 * two-argument one. Neither constructor fills the other's fields, so unset fields stay null until
 * a setter runs. cpid belongs to neither constructor and is set only by setCpid. No method here
 * validates, parses or converts a value, so levels, ids and device details are kept exactly as
 * given.
 */
package com.torroro.tssdk.sdk.bean;

public class GameStartRecordBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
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
    private String cpid;

    /**
     * Arguments are positional and all String, so the compiler will not catch two swapped values.
     * The order runs gameid, versionId, devid, platformid, remain, rolelevel, state, then the
     * device and role fields, ending with imei. data and cpid stay null after this constructor.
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

    /**
     * Set only by the two-argument constructor or setData; the fifteen-argument constructor leaves
     * it null.
     */
    private String data;

    /**
     * Leaves every field except gameid and data null, so getters such as getDevid or getImei
     * return null on a bean built this way.
     */
    public GameStartRecordBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    public String getAndroid_id() {
        return android_id;
    }

    /**
     * Returns null unless setCpid was called, since no constructor assigns cpid.
     */
    public String getCpid() {
        return cpid;
    }

    public String getData() {
        return data;
    }

    public String getDev_mac() {
        return dev_mac;
    }

    public String getDev_model() {
        return dev_model;
    }

    public String getDev_name() {
        return dev_name;
    }

    public String getDev_sys() {
        return dev_sys;
    }

    public String getDevid() {
        return devid;
    }

    public String getGameid() {
        return gameid;
    }

    public String getImei() {
        return imei;
    }

    public String getPlatformid() {
        return platformid;
    }

    public String getRemain() {
        return remain;
    }

    public String getRole_id() {
        return role_id;
    }

    public String getRolelevel() {
        return rolelevel;
    }

    public String getSn() {
        return sn;
    }

    public String getState() {
        return state;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setAndroid_id(String android_id) {
        this.android_id = android_id;
    }

    public void setCpid(String cpid) {
        this.cpid = cpid;
    }

    public void setData(String data) {
        this.data = data;
    }

    public void setDev_mac(String dev_mac) {
        this.dev_mac = dev_mac;
    }

    public void setDev_model(String dev_model) {
        this.dev_model = dev_model;
    }

    public void setDev_name(String dev_name) {
        this.dev_name = dev_name;
    }

    public void setDev_sys(String dev_sys) {
        this.dev_sys = dev_sys;
    }

    public void setDevid(String devid) {
        this.devid = devid;
    }

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
