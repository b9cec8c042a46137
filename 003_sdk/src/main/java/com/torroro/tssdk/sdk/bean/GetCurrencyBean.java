/*
 * Holds one currency-gain record as Strings, built either from seven fields through the full
 * constructor or from a game id plus an opaque data string. Each constructor leaves the other's
 * fields null. Setters can fill or overwrite any field afterwards, and nothing is checked or
 * converted.
 */
package com.torroro.tssdk.sdk.bean;

public class GetCurrencyBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String currencySource;
    private String currencyID;
    private String getVirtual;
    private String data;

    /**
     * Fields are positional Strings in the order gameid, versionId, devid, platformid,
     * currencySource, currencyID, getVirtual, so a swap compiles silently. data stays null.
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

    /**
     * Only gameid and data are set; currencySource, currencyID, getVirtual and the device fields
     * read as null.
     */
    public GetCurrencyBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    public String getCurrencyID() {
        return currencyID;
    }

    public String getCurrencySource() {
        return currencySource;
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

    /**
     * The doubled prefix follows from the field itself being named getVirtual; this returns that
     * field, and setGetVirtual writes it.
     */
    public String getGetVirtual() {
        return getVirtual;
    }

    public String getPlatformid() {
        return platformid;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setCurrencyID(String currencyID) {
        this.currencyID = currencyID;
    }

    public void setCurrencySource(String currencySource) {
        this.currencySource = currencySource;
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

    public void setGetVirtual(String getVirtual) {
        this.getVirtual = getVirtual;
    }

    public void setPlatformid(String platformid) {
        this.platformid = platformid;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
