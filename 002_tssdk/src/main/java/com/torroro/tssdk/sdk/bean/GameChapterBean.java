/*
 * Data holder for a game-chapter record, with every field a string. One constructor takes the game
 * id and a prebuilt data string. The other takes the game id, versionId, devid, platformid and the
 * chapter id, status and time. cpid is set only through setCpid, and the fields a constructor
 * skips stay null until their setters are called.
 */
package com.torroro.tssdk.sdk.bean;

public class GameChapterBean {
    private String gameid;

    private String cpid;

    private String versionId;

    private String devid;

    private String platformid;

    private String data;

    private String chapter_id;

    private String chapter_status;

    private String chapter_time;

    /**
     * Only gameid and data are set; the chapter and device fields stay null.
     */
    public GameChapterBean(String gameid, String data) {
        this.gameid = gameid;
        this.data = data;
    }

    /**
     * data and cpid stay null. The seven arguments are all strings, so chapter_id, chapter_status
     * and chapter_time must be passed in exactly that order.
     */
    public GameChapterBean(String gameid, String versionId, String devid, String platformid, String chapter_id, String chapter_status, String chapter_time) {
        this.gameid = gameid;
        this.versionId = versionId;
        this.devid = devid;
        this.platformid = platformid;
        this.chapter_id = chapter_id;
        this.chapter_status = chapter_status;
        this.chapter_time = chapter_time;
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

    public String getChapter_id() {
        return chapter_id;
    }

    public void setChapter_id(String chapter_id) {
        this.chapter_id = chapter_id;
    }

    public String getChapter_status() {
        return chapter_status;
    }

    public void setChapter_status(String chapter_status) {
        this.chapter_status = chapter_status;
    }

    public String getChapter_time() {
        return chapter_time;
    }

    public void setChapter_time(String chapter_time) {
        this.chapter_time = chapter_time;
    }
}
