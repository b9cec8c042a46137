/*
 * Value object for a prop-purchase report. It holds game, version, device, platform and provider
 * ids plus behaviour type, remaining amount, prop id and coin id, all as strings. It is filled
 * either from a game id and a ready data string or from the itemised fields, and setters can
 * change any value afterwards.
 */
package com.torroro.tssdk.sdk.bean;

public class BuyPropBean extends BaseBean {
    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String cpid;
    private String behaviorType;
    private String remain;
    /**
     * The field name is capitalised; its accessors are getPropid and setPropid.
     */
    private String Propid;
    private String coinid;

    private String data;

    /**
     * Sets only gameid and data; every itemised field stays null.
     */
    public BuyPropBean(String gameId, String data) {
        this.gameid = gameId;
        this.data = data;
    }

    /**
     * Fills the itemised fields but leaves cpid and data null, so cpid can be set only through
     * setCpid. Parameter names differ from the fields: behavType goes to behaviorType and pidID to
     * Propid.
     */
    public BuyPropBean(String gameid, String versionid, String devid, String platformid, String behavType, String remain, String pidID,
            String coinid) {
        this.gameid = gameid;
        this.versionId = versionid;
        this.devid = devid;
        this.platformid = platformid;
        this.behaviorType = behavType;
        this.remain = remain;
        this.Propid = pidID;
        this.coinid = coinid;
    }

    public String getBehaviorType() {
        return behaviorType;
    }

    public String getCoinid() {
        return coinid;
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

    public String getPlatformid() {
        return platformid;
    }

    public String getPropid() {
        return Propid;
    }

    public String getRemain() {
        return remain;
    }

    public String getVersionId() {
        return versionId;
    }

    public void setBehaviorType(String behaviorType) {
        this.behaviorType = behaviorType;
    }

    public void setCoinid(String coinid) {
        this.coinid = coinid;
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

    public void setGameid(String gameid) {
        this.gameid = gameid;
    }

    public void setPlatformid(String platformId) {
        this.platformid = platformId;
    }

    public void setPropid(String propid) {
        Propid = propid;
    }

    public void setRemain(String remain) {
        this.remain = remain;
    }

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
