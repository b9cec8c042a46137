/*
 * Carries one currency-gain record as plain strings, built in one of two shapes. The two-argument
 * constructor holds only gameid and a data string. The seven-argument one fills every other field
 * and leaves data null. Nothing is parsed or checked, so a caller reads back exactly what it
 * passed, and unset fields stay null.
 */
package com.torroro.tssdk.sdk.bean;

public class GetCurrencyBean {


    /**
     * 游戏ID
     */
    private String gameid;
    /**
     * 版本ID
     */
    private String versionId;
    /**
     * 发行渠道 ID
     */
    private String devid;
    private String platformid;
    /**
     * 货币来源
     */
    private String currencySource;
    /**
     * 货币ID
     */
    private String currencyID;
    /**
     * 获得货币数量
     */
    private String getVirtual;
    /**
     * Set only by the two-argument constructor or by setData; the longer constructor never touches
     * it.
     */
    private String data;

    public GetCurrencyBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * All arguments are Strings stored by position, so swapping two of them still compiles; keep
     * call sites in this order.
     */
    public GetCurrencyBean(String gameid, String versionId, String devid, String platformid, String currencySource, String currencyID, String getVirtual) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.currencySource = currencySource;
        this.currencyID = currencyID;
        this.getVirtual = getVirtual;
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

    public String getCurrencySource() {
        return currencySource;
    }

    public void setCurrencySource(String currencySource) {
        this.currencySource = currencySource;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    /**
     * The doubled prefix makes the bean property name getVirtual, matching the field.
     */
    public String getGetVirtual() {
        return getVirtual;
    }

    public void setGetVirtual(String getVirtual) {
        this.getVirtual = getVirtual;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}
