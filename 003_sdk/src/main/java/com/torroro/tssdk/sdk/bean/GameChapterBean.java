/*
 * Value object for a chapter progress report: game, version, device, platform and provider ids
 * plus chapter id, status and time, all kept as strings. One constructor takes a game id with a
 * ready data string, the other takes the itemised fields, and setters can change any value later.
 */
package com.torroro.tssdk.sdk.bean;

public class GameChapterBean extends BaseBean {

    private String gameid;
    private String versionId;
    private String devid;
    private String platformid;
    private String cpid;
    private String chapter_id;
    private String chapter_status;
    private String chapter_time;

    private String data;

    /**
     * Sets only gameid and data; the chapter and id fields stay null.
     */
    public GameChapterBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * Leaves cpid and data null. chapter_time is held as a string, so no unit or format is
     * enforced here.
     */
    public GameChapterBean(String gameid, String versionId, String devid, String platformid,
            String chapter_id, String chapter_status, String chapter_time) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.chapter_id = chapter_id;
        this.chapter_status = chapter_status;
        this.chapter_time = chapter_time;
    }

    public String getChapter_id() {
        return chapter_id;
    }

    public String getChapter_status() {
        return chapter_status;
    }

    public String getChapter_time() {
        return chapter_time;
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

    public String getVersionId() {
        return versionId;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public void setChapter_status(String chapter_status) {
        this.chapter_status = chapter_status;
    }

    public void setChapter_time(String chapter_time) {
        this.chapter_time = chapter_time;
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

    public void setVersionId(String versionId) {
        this.versionId = versionId;
    }
}
