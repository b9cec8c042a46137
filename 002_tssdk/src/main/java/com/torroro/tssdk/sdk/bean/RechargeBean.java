/*
 * Holds one payment event as strings. It is built either as gameid with a data string, or as
 * gameid with versionId, devid, platformid and the payment amount, method, position and chapter.
 * The longer constructor leaves data null, the shorter one leaves every other field null, and
 * neither sets cpid.
 */
package com.torroro.tssdk.sdk.bean;

public class RechargeBean {

    private String cpid;
    /**
     * 游戏ID
     */
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    // 付费数额
    private String pay;
    // 付费方式
    private String pay_method;
    // 付费位置
    private String pay_position;
    private String chapter_id;

    private String data;

    /**
     * Sets only gameid and data; the payment fields stay null.
     */
    public RechargeBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Assigns eight Strings by position, with platformid before pay. Because pay, pay_method and
     * pay_position are adjacent Strings, swapping them compiles and stores each value in the
     * other's field.
     */
    public RechargeBean(String gameid, String versionId, String devid, String platformid,String pay,
                        String pay_method, String pay_position, String chapter_id) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.pay = pay;
        this.pay_method = pay_method;
        this.pay_position = pay_position;
        this.chapter_id = chapter_id;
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

    public String getPay() {
        return pay;
    }

    /**
     * The amount is stored as text without parsing, so both "9.99" and "999" are kept exactly as
     * given.
     */
    public void setPay(String pay) {
        this.pay = pay;
    }

    /**
     * The underscored accessor names yield the bean properties pay_method, pay_position and
     * chapter_id.
     */
    public String getPay_method() {
        return pay_method;
    }

    public void setPay_method(String pay_method) {
        this.pay_method = pay_method;
    }

    public String getPay_position() {
        return pay_position;
    }

    public void setPay_position(String pay_position) {
        this.pay_position = pay_position;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }
}
