/*
 * Process-wide holder of the current app and play-state values, such as app key and id, play type
 * and current play time, all kept as strings. getInstance creates the single instance lazily under
 * the class lock, and the private constructor blocks any other instance. The setters are not
 * synchronized, so all callers share the same values and may overwrite them.
 */
package com.torroro.tssdk.sdk.bean;

public class AppPlayInfoBean extends BaseBean {
    private String mAppKey;
    private String mAppID;
    private String mCPid;
    private String mPid;
    private String mPlayType;
    private String mIsPlay;
    private String mCurrentPlayTime;
    private String mActionType;

    /**
     * Stays null until the first getInstance call.
     */
    private static AppPlayInfoBean mStaticAppInfoBean = null;
    private AppPlayInfoBean(){};

    public static AppPlayInfoBean getInstance() {
        // Locking on each call stops two threads from both creating an instance on first use.
        synchronized (AppPlayInfoBean.class) {
            if (mStaticAppInfoBean == null) {
                mStaticAppInfoBean = new AppPlayInfoBean();
            }

            return mStaticAppInfoBean;
        }

    }

    public String getActionType() {
        return mActionType;
    }

    public String getAppID() {
        return mAppID;
    }

    public String getAppKey() {
        return mAppKey;
    }

    public String getCPid() {
        return mCPid;
    }

    public String getCurrentPlayTime() {
        return mCurrentPlayTime;
    }

    public String getIsPlay() {
        return mIsPlay;
    }

    public String getPid() {
        return mPid;
    }

    public String getPlayType() {
        return mPlayType;
    }

    public void setActionType(String mActionType) {
        this.mActionType = mActionType;
    }

    public void setAppID(String mAppID) {
        this.mAppID = mAppID;
    }

    public void setAppKey(String mAppKey) {
        this.mAppKey = mAppKey;
    }

    public void setCPid(String mCPid) {
        this.mCPid = mCPid;
    }

    public void setCurrentPlayTime(String mCurrentPlayTime) {
        this.mCurrentPlayTime = mCurrentPlayTime;
    }

    public void setIsPlay(String mIsPlay) {
        this.mIsPlay = mIsPlay;
    }

    public void setPid(String mPid) {
        this.mPid = mPid;
    }

    public void setPlayType(String mPlayType) {
        this.mPlayType = mPlayType;
    }
}
