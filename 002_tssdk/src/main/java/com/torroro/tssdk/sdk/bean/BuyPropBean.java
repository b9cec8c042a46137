/*
 * Data holder for a prop-purchase record, with every field a string. One constructor takes only
 * the game id and a prebuilt data string. The other fills the identifying and purchase fields but
 * leaves data and cpid null. Any field a constructor leaves null can be set later through its
 * setter.
 */
package com.torroro.tssdk.sdk.bean;

public class BuyPropBean
{
    private String gameid;

    private String cpid;

    private String versionId;

    private String devid;

    private String platformid;

    private String behaviorType;

    private String data;

    private String remain;

    private String Propid;

    private String coinid;

    public String getCoinid() {
        return coinid;
    }

    public void setCoinid(String coinid) {
        this.coinid = coinid;
    }

    /**
     * Only gameid and data are set; every other field stays null until a setter fills it.
     */
    public BuyPropBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Sets every field except cpid and data. All arguments are strings, so swapping two of them
     * compiles without warning. The order is gameid, versionId, devid, platformid, behaviorType,
     * remain, propid, coinid.
     */
    public BuyPropBean(String gameid, String versionId, String devid, String platformid, String behaviorType, String remain, String propid, String coinid) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.behaviorType = behaviorType;
        this.remain = remain;
        // No this. prefix is needed because the field Propid differs in case from the parameter
        // propid.
        Propid = propid;
        this.coinid = coinid;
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

    public String getBehaviorType() {
        return behaviorType;
    }

    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    public String getRemain() {
        return remain;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public String getPropid() {
        return Propid;
    }

    public void setPropid(String propid) {
        Propid = propid;
    }
}
