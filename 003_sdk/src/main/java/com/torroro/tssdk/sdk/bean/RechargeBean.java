/*
 * Holds one recharge record as Strings, built either from eight fields describing the payment or
 * from a game id plus an opaque data string. Fields the chosen constructor skips stay null. cpid
 * appears in neither constructor, so it is filled only by setCpid. pay is a String, and nothing
 * here parses it as a number or checks it.
 */
package com.torroro.tssdk.sdk.bean;

public class RechargeBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String pay;
    private String pay_method;
    private String pay_position;
    private String chapter_id;
    private String cpid;
    private String data;

    /**
     * Positional String order is gameid, versionId, devid, platformid, pay, pay_method,
     * pay_position, chapter_id. The three pay values sit next to each other, so a swap among them
     * compiles unnoticed. data and cpid stay null.
     */
    public RechargeBean(String gameid, String versionId, String devid, String platformid, String pay, String pay_method, String pay_position, String chapter_id) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.pay = pay;
        this.pay_method = pay_method;
        this.pay_position = pay_position;
        this.chapter_id = chapter_id;
    }

    /**
     * Only gameid and data are set; pay, pay_method, pay_position, chapter_id and the device
     * fields read as null.
     */
    public RechargeBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    public String getChapter_id() {
        return chapter_id;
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

    public String getPay() {
        return pay;
    }

    public String getPay_method() {
        return pay_method;
    }

    public String getPay_position() {
        return pay_position;
    }

    public String getPlatformid() {
        return platformid;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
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

    public void setPay(String pay) {
        this.pay = pay;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public void setPay_position(String pay_position) {
        this.pay_position = pay_position;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
